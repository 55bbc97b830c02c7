/*
 * Callbacks from the category list adapter: data arrived, or a load found no rows.
 */
package com.fendenix.advert.mine.categoryinfo;

public interface CategoryInfoCallback {
	
	void onDataLoaded();
	
	void onRefreshStart();
}
