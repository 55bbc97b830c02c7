package com.fendenix.advert.mine.categoryinfo;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Count callback. refresh is passed straight to updateCounts and decides whether the config
 * request follows.
 */
class CategoryInfoListHomeActivity$2 extends ApiCallback<JSONObject>{
	final CategoryInfoListHomeActivity activity;
	final boolean refresh;
	CategoryInfoListHomeActivity$2(CategoryInfoListHomeActivity activity, Object obj, boolean refresh)
	{
		super(obj);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onError(int errorCode, String errorInfo)
	{
		activity.closeProgress();
		// On error, the badges fall back to zero, and the config chain still runs when refresh is
		// true.
		activity.updateCounts(new CategoryInfoListCountBean(), refresh);
		ToastUtil.showText(activity, 
				BaseApiHelper.parseErrorMessage(errorInfo));
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		activity.closeProgress();
		// An empty body or a failed parse shows zero counts with no toast.
		if (!TextUtils.isEmpty(response.toString())) {
			CategoryInfoListCountBean countBean = CategoryInfoRequests
					.parseCountBean(response.toString());
			if (countBean != null)
				activity.updateCounts(countBean, refresh);
			else
				activity.updateCounts(new CategoryInfoListCountBean(), refresh);
		} else {
			activity.updateCounts(new CategoryInfoListCountBean(), refresh);
		}
	}
}
