package com.fendenix.advert.publish.redpacketadvert;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen on ACTION_FINISH, which the add screen sends after a new advert is submitted.
 */
class FinishReceiver extends BroadcastReceiver {

	private final Activity activity;

	FinishReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (RedPacketAdvertAddMainActivity.ACTION_FINISH.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
