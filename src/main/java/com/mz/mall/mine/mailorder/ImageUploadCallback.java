package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Picture uploaded for the added appeal: it replaces the picture being edited, or is added after
 * the others, and the grid is redrawn.
 */
class ImageUploadCallback extends ApiCallback<JSONObject> {

	private final MailOrderAddAppealDialogActivity activity;

	ImageUploadCallback(MailOrderAddAppealDialogActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		activity.mHasCroppedImage = false;
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		UploadCallback.place(PictureApi.parsePicture(result.toString()), activity.mPictures,
				activity.mHasCroppedImage ? activity.mSelectedIndex : -1);
		activity.mHasCroppedImage = false;
		activity.refreshPictureGrid();
	}
}
