/*
 * Advert template screen that asks for a bidding advert bound to a banner id taken from its launch
 * intent. Reading and skipping the advert do nothing here.
 */
package com.fendenix.advert.main;

import android.content.Intent;

import com.mz.platform.util.IntentUtils;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplateActivity;

public class BindBannerActivity extends AdvertTemplateActivity {

	public static final String BIND_BANNER_ID = "bind_banner_id";
	private long bannerId;

	@Override
	public void addAdvertParam() {
		Intent intent = getIntent();
		if (null != intent) {
			// Accepts the id stored as either a long or an int, and uses -1 when it is absent;
			// with a null intent, nothing is set at all.
			bannerId = IntentUtils.getLongOrIntExtra(intent, BIND_BANNER_ID, -1L);
			mAdvertCode = 0;
			
			setBiddingAdvertParam(mAdvertCode, bannerId);
		}
	}

	@Override
	public void readAdvert(String templateNo, int advertCode) {

	}

	@Override
	public void skipAdvert() {

	}
}
