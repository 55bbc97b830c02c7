package com.fendenix.advert.watch.store.mine.order;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmanagepublish.AdvertPictureAdapter;

import org.json.JSONObject;

/**
 * Reply to a picture upload of the dispute: the uploaded picture joins the list and
 * the grid is rebuilt with it.
 */
class JudgeImageUploadCallback extends ApiCallback<JSONObject> {
	final IssueJudgeActivity activity;

	JudgeImageUploadCallback(IssueJudgeActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		PictureBean picture = PictureApi.parsePicture(result.toString());
		if (!TextUtils.isEmpty(picture.PictureUrl)) {
			activity.pictures.add(picture);
			activity.pictureAdapter = new AdvertPictureAdapter(activity, activity.pictures, activity.MAX_PICTURES, false);
			activity.mGirdView.setAdapter(activity.pictureAdapter);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
