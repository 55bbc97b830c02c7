/*
 * Callback that the ranking adapter fires when a load yields no data.
 */
package com.fendenix.advert.watch.ranklist;

public interface DataLoadListener {
	public void onDataLoaded();
}
