package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 投资金额字典：记下选项（当前编码对应的项为默认）并打开选择器
 */
class AmountOptionsCallback extends ApiCallback<JSONObject> {

	final PublicizeInvestmentInfoActivity activity;

	AmountOptionsCallback(PublicizeInvestmentInfoActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		List<DictionaryBean> items = DictionaryLoader.parseDictionary(response.toString());
		if (items == null || items.isEmpty()) {
			return;
		}
		activity.dictionaries = items;
		activity.amountOptions = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			activity.amountOptions[i] = items.get(i).Text;
			if (items.get(i).ItemCode != null && items.get(i).ItemCode.equals(activity.investAmountCode)) {
				activity.amountOptionIndex = i;
			}
		}
		activity.showAmountPicker();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
