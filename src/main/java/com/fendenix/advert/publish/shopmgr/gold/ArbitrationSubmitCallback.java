package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Reply to the request for customer service arbitration: like a refusal, and the page that says
 * the arbitration is in progress opens.
 */
class ArbitrationSubmitCallback extends RejectSubmitCallback {

	ArbitrationSubmitCallback(RejectReturnGoodActivity activity, Object tag) {
		super(activity, tag);
	}

	@Override
	public void onSuccess(JSONObject result) {
		Intent intent = new Intent(activity, ReturnGoodResultActivity.class);
		intent.putExtra(ReturnGoodResultActivity.TYPE, ReturnGoodResultActivity.RETURN_GOOD_ARBITRATING);
		activity.startActivity(intent);
		super.onSuccess(result);
	}
}
