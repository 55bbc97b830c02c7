/*
 * Pager adapter that shows one WatchAdvertMainFragment per favored category. It reads the
 * manager's classifies list and writes into its fragmentCache and currentFragment.
 */
package com.fendenix.advert.watch.picksilver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/*****
 * 用以拉取广告的适配器
 */
class AdvertPagerAdapter extends FragmentStatePagerAdapter {
	final AdvertPagerManager controller;

	public AdvertPagerAdapter(AdvertPagerManager pager, FragmentManager fm) {
		super(fm);
		controller = pager;
	}

	@Override
	public int getCount() {
		// Counts only entries with IsFavored, so unfavored categories get no page.
		int count = 0;
		for (AdvertClassifyBean s : controller.classifies) {
			if (s.IsFavored)
				count++;
		}
		return count;

	}

	@Override
	public Fragment getItem(int position) {
		WatchAdvertMainFragment fragment = (WatchAdvertMainFragment) Fragment.instantiate(controller.activity, WatchAdvertMainFragment.class.getName());
		fragment.setOnAdvertLoadFinishListener(controller);
		Bundle args = new Bundle();
		// currentFragment points at whichever fragment was built last, which may not be the page
		// on screen.
		controller.currentFragment = fragment;
		args.putBoolean("request_info_key", true);
		fragment.setArguments(args);
		// The pager position counts favored entries only, so it is mapped back to an index in the
		// full list. For flags [false, true, true], position 1 maps to index 2.
		fragment.setCategoryId(controller.getCategoryIdAt(favoredIndex(position)));

		controller.fragmentCache.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing fragment as gone on each data change,
		// so all pages are rebuilt.
		return POSITION_NONE;
	}

	/**
	 * Returns position unchanged when there are fewer favored entries than position + 1.
	 */
	private int favoredIndex(int position) {
		int index = 0;
		int favored = 0;
		for (AdvertClassifyBean s : controller.classifies) {
			if (s.IsFavored) {
				if (favored == position)
					return index;
				favored++;
			}
			index++;
		}
		return position;
	}

}
