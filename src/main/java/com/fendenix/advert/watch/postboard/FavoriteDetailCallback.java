package com.fendenix.advert.watch.postboard;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 取消收藏的结果：成功时从列表中移除该行
 */
class FavoriteDetailCallback extends ApiCallback<JSONObject> {

	final FavoriteListFragment fragment;
	private final int position;

	FavoriteDetailCallback(FavoriteListFragment fragment, Object context, int position) {
		super(context);
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.closeProgressDialog();
		ToastUtil.showStringResource(fragment.getActivity(), R.string.cancel_collection_success);
		fragment.listLoader.setSelectedPosition(-1);
		fragment.listLoader.dismissItem(position);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		fragment.closeProgressDialog();
		fragment.listLoader.setSelectedPosition(-1);
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
