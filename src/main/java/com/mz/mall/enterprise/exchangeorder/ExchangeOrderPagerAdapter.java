package com.mz.mall.enterprise.exchangeorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * Pages of the exchange order screen. A page's fragment is built once by the activity, which calls
 * each named setter with its value, and is kept in the activity's map afterwards.
 */
class ExchangeOrderPagerAdapter<T> extends FragmentPagerAdapter {

	private final ExchangeOrderHomeActivity activity;
	private final List<Class<?>> classes;
	private final Map<Integer, Map<String, T>> params;

	ExchangeOrderPagerAdapter(ExchangeOrderHomeActivity activity, FragmentManager fm, List<Class<?>> classes,
			Map<Integer, Map<String, T>> params) {
		super(fm);
		this.activity = activity;
		this.classes = classes;
		this.params = params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = activity.fragmentMap.get(position);
		if (fragment == null) {
			fragment = activity.createFragment(position, (Class<? extends Fragment>) classes.get(position),
					params.get(position));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return classes.size();
	}
}
