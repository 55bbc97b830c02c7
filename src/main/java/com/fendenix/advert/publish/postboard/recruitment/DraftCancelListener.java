package com.fendenix.advert.publish.postboard.recruitment;

import android.content.DialogInterface;

/**
 * The draft prompt closed (back, outside, or after a choice): the edits stay unsaved, so leaving
 * later asks again.
 */
class DraftCancelListener implements DialogInterface.OnCancelListener {

	final RecruitmentPublishActivity activity;

	DraftCancelListener(RecruitmentPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.hasChanges = true;
	}
}
