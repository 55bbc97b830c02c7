/*
 * Requests the post board list with request type 3 and default filter values.
 */
package com.fendenix.advert.watch.postboard;

public class DiscountListFragment extends BasePostBoardListFragment {

	@Override
	public void initData() {
		sendReq(3, 0, -1, -1, 0, 0, "", "");
	}
}
