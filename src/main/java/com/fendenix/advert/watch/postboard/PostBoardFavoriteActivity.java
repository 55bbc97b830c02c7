/*
 * Hosts three tabs that all use FavoriteListFragment, each given a different type through setType.
 * init injects views and sets the title. It then builds the fragment class list before the tabs,
 * because addViews takes that list. The left view finishes the activity.
 */
package com.fendenix.advert.watch.postboard;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostBoardFavoriteActivity extends BaseTabActivity{
	private List<Class<? extends Fragment>> fragmentClasses;

	@Override
	public void init() {
		ViewUtils.inject(this);
		setTitle(R.string.post_board_favorite_title);
		
		initFragments();
		initTabs();
	}
	
	@OnClick({R.id.left_view })
	private void onClick(final View v) {
		switch (v.getId()) {
			case R.id.left_view:
				finish();
				break;
		}
	}
	
	private void initFragments() {
		fragmentClasses = new ArrayList<Class<? extends Fragment>>();
		// All three tabs share the same fragment class; they differ only by the parameters passed
		// in initTabs.
		fragmentClasses.add(FavoriteListFragment.class);
		fragmentClasses.add(FavoriteListFragment.class);
		fragmentClasses.add(FavoriteListFragment.class);
		setViewPagerLimit(3);
	}
	
	private void initTabs() {
		// Keyed by tab index. Each inner map names setType, giving the values 6, 4 and 5 for tabs
		// 0, 1 and 2.
		Map<Integer, Map<String, Object>> paramsList = new HashMap<Integer, Map<String, Object>>();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("setType", 6);
		paramsList.put(0, paramsMap);
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("setType", 4);
		paramsList.put(1, paramsMap);
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("setType", 5);
		paramsList.put(2, paramsMap);
		// Any exception from addViews is caught and only printed, so init still returns normally.
		try {
			addViews(getResources().getStringArray(R.array.tab_title_post_board_main), fragmentClasses, paramsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
