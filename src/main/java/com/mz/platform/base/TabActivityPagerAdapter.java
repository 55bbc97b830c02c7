/*
 * Pager adapter for BaseTabActivity that serves one page per fragment class and reuses fragments
 * cached in the activity's fragmentMap. getItem creates missing pages through the activity's
 * createFragment, passing that position's argument map. setPrimaryItem records the fragment being
 * shown in fragmentMap, so later lookups find it. getCount is the number of fragment classes.
 */
package com.mz.platform.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

class TabActivityPagerAdapter<T> extends FragmentPagerAdapter {

	final BaseTabActivity activity;
	
	List<Class<? extends Fragment>> fragmentClasses;
	Map<Integer, Map<String, T>> fragmentArgs;

	public TabActivityPagerAdapter(BaseTabActivity activity, FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses) {
		super(fm);
		this.activity = activity;
		this.fragmentClasses = fragmentClasses;
	}
	
	public TabActivityPagerAdapter(BaseTabActivity activity, FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses, Map<Integer, Map<String, T>> fragmentArgs) {
		super(fm);
		this.activity = activity;
		this.fragmentClasses = fragmentClasses;
		this.fragmentArgs = fragmentArgs;
	}

	@Override
	public int getCount() {
		return fragmentClasses.size();
	}

	@Override
	public Fragment getItem(int pos) {
		// A cached fragment is returned as it is. The argument map passed on is null when no
		// fragmentArgs were given or none exist for this position, and getItem itself does not add
		// to fragmentMap.
		Fragment fragment = activity.fragmentMap.get(pos);
		if (fragment == null) {
			fragment = activity.createFragment(pos, fragmentClasses.get(pos), fragmentArgs == null ? null : fragmentArgs.get(pos));
		}
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		activity.fragmentMap.put(position, (Fragment) object);
	}
}
