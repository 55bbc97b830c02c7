package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 收藏结果：成功时提示已收藏
 */
class FavoriteCallback extends ApiCallback<JSONObject> {

	final BasePostBoardDetailActivity activity;

	FavoriteCallback(BasePostBoardDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		ToastUtil.showStringResource(activity, R.string.collection_success);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
