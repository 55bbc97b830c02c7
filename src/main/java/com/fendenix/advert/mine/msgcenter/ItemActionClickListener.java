/*
 * Routes a click on a message row's action area to the adapter's MsgClickRouter; any exception
 * from dispatch is printed and swallowed.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
	final MsgBean bean;
	final MsgCenterAdapter outerAdapter;

	ItemActionClickListener(MsgCenterAdapter adapter, MsgBean item) {
		outerAdapter = adapter;
		bean = item;
	}

	@Override
	public void onClick(View v) {
		try {
			outerAdapter.actionHelper.dispatch(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
