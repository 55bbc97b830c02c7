package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Reply to the banner configuration of the exchange page: a non-empty list is shown; otherwise
 * the banner stays empty.
 */
class BannerLoadCallback extends ApiCallback<JSONObject> {
	final PostExchangeManageEntryActivity activity;

	BannerLoadCallback(PostExchangeManageEntryActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<CommonBannerBean> banners = BaseApiHelper.parseBannerList(result.toString());
		if (banners != null && banners.size() > 0) {
			activity.showBanners(banners);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
