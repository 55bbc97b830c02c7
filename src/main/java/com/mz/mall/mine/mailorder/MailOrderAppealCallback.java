package com.mz.mall.mine.mailorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Appeal records of the order: they replace the list on the appeal tab.
 */
class MailOrderAppealCallback extends ApiCallback<JSONObject> {

	private final MailOrderDetailAppealProcessFragment fragment;

	MailOrderAppealCallback(MailOrderDetailAppealProcessFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<MailOrderAppealBean> appeals = MailOrderApi.parseData(result.toString(),
				new TypeToken<BaseResponseBean<List<MailOrderAppealBean>>>() {
				});
		fragment.appealList.clear();
		if (appeals != null) {
			fragment.appealList.addAll(appeals);
		}
		fragment.appealAdapter.notifyDataSetChanged();
	}
}
