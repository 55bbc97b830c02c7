/*
 * Second button of the save-success dialog. It dismisses the dialog, finishes the activity and
 * opens AdvertListActivity with which_type 3.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Intent;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.fendenix.advert.publish.advertmgr.AdvertListActivity;

class AdvertAddOpenListListener implements ButtonListener {
	final AdvertAddActivity activity;
	final OptionDialog dialog;

	AdvertAddOpenListListener(AdvertAddActivity activity,
			OptionDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// finish only schedules the activity to close, so starting the list from it just
		// afterwards still works.
		activity.exitWithoutResult();
		activity.startActivity((new Intent(activity, AdvertListActivity.class))
				.putExtra("which_type", 3));
	}

}
