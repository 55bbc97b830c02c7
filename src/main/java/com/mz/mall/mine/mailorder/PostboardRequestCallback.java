package com.mz.mall.mine.mailorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * Pages of the mail order screen, one MailOrderFragment per status tab. A page's fragment is built
 * once by the activity (calling each named setter with its value) and kept in its map.
 */
class PostboardRequestCallback<T> extends FragmentPagerAdapter {

	private final MailOrderHomeActivity activity;
	private final List<Class<? extends Fragment>> classes;
	private final Map<Integer, Map<String, T>> params;

	PostboardRequestCallback(MailOrderHomeActivity activity, FragmentManager fm,
			List<Class<? extends Fragment>> classes, Map<Integer, Map<String, T>> params) {
		super(fm);
		this.activity = activity;
		this.classes = classes;
		this.params = params;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = activity.fragments.get(position);
		if (fragment == null) {
			fragment = activity.createFragment(position, classes.get(position), params.get(position));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return classes.size();
	}
}
