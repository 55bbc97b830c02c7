package com.mz.mall.mine.messagecenter;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Message index: the tab dots follow the unread counts and the kind lists (enterprise, user) are
 * built again from it. A failure shows the failed view, whose retry asks again.
 */
class IndexRequestCallback extends ApiCallback<JSONObject> {

	private final MessageCenterMainActivity activity;

	IndexRequestCallback(MessageCenterMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		activity.showFailedState();
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		try {
			BaseResponseBean<IndexBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<IndexBean>>() {
					}.getType());
			if (response == null || response.Data == null) {
				return;
			}
			activity.indexBean = response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		activity.updateRoundPoints();
		for (int i = 0; i < activity.getFragmentSize(); i++) {
			Fragment fragment = activity.getFragment(i);
			if (fragment instanceof MessageCenterFragment && fragment.isAdded()) {
				((MessageCenterFragment) fragment).initData();
			}
		}
	}
}
