package com.fendenix.advert.publish.postboard.investment;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;

import org.json.JSONObject;

/**
 * 上传的裁剪图：作为 logo，或放进宣传图（替换选中的那张，未选中时追加）
 */
class UploadCallback extends ApiCallback<JSONObject> {

	/** the grid's limit, as in the activity */
	private static final int MAX_PICTURE_COUNT = 5;

	final PublicizeInvestmentInfoActivity activity;

	UploadCallback(PublicizeInvestmentInfoActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		PictureBean picture = PictureApi.parsePicture(response.toString());
		if (TextUtils.isEmpty(picture.PictureId)) {
			return;
		}
		if (activity.logoPicking) {
			activity.logoPicture.PictureId = picture.PictureId;
			activity.logoPicture.PictureUrl = picture.PictureUrl;
			ImageLoader.getInstance(activity).displayImage(picture.PictureUrl, activity.mlogoImageView,
					BitmapUtils.createOptionsForType(3008));
		} else {
			if (activity.selectedPictureIndex >= 0 && activity.selectedPictureIndex < activity.pictures.size()) {
				activity.pictures.set(activity.selectedPictureIndex, picture);
			} else {
				activity.pictures.add(picture);
			}
			activity.pictureAdapter = new PictureGridAdapter(activity, activity.pictures, MAX_PICTURE_COUNT, true);
			activity.mGirdView.setAdapter(activity.pictureAdapter);
		}
		activity.dataModified = true;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
