/*
 * Shows silver-bean placements as four tabs that all reuse SilvertThrowListFragment, and each tab
 * gets a list type from 1 to 4. An incoming "which_type" extra picks the first tab, and a
 * successful result from a child screen switches to the second tab and reloads it.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银豆投放
 *
 */
@SuppressWarnings("unchecked")
public class SilverThrowListActivity extends BaseTabActivity {

	@Override
	public void init() {
		setTitle(R.string.ad_);
		// All four tabs share one fragment class, so only the per-tab arguments below make them
		// differ.
		List<Class<?>> cls = new ArrayList<Class<?>>();
		cls.add(SilvertThrowListFragment.class);
		cls.add(SilvertThrowListFragment.class);
		cls.add(SilvertThrowListFragment.class);
		cls.add(SilvertThrowListFragment.class);

		// The map is keyed by tab index 0 to 3. Each value maps the fragment's setArgmentType
		// method name to a list type, so tab index i gets type i+1.
		Map<Integer, Map<String, Object>> map = new HashMap<Integer, Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("setArgmentType", 1);
		map.put(0, map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("setArgmentType", 2);
		map.put(1, map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("setArgmentType", 3);
		map.put(2, map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("setArgmentType", 4);
		map.put(3, map4);
		String[] titles = getResources().getStringArray(R.array.ab);
		// A failure in addViews is printed and swallowed, and init still goes on to select a tab.
		try {
			addViews(titles, cls, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getIntent() != null) {
			// Types 1 to 4 map to tabs 0 to 3; a missing extra defaults to 1, and any other value
			// leaves tab 0. For example, which_type 3 selects tab 2.
			int type = getIntent().getIntExtra("which_type", 1);
			int currentTab = 0;
			switch (type) {
			case 1:
				currentTab = 0;
				break;
			case 2:
				currentTab = 1;
				break;
			case 3:
				currentTab = 2;
				break;
			case 4:
				currentTab = 3;
				break;
			}
			setCurrentTab(currentTab);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// requestCode is ignored. Any RESULT_OK reply that carries a which_type other than -1
			// jumps to tab 1, the list of type 2. The cast holds because every tab is a
			// SilvertThrowListFragment.
			if (data != null && data.getIntExtra("which_type", -1) != -1) {
				setCurrentTab(1);
				((SilvertThrowListFragment) getFragment(1)).doRefresh();
			}
		}
	}

	@OnClick({ R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		}
	}
}
