package com.mz.mall.enterprise.productdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Product detail: kept on the screen, recorded in the browsing history (first load only) and shown
 * on the open tab.
 */
class ProductDetailCallback extends ApiCallback<JSONObject> {

	private final ProductDetailActivity activity;

	ProductDetailCallback(ProductDetailActivity activity, Object context) {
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
			BaseResponseBean<ProductDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ProductDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.productDetail = response.Data;
				if (!activity.needRefresh) {
					activity.addToHistory();
				}
				activity.needRefresh = false;
				activity.refreshCurrentPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
