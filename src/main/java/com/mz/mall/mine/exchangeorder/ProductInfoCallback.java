package com.mz.mall.mine.exchangeorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.enterprise.productdetail.ExchangeAddrBean;
import com.mz.mall.enterprise.productdetail.ProductDetailBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Product of the order: its exchange points become the list that the exchange address row opens.
 */
class ProductInfoCallback extends ApiCallback<JSONObject> {

	private final MyExchangeOrderDetailActivity activity;

	ProductInfoCallback(MyExchangeOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			BaseResponseBean<ProductDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ProductDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null && response.Data.ExchAddrs != null) {
				activity.addressList = new ArrayList<ExchangeAddrBean>(response.Data.ExchAddrs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
