/*
 * Supplies the category list pages to a ViewPager, one page per fragment class. getItem first
 * reuses a fragment that the host activity keeps in fragmentMap, and otherwise asks the host's
 * createFragment to build one with that position's argument map.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

class CategoryInfoPagerAdapter<T> extends FragmentPagerAdapter
{
	Map<Integer, Map<String, T>> fragmentArgs;
	List<Class<? extends Fragment>> fragmentClasses;
	final CategoryInfoListHomeActivity activity;
	public CategoryInfoPagerAdapter(CategoryInfoListHomeActivity activity, FragmentManager manager, List<Class<? extends Fragment>> classes, Map<Integer, Map<String, T>> args)
	 {
		super(manager);
		this.activity = activity;
		this.fragmentClasses = classes;
		this.fragmentArgs = args;
	}
	
	@Override
	public int getCount()
	{
		return this.fragmentClasses.size();
	}
	
	@Override
	public Fragment getItem(int position)
	{
		Fragment ret = this.activity.fragmentMap.get(position);
		if (ret == null) {
			Class<? extends Fragment> fragmentClass = this.fragmentClasses.get(position);
			// args is null when there is no map at all or no entry for the position; it goes to
			// createFragment as is.
			Map<String, T> args;
			if (this.fragmentArgs == null) {
				args = null;
			}
			else {
				args = this.fragmentArgs.get(Integer.valueOf(position));
			}
			ret = this.activity.createFragment(position, fragmentClass, args);
		}
		return ret;
	}
	
}
