package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the exchange order counts: they replace the shown counts. A failure leaves the last
 * counts, as this request runs on every resume.
 */
class ExchangeStatusCallback extends ApiCallback<JSONObject> {
	final PostExchangeManageEntryActivity activity;

	ExchangeStatusCallback(PostExchangeManageEntryActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.status = activity.parseStatus(result.toString());
		activity.showStatus();
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
