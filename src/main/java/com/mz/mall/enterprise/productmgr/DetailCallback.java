package com.mz.mall.enterprise.productmgr;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;

import org.json.JSONObject;

/**
 * Product detail: shown on the screen. A failure shows the failed view, whose retry sends the same
 * request again.
 */
class DetailCallback extends ApiCallback<JSONObject> {

	private final CommodityProductDetailActivity activity;
	private final RequestParams params;

	DetailCallback(CommodityProductDetailActivity activity, Object context, RequestParams params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadDetail(params);
			}
		});
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		try {
			BaseResponseBean<CommodityProductDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<CommodityProductDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.showDetail(response.Data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
