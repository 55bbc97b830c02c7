/*
 * Callback for a category being selected or removed, by id.
 */
package com.fendenix.advert.watch.picksilver;

public interface ClassifyListener {
	
	void onCategorySelected(long categoryId);
	
	void onCategoryRemoved(long categoryId);
}
