package com.fendenix.advert.publish.postboard.investment;

import android.app.Activity;
import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Result of a post to the investment server, for either screen that posts:
 * <ul>
 * <li>the list screen's refresh or take-down of the checked rows: the list reloads and the
 * caller is told (RESULT_OK on leaving); a failed refresh offers the VIP centre, a failed
 * take-down only shows the message;</li>
 * <li>the edit screen's save: the saved Id is kept, then either the publish follows
 * (showResultDialog) or the toast is shown and the screen closes with RESULT_OK.</li>
 * </ul>
 */
class SubmitCallback extends ApiCallback<JSONObject> {

	private InvestmentCommonActivity listActivity;
	private boolean finished;

	private PublicizeInvestmentInfoActivity editActivity;
	private String toast;
	private boolean showResultDialog;

	SubmitCallback(InvestmentCommonActivity activity, Object context, boolean finished) {
		super(context);
		this.listActivity = activity;
		this.finished = finished;
	}

	SubmitCallback(PublicizeInvestmentInfoActivity activity, Object context, String toast, boolean showResultDialog) {
		super(context);
		this.editActivity = activity;
		this.toast = toast;
		this.showResultDialog = showResultDialog;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (listActivity != null) {
			listActivity.closeProgress();
			listActivity.publishSucceeded = true;
			ToastUtil.showText(listActivity, BaseApiHelper.parseErrorMessage(response));
			listActivity.adapter.clearChecked();
			listActivity.adapter.reload();
		} else {
			editActivity.closeProgressDialog();
			PublishBean saved = DictionaryLoader.parsePublish(response.toString());
			if (saved != null && !TextUtils.isEmpty(saved.Id)) {
				editActivity.investmentId = saved.Id;
			}
			editActivity.dataModified = false;
			if (showResultDialog) {
				editActivity.submitPublish();
			} else {
				ToastUtil.showText(editActivity, toast);
				editActivity.setResult(Activity.RESULT_OK);
				editActivity.finish();
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		String message = BaseApiHelper.parseErrorMessage(errorMsg);
		if (listActivity != null) {
			listActivity.closeProgress();
			if (finished) {
				listActivity.showMessage(message);
			} else {
				listActivity.showBuyMoreDialog(message);
			}
		} else {
			editActivity.closeProgressDialog();
			ToastUtil.showText(editActivity, message);
		}
	}
}
