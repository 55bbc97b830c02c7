package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.postboard.PostBoardItemBean;

import org.json.JSONObject;

import java.util.List;

/**
 * POST_BOARD_LIST reply: the board section of UserFragment. Errors keep the board shown.
 */
class BoardCallback extends ApiCallback<JSONObject>
{
	final UserFragment fragment;

	BoardCallback(UserFragment fragment, Object requestObj)
	{
		super(requestObj);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String msg)
	{
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		try
		{
			BaseResponseBean<List<PostBoardItemBean>> resp = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<List<PostBoardItemBean>>>()
					{
					}.getType());
			if (resp != null)
			{
				fragment.showPostBoard(resp.Data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
