package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmanagepublish.PictureAdapter;
import com.fendenix.advert.publish.silvermanage.PictureBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply to one uploaded screenshot: the picture (id and URL) joins the page's list, and the grid
 * is rebuilt from it.
 */
class PictureUploadCallback extends ApiCallback<JSONObject> {
	final RejectReturnGoodActivity activity;

	PictureUploadCallback(RejectReturnGoodActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		com.mz.platform.common.consts.PictureBean uploaded = PictureApi.parsePicture(result.toString());
		PictureBean picture = new PictureBean();
		picture.PictureId = uploaded.PictureId;
		picture.PictureUrl = uploaded.PictureUrl;
		if (activity.pictures == null) {
			activity.pictures = new ArrayList<PictureBean>();
		}
		activity.pictures.add(picture);
		activity.pictureAdapter = new PictureAdapter(activity, activity.pictures, activity.maxPictureCount, false);
		activity.mGirdView.setAdapter(activity.pictureAdapter);
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
