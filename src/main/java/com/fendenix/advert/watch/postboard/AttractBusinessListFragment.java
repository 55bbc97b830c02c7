/*
 * Requests the post board list with request type 2 and default filter values.
 */
package com.fendenix.advert.watch.postboard;

public class AttractBusinessListFragment extends BasePostBoardListFragment {

	@Override
	public void initData() {
		sendReq(2, 0, -1, -1, 0, 0, "", "");
	}
}
