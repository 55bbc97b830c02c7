/*
 * Receives BetListAdapter's report, after each data change, of whether its list is empty.
 */
package com.fendenix.advert.watch.lottery;

public interface BetListListener {
	void onListEmpty();
	void onListNotEmpty();
}
