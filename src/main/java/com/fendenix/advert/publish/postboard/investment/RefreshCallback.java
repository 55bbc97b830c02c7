package com.fendenix.advert.publish.postboard.investment;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 单条刷新：成功时该行显示新的时间并标为已刷新；失败时提示可开通会员
 */
class RefreshCallback extends ApiCallback<JSONObject> {

	final InvestmentCommonActivity activity;
	private final int index;

	RefreshCallback(InvestmentCommonActivity activity, Object context, int index) {
		super(context);
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(JSONObject response) {
		RefreshInvestmentInfoBean refreshed = JsonUtils.parseData(response.toString(),
				new TypeToken<BaseResponseBean<RefreshInvestmentInfoBean>>() {
				}.getType());
		if (index < activity.adapter.getCount()) {
			InvestmentInfoListBean item = activity.adapter.getItem(index);
			item.IsRefreshed = true;
			if (refreshed != null && refreshed.TimeDesc != null) {
				item.TimeDesc = refreshed.TimeDesc;
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.publishSucceeded = true;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.showBuyMoreDialog(BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
