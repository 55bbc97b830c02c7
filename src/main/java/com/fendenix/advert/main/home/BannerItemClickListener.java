package com.fendenix.advert.main.home;

/**
 * Banner taps of UserMallGoodsView: the banner adapter opens the target itself, the view has
 * nothing to add.
 */
class BannerItemClickListener implements BannerClickListener {
	final UserMallGoodsView view;

	BannerItemClickListener(UserMallGoodsView view) {
		this.view = view;
	}

	@Override
	public void onBannerClick() {
	}
}
