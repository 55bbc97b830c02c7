/*
 * Marks one message read when its row's action button is clicked, by calling the adapter's
 * markRead with the bound bean and position.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

class MsgActionClickListener implements View.OnClickListener {
	final MsgBean bean;
	final int position;
	final MsgCenterAdapter outerAdapter;

	MsgActionClickListener(MsgCenterAdapter adapter, MsgBean item, int pos) {
		outerAdapter = adapter;
		bean = item;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		outerAdapter.markRead(bean, position);
	}
}
