package com.fendenix.advert.main;

import com.mz.platform.common.banner.BannerClickListener;

/**
 * Click on a mid banner of UserFragment: the banner adapter opens the banner's target itself, the
 * fragment has nothing to add.
 */
class BannerItemClickListener implements BannerClickListener
{
	final UserFragment fragment;

	BannerItemClickListener(UserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onBannerClick()
	{
	}
}
