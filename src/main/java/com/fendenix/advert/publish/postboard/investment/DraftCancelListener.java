package com.fendenix.advert.publish.postboard.investment;

import android.content.DialogInterface;

/**
 * The draft prompt closed with back or outside: nothing is saved and the form stays open with
 * its changes, so leaving later asks again.
 */
class DraftCancelListener implements DialogInterface.OnCancelListener {

	final PublicizeInvestmentInfoActivity activity;

	DraftCancelListener(PublicizeInvestmentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dataModified = true;
	}
}
