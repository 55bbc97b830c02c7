package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;

import com.mz.platform.dialog.ButtonListener;

/**
 * OK of the delivered notice: returns RESULT_OK to the order detail, which closes too so its
 * list refreshes.
 */
class DeliverySuccessListener implements ButtonListener {
	final GoldTransactionProductActivity activity;

	DeliverySuccessListener(GoldTransactionProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
