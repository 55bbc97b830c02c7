/*
 * Complaint screen for a message. getData reads the message code from the launching intent and
 * loads the report-reason dictionary, whose items become the selectable choices; submitData posts
 * the message code, chosen reason and typed text. Both requests go through static callbacks
 * holding the activity, and each callback first closes its own progress indicator. A successful
 * submit shows a toast, returns RESULT_OK and finishes; a failed one shows the server's message
 * and leaves the screen open for another try.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.common.activity.CommonComplainActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 朋友圈投诉
 * 
 */
public class CircleComplainActivity extends CommonComplainActivity {
	/**
	 * Read from the product_code extra with 0 as the fallback, and sent back unchanged as MsgCode
	 * on submit.
	 */
	private long msgCode;

	@Override
	public void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			msgCode = IntentUtils.getLongOrIntExtra(intent, "product_code", 0L);
		}
		// Loads the report reasons; ReasonDictionaryCallback fills the choices from the response.
		showProgress(DictApi.fetchDictionary(this, "MomentsReportReason",
				new ReasonDictionaryCallback(this, this)), false);
	}

	@Override
	public void submitData() {
		RequestParams params = new RequestParams();
		params.put("MsgCode", msgCode);
		// The selected reason's extraData is parsed as an int, so each dictionary item offered as
		// a choice has to carry a decimal number there, or parseInt throws.
		params.put("ExposeType", Integer.parseInt(mSelectedItem.extraData));
		params.put("ExposeContent", getInputData());

		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.EXPOSE_MSG, params,
				new ComplainSubmitCallback(this, this)), true);
	}

	private static final class ReasonDictionaryCallback extends ApiCallback<JSONObject> {
	ReasonDictionaryCallback(CircleComplainActivity activity, Object tag) {
	  super(tag);
	  this.activity=activity;
	 }


	final CircleComplainActivity activity;

	 @Override
		public void onSuccess(JSONObject obj) {
			activity.closeProgress();
			List<DictionaryBean> list = DictApi.parseDictionaryItems(obj.toString());
			// A null or empty list leaves the reason choices as they were.
			if (list != null && list.size() > 0) {
				activity.initDictionaryReasonData(list);
			}
		}


		@Override
		public void onError(int errorCode, String errorMessage) {
			// On failure only the progress indicator closes; no reason choices are added.
			activity.closeProgress();
		}


	}

	private static final class ComplainSubmitCallback extends ApiCallback<JSONObject> {
	ComplainSubmitCallback(CircleComplainActivity activity, Object tag) {
	  super(tag);
	  this.activity=activity;
	 }


	final CircleComplainActivity activity;

	 @Override
		public void onSuccess(JSONObject obj) {
			activity.closeProgressDialog();
			ToastUtil.showStringResource(activity, R.string.a88);
			activity.setResult(CircleComplainActivity.RESULT_OK);
			activity.hideIMM();
			activity.finish();
		}


		@Override
		public void onError(int errorCode, String errorMessage) {
			// The dialog is closed first so the error toast is not hidden behind it; the screen
			// stays open with the input kept.
			activity.closeProgressDialog();
			ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
		}


	}
}
