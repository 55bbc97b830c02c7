package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Uploaded picture of the representations: it replaces the picture being edited, or is added
 * after the others, and the grid is redrawn.
 */
class CropUploadCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	CropUploadCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		activity.hasCroppedImage = false;
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		com.mz.platform.common.consts.PictureBean uploaded = PictureApi.parsePicture(result.toString());
		PictureBean picture = new PictureBean();
		picture.setPicId(uploaded.PicId);
		picture.setPicUrl(uploaded.PicUrl);
		int index = activity.editingPictureIndex;
		if (activity.hasCroppedImage && index >= 0 && index < activity.pictures.size()) {
			activity.pictures.set(index, picture);
		} else {
			activity.pictures.add(picture);
		}
		activity.hasCroppedImage = false;
		activity.refreshPictureGrid();
	}
}
