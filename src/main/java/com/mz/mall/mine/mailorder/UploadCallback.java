package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Picture uploaded for the appeal: it replaces the picture being edited, or is added after the
 * others, and the grid is redrawn.
 */
class UploadCallback extends ApiCallback<JSONObject> {

	private final MailOrderSendAppealActivity activity;

	UploadCallback(MailOrderSendAppealActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		activity.imageCropped = false;
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		place(PictureApi.parsePicture(result.toString()), activity.pictureList,
				activity.imageCropped ? activity.clickedPosition : -1);
		activity.imageCropped = false;
		activity.refreshImageAdapter();
	}

	/**
	 * Puts the uploaded picture at index (a picture being replaced), or after the others when
	 * index is not in the list. The grid shows PictureUrl, the appeal sends PicId.
	 */
	static void place(PictureBean picture, List<PictureBean> pictures, int index) {
		picture.PictureId = picture.PicId;
		picture.PictureUrl = picture.PicUrl;
		if (index >= 0 && index < pictures.size()) {
			pictures.set(index, picture);
		} else {
			pictures.add(picture);
		}
	}
}
