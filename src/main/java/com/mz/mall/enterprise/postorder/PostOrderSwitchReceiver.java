package com.mz.mall.enterprise.postorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An order changed status on the detail screen: the count of its old status goes down in the old
 * tab, the new status goes up in the new tab, and the screen switches to the new tab when asked.
 * A broadcast already handled (same send time) is ignored.
 */
class PostOrderSwitchReceiver extends BroadcastReceiver {

	private final PostOrderActivity activity;

	PostOrderSwitchReceiver(PostOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long time = intent.getLongExtra(PostOrderActivity.BROADCAST_TIME, 0);
		if (time == PostOrderActivity.broadcastTime || activity.fragments == null) {
			return;
		}
		PostOrderActivity.broadcastTime = time;
		int oldType = intent.getIntExtra(PostOrderActivity.FRAGMENT_OLD, 0);
		int newType = intent.getIntExtra(PostOrderActivity.FRAGMENT_NEW, 0);
		PostOrderFragment oldFragment = (PostOrderFragment) activity.fragments.get(oldType);
		if (oldFragment != null && oldFragment.isAdd()) {
			oldFragment.handleCount(intent.getIntExtra(PostOrderActivity.DELETE_TYPE, 0), true);
		}
		PostOrderFragment newFragment = (PostOrderFragment) activity.fragments.get(newType);
		if (newFragment != null && newFragment.isAdd()) {
			newFragment.handleCount(intent.getIntExtra(PostOrderActivity.ADD_TYPE, 0), false);
		}
		if (intent.getBooleanExtra(PostOrderActivity.NEED_SWITCH_FRAGMENT, false) && newFragment != null) {
			activity.switchFragment(newType);
		}
	}
}
