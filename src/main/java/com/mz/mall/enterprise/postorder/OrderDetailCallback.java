package com.mz.mall.enterprise.postorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Full record of the post order: kept on the screen, which then fills its views and opens the
 * action section.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	OrderDetailCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		try {
			BaseResponseBean<PostOrderDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<PostOrderDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.orderDetail = response.Data;
				activity.refreshViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
