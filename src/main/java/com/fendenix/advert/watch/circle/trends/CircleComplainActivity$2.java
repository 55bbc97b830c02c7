package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Handles the complaint submission result.
 */
class CircleComplainActivity$2 extends ApiCallback<JSONObject> {
CircleComplainActivity$2(CircleComplainActivity arg0, Object arg1) {
  super(arg1);
  this.activity=arg0;
 }


final CircleComplainActivity activity;

 @Override
	public void onSuccess(JSONObject obj) {
		activity.closeProgressDialog();
		ToastUtil.showStringResource(activity, R.string.a88);
		// On success RESULT_OK goes back to the caller, and the keyboard is hidden before the page
		// finishes.
		activity.setResult(CircleComplainActivity.RESULT_OK);
		activity.hideIMM();
		activity.finish();
	}


	@Override
	public void onError(int errorCode, String errorMessage) {
		// On error the page stays open and shows the server's message.
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
	}


}
