/*
 * Fired by CollectAdsAdapter after an edit-mode tap toggles a row.
 */
package com.fendenix.advert.watch.collectads;

public interface OnSelectionChangedListener {
	public void onSelectionChanged();
}
