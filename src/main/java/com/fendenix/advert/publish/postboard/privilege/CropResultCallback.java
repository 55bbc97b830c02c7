package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;

import org.json.JSONObject;

/**
 * The uploaded voucher picture: shown, and kept as the voucher view's tag.
 */
class CropResultCallback extends ApiCallback<JSONObject> {

	final ActivityPublishPrivilegeInfo activity;

	CropResultCallback(ActivityPublishPrivilegeInfo activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		PictureBean picture = PictureApi.parsePicture(response.toString());
		activity.mNeedVerifyImg.setTag(picture);
		ImageLoader.getInstance(activity).display(picture.PictureUrl, activity.mNeedVerifyImg,
				BitmapUtils.createOptionsForType(3005));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
