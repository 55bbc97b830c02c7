package com.fendenix.advert.watch.store;

import com.mz.platform.util.StatUtils;

/**
 * Taps on the gold shop's top banner: the banner adapter opens the target itself, this records
 * the tap for the statistics.
 */
class BannerClickListener implements com.mz.platform.common.banner.BannerClickListener {
	final GoldShopFragment fragment;

	BannerClickListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBannerClick() {
		StatUtils.trackCustomEvent(fragment.getActivity(), "gold_mall_banner", null);
	}
}
