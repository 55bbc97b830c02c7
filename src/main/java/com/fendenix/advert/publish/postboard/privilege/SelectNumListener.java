package com.fendenix.advert.publish.postboard.privilege;

/**
 * Told how many rows are checked whenever that changes in select mode.
 */
interface SelectNumListener {
	void onSelectNumChanged(int num);
}
