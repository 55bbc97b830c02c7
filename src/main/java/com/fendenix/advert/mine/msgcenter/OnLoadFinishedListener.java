/*
 * Callback that both adapters invoke from onNoData, after the base handling.
 */
package com.fendenix.advert.mine.msgcenter;

public interface OnLoadFinishedListener {
	void onLoadFinished();
}
