package com.fendenix.advert.main;

import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * USER_MAIN reply: cached under the fragment's key (read back at the next start) and shown. On an
 * error the cached screen stays.
 */
class UserMainCallback extends ApiCallback<JSONObject>
{
	final UserFragment fragment;

	UserMainCallback(UserFragment fragment, Object requestObj)
	{
		super(requestObj);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String msg)
	{
		fragment.closeProgress();
		fragment.mScrollView.onRefreshComplete();
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		fragment.closeProgress();
		fragment.mScrollView.onRefreshComplete();
		String json = result.toString();
		AppStorage.save(json, fragment.mainCacheKey);
		fragment.parseUserMain(json);
	}
}
