/*
 * Lets the user report an advert. getData reads the advert code and type from the launching
 * intent, then fetches the "AdvertReportReason" dictionary to fill the reason choices. submitData
 * posts those two values, the chosen reason and the typed text to the advert complaint endpoint.
 */
package com.mz.platform.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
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
 * 投诉广告
 */
public class AdvertComplainActivity extends CommonComplainActivity {
	private long advertCode;
	private int advertType;

	@Override
	public void getData() {
		Intent intent = getIntent();
		// With no intent both fields keep their default 0 rather than -1.
		if (intent != null) {
			// -1 marks a missing extra, as it does for the type below, and is sent unchanged on
			// submit.
			advertCode = IntentUtils.getLongOrIntExtra(intent,
					ExtraKeys.ADVERT_CODE, -1L);
			advertType = intent.getIntExtra(ExtraKeys.ADVERT_TYPE, -1);
		}
		showProgress(
				DictApi.fetchDictionary(this, "AdvertReportReason",
						new ApiCallback<JSONObject>(this) {

							@Override
							public void onError(int eCode, String eMsg) {
								closeProgress();
							}

							@Override
							public void onSuccess(JSONObject result) {
								closeProgress();
								List<DictionaryBean> list = DictApi
										.parseDictionaryItems(result.toString());
								// A null or empty list leaves the reason choices as they were; the
								// progress indicator is already closed either way.
								if (list != null && list.size() > 0) {
									initDictionaryReasonData(list);
								}
							}
						}), false);
	}

	@Override
	public void submitData() {
		RequestParams params = new RequestParams();
		params.put("AdvertCode", advertCode);
		params.put("AdvertType", advertType);
		// ExposeType comes from the selected reason's extraData, so a reason must be selected
		// before submitting or this dereference fails.
		params.put("ExposeType", mSelectedItem.extraData);
		params.put("ExposeContent", getInputData());
		showProgressDialog(
				RequestManager.getInstance(this).postJson(ApiUrls.ADVERT_COMPLAIN, params,
						new ApiCallback<JSONObject>(this) {

							@Override
							public void onError(int eCode, String eMsg) {
								// On failure the screen stays open, so the user can edit and
								// submit again.
								closeProgressDialog();
								ToastUtil.showText(
										AdvertComplainActivity.this,
										BaseApiHelper.parseErrorMessage(eMsg));
							}

							@Override
							public void onSuccess(JSONObject result) {
								closeProgressDialog();
								ToastUtil.showStringResource(
										AdvertComplainActivity.this, R.string.a88);
								// RESULT_OK tells the caller the complaint went through, and the
								// keyboard is hidden before the screen closes.
								setResult(Activity.RESULT_OK);
								hideIMM();
								finish();
							}
						}), true);
	}
}
