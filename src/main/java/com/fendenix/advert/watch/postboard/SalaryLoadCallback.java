package com.fendenix.advert.watch.postboard;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 工资选项（数据字典CompanySalary）加载完成：保存并打开工资筛选
 */
class SalaryLoadCallback extends ApiCallback<JSONObject> {

	final PostBoardMainActivity activity;

	SalaryLoadCallback(PostBoardMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.salaryOptions = InvestAmountLoadCallback.parseOptions(response.toString());
		if (activity.salaryOptions != null && activity.salaryOptions.size() > 0) {
			activity.openFilterMenu();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
