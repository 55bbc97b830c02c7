/*
 * Broadcast receiver that hands a trends action tag and a TrendsReturnBean, both taken from the
 * intent extras, to the registered TrendsReceiveListener.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TrendsReceive extends BroadcastReceiver {

	private TrendsReceiveListener listener;

	public void setListener(TrendsReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int actionTag = intent.getIntExtra("tag_trends_broadcast_from", -1);
			TrendsReturnBean bean = (TrendsReturnBean) intent.getSerializableExtra("tag_personal_trends_return_bean");
			// A missing tag reads as -1, so only positive tags are forwarded, and only when a
			// listener is set; the bean may still be null.
			if (actionTag > 0 && listener != null) {
				listener.onReceive(actionTag, bean);
			}
		}
	}
}
