package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.mine.NameAuthActivity;

/**
 * "Go verify" of the consult tip: closes the dialog and opens the real-name verification.
 */
class ConsultVerifyListener implements ButtonListener {
	final GoldProductDetailActivity activity;
	final OptionDialog dialog;

	ConsultVerifyListener(GoldProductDetailActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, NameAuthActivity.class));
	}
}
