package com.fendenix.advert.main;

import com.fendenix.advert.widget.PageChangeCallback;

/**
 * Page events of EnterpriseFragment's bottom banner. The indicator follows the pager by itself,
 * so the fragment takes no action on them.
 */
class BannerPageListener implements PageChangeCallback
{
	final EnterpriseFragment fragment;

	BannerPageListener(EnterpriseFragment fragment)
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
