package com.mz.mall.mine.mailorder;

import android.app.Activity;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to a submitted form of a mail order (an appeal, new or added; a refund or goods return
 * request; the return shipment): on success the caller gets RESULT_OK, so it reloads what changed,
 * and the screen closes.
 */
class SubmitDoneCallback extends ApiCallback<JSONObject> {

	private final BaseActivity activity;

	SubmitDoneCallback(BaseActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		ToastUtil.show(activity, R.string.submit_success);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
