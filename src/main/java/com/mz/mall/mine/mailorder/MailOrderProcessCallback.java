package com.mz.mall.mine.mailorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Processing steps of the order: they replace the list on the process tab.
 */
class MailOrderProcessCallback extends ApiCallback<JSONObject> {

	private final MailOrderDetailProcessFragment fragment;

	MailOrderProcessCallback(MailOrderDetailProcessFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<MailOrderProcessBean> steps = MailOrderApi.parseData(result.toString(),
				new TypeToken<BaseResponseBean<List<MailOrderProcessBean>>>() {
				});
		fragment.processList.clear();
		if (steps != null) {
			fragment.processList.addAll(steps);
		}
		fragment.processAdapter.notifyDataSetChanged();
	}
}
