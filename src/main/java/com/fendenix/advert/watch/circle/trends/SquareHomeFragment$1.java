package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

class SquareHomeFragment$1 extends ApiCallback<JSONObject> {
SquareHomeFragment$1(SquareHomeFragment arg0, Object arg1) {
  super(arg1);
  this.fragment=arg0;
 }


final SquareHomeFragment fragment;

 @Override
			public void onSuccess(JSONObject response) {
				// The same banner list feeds both pagers; the second call decides bannerLoaded,
				// and an empty list removes the header.
				fragment.banners = BaseApiHelper.parseBannerList(response.toString());
				fragment.setupBanner(fragment.mTopBanner, fragment.mTopIndicate);
				fragment.setupBanner(fragment.bannerPager, fragment.bannerIndicator);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// Errors are only logged; the banners stay as they were.
				LogUtils.e("CategoryInfoHomeActivity", errorMessage);
			}


}
