package com.fendenix.advert.watch.postboard;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 投资金额选项（数据字典InvestAmount）加载完成：保存并打开投资金额筛选
 */
class InvestAmountLoadCallback extends ApiCallback<JSONObject> {

	final PostBoardMainActivity activity;

	InvestAmountLoadCallback(PostBoardMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	/** Dictionary items of the reply's Data; null when it cannot be read. */
	static List<DictionaryBean> parseOptions(String json) {
		try {
			BaseResponseBean<List<DictionaryBean>> bean = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<List<DictionaryBean>>>() {
					}.getType());
			return bean == null ? null : bean.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.investAmountOptions = parseOptions(response.toString());
		if (activity.investAmountOptions != null && activity.investAmountOptions.size() > 0) {
			activity.openFilterMenu();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
