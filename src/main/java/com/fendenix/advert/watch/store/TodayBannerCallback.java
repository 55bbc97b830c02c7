package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * "Today's focus" pictures: set up only for a non-empty list; a failed request leaves the pager
 * empty.
 */
class TodayBannerCallback extends ApiCallback<JSONObject> {
	final GoldShopFragment fragment;

	TodayBannerCallback(GoldShopFragment fragment, Object tag) {
		super(tag);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<CommonBannerBean> banners = BaseApiHelper.parseBannerList(result.toString());
		if (banners != null && banners.size() > 0) {
			fragment.setupBanner(fragment.mFocusToday, fragment.mTodayIndicate, banners);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
