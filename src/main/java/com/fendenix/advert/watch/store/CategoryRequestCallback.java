package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Categories from the server replace the built-in ones and rebuild the tabs, the first selected.
 * On an error the built-in categories stay.
 */
class CategoryRequestCallback extends ApiCallback<JSONObject> {
	final GoldShopFragment fragment;

	CategoryRequestCallback(GoldShopFragment fragment, Object tag) {
		super(tag);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<GoldProductCategoryBean> list = fragment.parseGoldProductCategoryBean(result.toString());
		if (list != null && list.size() > 0) {
			fragment.categories = list;
			fragment.categoryNames = fragment.getCategoryNames();
			fragment.mCategoryTab.setTabData(fragment.categoryNames, 0);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		if (fragment.getActivity() != null) {
			ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(data));
		}
	}
}
