package com.fendenix.advert.watch.postboard;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import org.json.JSONObject;

/**
 * 行业（一级分类）加载完成：保存并打开行业筛选
 */
class IndustryLoadCallback extends ApiCallback<JSONObject> {

	final PostBoardMainActivity activity;

	IndustryLoadCallback(PostBoardMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.industryCategories = EnterpriseCategoryApi.parseCategories(response.toString());
		if (activity.industryCategories != null && activity.industryCategories.size() > 0) {
			activity.openFilterMenu();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
