package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.mine.gold.GetMoreGoldActivity;

import org.json.JSONObject;

/**
 * Result of saving or publishing the post. A publish closes the screen with RESULT_OK. A draft
 * keeps the saved Id; with addSilver it then goes to get gold (and publishes on return), else
 * with savePost it closes, otherwise the form stays open.
 */
class SubmitCallback extends ApiCallback<JSONObject> {

	final RecruitmentPublishActivity activity;
	private final boolean newSave;
	private final boolean addSilver;
	private final boolean savePost;

	SubmitCallback(RecruitmentPublishActivity activity, Object context, boolean newSave, boolean addSilver, boolean savePost) {
		super(context);
		this.activity = activity;
		this.newSave = newSave;
		this.addSilver = addSilver;
		this.savePost = savePost;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		String id = RecruitmentApi.parseSavedId(response.toString());
		if (!TextUtils.isEmpty(id)) {
			activity.publishInfo.Id = id;
		}
		activity.hasChanges = false;
		activity.setResult(Activity.RESULT_OK);
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		if (newSave) {
			activity.finish();
		} else if (addSilver) {
			activity.startActivityForResult(new Intent(activity, GetMoreGoldActivity.class),
					RecruitmentPublishActivity.CODE_BUY_SUCCESS);
		} else if (savePost) {
			activity.finish();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
