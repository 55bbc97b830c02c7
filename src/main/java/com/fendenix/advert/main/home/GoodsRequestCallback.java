package com.fendenix.advert.main.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply of UserMallGoodsView's data source: the page is shown and the next request asks for the following
 * page. The action button works again either way.
 */
class GoodsRequestCallback extends ApiCallback<JSONObject> {
	final UserMallGoodsView view;

	GoodsRequestCallback(UserMallGoodsView view, Object requestObj) {
		super(requestObj);
		this.view = view;
	}

	@Override
	public void onError(int errorCode, String msg) {
		view.actionView.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject result) {
		view.actionView.setEnabled(true);
		try {
			BaseResponseBean<ModuleDataBean> resp = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ModuleDataBean>>() {
					}.getType());
			if (resp != null && resp.Data != null && resp.Data.Data != null) {
				view.pageIndex++;
				view.setData(resp.Data.Data, null, resp.Data.Id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
