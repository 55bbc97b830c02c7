package com.mz.mall.mine.mailorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Mail order counts of the five status tabs, shown in the tab headers.
 */
class PostboardRefreshClickListener extends ApiCallback<JSONObject> {

	private final MailOrderHomeActivity activity;

	PostboardRefreshClickListener(MailOrderHomeActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		MailOrderCountBean count = MailOrderApi.parseData(result.toString(),
				new TypeToken<BaseResponseBean<MailOrderCountBean>>() {
				});
		if (count != null) {
			activity.showOrderCounts(count);
		}
	}
}
