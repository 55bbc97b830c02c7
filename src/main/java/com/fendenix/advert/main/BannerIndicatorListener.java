package com.fendenix.advert.main;

import com.fendenix.advert.widget.PageChangeCallback;

/**
 * Page events of UserFragment's banners. The indicator follows the pager by itself, so the
 * fragment takes no action on them.
 */
class BannerIndicatorListener implements PageChangeCallback
{
	final UserFragment fragment;

	BannerIndicatorListener(UserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}
}
