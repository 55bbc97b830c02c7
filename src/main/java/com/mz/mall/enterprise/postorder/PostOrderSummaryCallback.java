package com.mz.mall.enterprise.postorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Order counts. For the activity they are the five tab totals, after which the chosen tab is
 * shown; for a tab fragment they are the counts per status of that tab.
 */
class PostOrderSummaryCallback extends ApiCallback<JSONObject> {

	private PostOrderActivity activity;
	private PostOrderFragment fragment;

	PostOrderSummaryCallback(PostOrderActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	PostOrderSummaryCallback(PostOrderFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	private BaseActivity host() {
		return activity != null ? activity : (BaseActivity) fragment.getActivity();
	}

	@Override
	public void onError(int errorCode, String data) {
		BaseActivity host = host();
		if (host != null) {
			host.closeProgress();
			ToastUtil.showText(host, BaseApiHelper.parseErrorMessage(data));
		}
		if (fragment != null) {
			fragment.showAllItems();
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		BaseActivity host = host();
		if (host != null) {
			host.closeProgress();
		}
		try {
			if (activity != null) {
				BaseResponseBean<PostOrderCountBean> response = new Gson().fromJson(result.toString(),
						new TypeToken<BaseResponseBean<PostOrderCountBean>>() {
						}.getType());
				activity.updateCounts(response == null ? null : response.Data);
				activity.switchFragment(activity.currentType);
			} else {
				BaseResponseBean<ArrayList<PostOrderSummaryBean>> response = new Gson().fromJson(
						result.toString(), new TypeToken<BaseResponseBean<ArrayList<PostOrderSummaryBean>>>() {
						}.getType());
				ArrayList<PostOrderSummaryBean> list = response == null || response.Data == null
						? new ArrayList<PostOrderSummaryBean>() : response.Data;
				if (host instanceof PostOrderActivity) {
					((PostOrderActivity) host).setSummaryList(list);
				}
				fragment.showAllItems();
				fragment.processSummaries(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
