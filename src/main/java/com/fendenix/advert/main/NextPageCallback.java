package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * RECOMMEND_PRODUCT_PAGE reply for "another batch": a non-empty page replaces the goods and moves
 * on to the next page; past the last page it starts again at page 1.
 */
class NextPageCallback extends ApiCallback<JSONObject>
{
	final UserFragment fragment;

	NextPageCallback(UserFragment fragment, Object requestObj)
	{
		super(requestObj);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String msg)
	{
		fragment.mTvNextPage.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		List<RecommendBean> goods = null;
		try
		{
			BaseResponseBean<List<RecommendBean>> resp = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<List<RecommendBean>>>()
					{
					}.getType());
			goods = resp != null ? resp.Data : null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (goods != null && goods.size() > 0)
		{
			fragment.pageIndex++;
			fragment.showRecommendGoods(goods);
		}
		else
		{
			fragment.pageIndex = 1;
			fragment.mTvNextPage.setEnabled(true);
		}
	}
}
