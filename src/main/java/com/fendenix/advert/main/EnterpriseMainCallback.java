package com.fendenix.advert.main;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * ENTERPRISE_MAIN reply of an approved enterprise: the bottom banner list. Without banners, or on
 * an error, the banner stays empty.
 */
class EnterpriseMainCallback extends ApiCallback<JSONObject>
{
	final EnterpriseFragment fragment;

	EnterpriseMainCallback(EnterpriseFragment fragment, Object requestObj)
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
		List<CommonBannerBean> banners = BaseApiHelper.parseBannerList(result.toString());
		if (banners != null && banners.size() > 0 && fragment.mBottomBanner != null)
		{
			fragment.setupBanner(fragment.mBottomBanner, fragment.mBottomIndicate, banners);
		}
	}
}
