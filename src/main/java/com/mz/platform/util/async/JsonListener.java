package com.mz.platform.util.async;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;

import org.json.JSONObject;

/**
 * 以{@link ResultBean}交出结果的ApiCallback：成功时带Desc和Data，失败时带错误信息
 */
public abstract class JsonListener extends ApiCallback<JSONObject> {

	public JsonListener(Object context) {
		super(context);
	}

	public abstract void onResponse(ResultBean result);

	@Override
	public void onSuccess(JSONObject response) {
		ResultBean result = new ResultBean();
		result.IsSuccess = true;
		result.Suggest = response.optString("Desc");
		result.Data = response.opt("Data");
		closeProgress();
		onResponse(result);
	}

	@Override
	public void onError(int errorCode, String data) {
		ResultBean result = new ResultBean();
		result.Suggest = BaseApiHelper.parseErrorMessage(data);
		closeProgress();
		onResponse(result);
	}

	/** Closes the progress that the context shows for this request. */
	private void closeProgress() {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).closeProgress();
			((BaseActivity) context).closeProgressDialog();
		} else if (context instanceof BaseFragment) {
			((BaseFragment) context).closeProgress();
			((BaseFragment) context).closeProgressDialog();
		}
	}
}
