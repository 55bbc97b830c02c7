/*
 * Fired by CollectAdsAdapter.onNoData when loading yields no data.
 */
package com.fendenix.advert.watch.collectads;

public interface OnLoadListener {
	public void onLoad();
}
