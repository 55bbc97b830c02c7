/*
 * Lets ExchangePlaceAdapter report the auto-selected new place as a one-entry list.
 */
package com.fendenix.advert.publish.exchangeplace;

import java.util.List;

public interface OnPlacesLoadedListener {
	public void onPlacesLoaded(List<ExchangePlaceBean> places);
}
