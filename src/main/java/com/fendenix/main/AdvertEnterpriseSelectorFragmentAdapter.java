/*
 * Feeds the enterprise tab's vertical pager a single page: a new AdvertEnterpriseSelectorFragment
 * set to page 0.
 */
package com.fendenix.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AdvertEnterpriseSelectorFragmentAdapter extends
		FragmentPagerAdapter {

	public AdvertEnterpriseSelectorFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		AdvertEnterpriseSelectorFragment fragment = new AdvertEnterpriseSelectorFragment();
		fragment.setPageNum(0);
		return fragment;
	}

	@Override
	public int getCount() {
		// Kept at one because getItem builds page 0 for any position.
		return 1;
	}

}
