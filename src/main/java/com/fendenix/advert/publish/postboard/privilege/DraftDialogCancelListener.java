package com.fendenix.advert.publish.postboard.privilege;

import android.content.DialogInterface;

/**
 * The draft prompt closed: no save is running from it, so a later save may start.
 */
class DraftDialogCancelListener implements DialogInterface.OnCancelListener {

	final ActivityPublishPrivilegeInfo activity;

	DraftDialogCancelListener(ActivityPublishPrivilegeInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.submitting = false;
	}
}
