package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Top banner pictures: set up only for a non-empty list; a failed request leaves the pager
 * empty.
 */
class TopBannerCallback extends ApiCallback<JSONObject> {
	final GoldShopFragment fragment;

	TopBannerCallback(GoldShopFragment fragment, Object tag) {
		super(tag);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<CommonBannerBean> banners = BaseApiHelper.parseBannerList(result.toString());
		if (banners != null && banners.size() > 0) {
			fragment.setupBanner(fragment.mTopBanner, fragment.mTopIndicate, banners);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
