package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Uploads a cropped promotion picture; it then replaces the slot picked for it, or joins the
 * panel when the add slot was picked.
 */
class CropImagePostRunnable implements Runnable {

	final ActivityPublishPrivilegeInfo activity;
	private final Intent data;

	CropImagePostRunnable(ActivityPublishPrivilegeInfo activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		activity.showProgress(PictureApi.uploadPicture(activity, data.getStringExtra("cropImagePath"),
				new ApiCallback<JSONObject>(activity) {
					@Override
					public void onSuccess(JSONObject response) {
						activity.closeProgress();
						PictureBean picture = PictureApi.parsePicture(response.toString());
						activity.picturePanel.replacePicture(activity.selectedPicView, picture);
						activity.selectedPicView = null;
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						activity.closeProgress();
						ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
					}
				}), false);
	}
}
