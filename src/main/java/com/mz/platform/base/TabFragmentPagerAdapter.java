/*
 * Pager adapter for BaseTabFragment that creates each page's fragment by reflection and caches it
 * in the owning fragment's fragmentMap. getItem builds a missing page from the class at that
 * position through its public no-argument constructor. It then applies the position's argument map
 * by calling methods named by the keys. setPrimaryItem also writes the shown fragment into the
 * map.
 */
package com.mz.platform.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

class TabFragmentPagerAdapter<T> extends FragmentPagerAdapter {

	final BaseTabFragment fragment;
	
	List<Class<? extends Fragment>> fragmentClasses;
	Map<Integer, Map<String, T>> fragmentArgs;

	public TabFragmentPagerAdapter(BaseTabFragment fragment, FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses) {
		super(fm);
		this.fragment = fragment;
		this.fragmentClasses = fragmentClasses;
	}
	
	public TabFragmentPagerAdapter(BaseTabFragment fragment, FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses, Map<Integer, Map<String, T>> fragmentArgs) {
		super(fm);
		this.fragment = fragment;
		this.fragmentClasses = fragmentClasses;
		this.fragmentArgs = fragmentArgs;
	}

	@Override
	public int getCount() {
		return fragmentClasses.size();
	}

	@Override
	public Fragment getItem(int pos) {
		// This local shadows the field that holds the owning BaseTabFragment, which is why the
		// field is reached through this.fragment.
		Fragment fragment = this.fragment.fragmentMap.get(pos);
		if (fragment == null) {
			try {
				Class<? extends Fragment> classFragment = fragmentClasses.get(pos);
				try {
					fragment = classFragment.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
				// Each key names a public method that takes exactly one parameter of the value's
				// runtime class, found with getMethod. For that reason an Integer value needs
				// setX(Integer) rather than setX(int), and values must be non-null.
				if (fragmentArgs != null) {
					Map<String, T> param = fragmentArgs.get(pos);
					if (param != null && param.size() != 0) {
						Set<Entry<String, T>> entrySet = param.entrySet();
						for (Entry<String, T> entry : entrySet) {
							String key = entry.getKey();
							T obj = entry.getValue();
							try {
								// Example: argument map {0: {setType: "news"}} calls
								// setType(String) with "news" on the page-0 fragment. A missing
								// method or a failing call is logged and skipped, and the
								// remaining entries are still applied.
								Method method = classFragment.getMethod(key, obj.getClass());
								try {
									method.invoke(fragment, obj);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// The new fragment is cached here at once, before the pager makes it the primary
				// item.
				this.fragment.fragmentMap.put(pos, fragment);
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		this.fragment.fragmentMap.put(position, (Fragment) object);
	}
}
