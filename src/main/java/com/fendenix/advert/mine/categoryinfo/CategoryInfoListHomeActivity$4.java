package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.main.mine.AccountTotalParser;

import org.json.JSONObject;

/**
 * Account-total callback. On error, mAccountTotalBean keeps its previous value, which starts as
 * null.
 */
class CategoryInfoListHomeActivity$4 extends ApiCallback<JSONObject>{
	final CategoryInfoListHomeActivity activity;
	CategoryInfoListHomeActivity$4(CategoryInfoListHomeActivity activity, Object obj)
	{
		super(obj);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorInfo)
	{
		activity.closeProgress();
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		activity.closeProgress();
		activity.mAccountTotalBean = AccountTotalParser.parseAccountTotal(response
				.toString());
	}
}
