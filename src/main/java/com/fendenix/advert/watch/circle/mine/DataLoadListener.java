package com.fendenix.advert.watch.circle.mine;

/**
 * Told through CircleListenerHub when a follow list finished a load. code is the tab of that list
 * (0 following, 1 followers).
 */
public interface DataLoadListener {
	void onDataLoadFinished(boolean isSuccess, int code);
}
