/*
 * Hosts two tabs, SilverShopFragment and SecExchangeShopFragment, under a title bar whose search
 * button switches StoreMainActivity to its search tab and whose back button finishes the activity.
 * A tab asked for through switchTo is kept in pendingTab and applied again when init builds the
 * tabs.
 */
package com.fendenix.advert.watch.store;

import android.view.View;
import android.view.ViewGroup;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览商家页面
 */
public class ShopFragment extends BaseTabFragment {
	private int pendingTab = 0;

	@Override
	public View getContainerView() {
		View layout = super.getContainerView();
		View titleLayout = View.inflate(getActivity(), R.layout.ku, null);

		ViewUtils.inject(this, titleLayout);

		((ViewGroup) layout).addView(titleLayout, 0);
		return layout;
	}

	@Override
	public void init() {
		List<Class> classes = new ArrayList<Class>();
		classes.add(SilverShopFragment.class);
		classes.add(SecExchangeShopFragment.class);
		try {
			addViews(new String[] { ResourceUtil.getString(R.string.ab4), ResourceUtil.getString(R.string.a_5) }, classes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (pendingTab != 0) {
			setCurrentTab(pendingTab);
		}
	}

	@OnClick({ R.id.aov, R.id.b2e })
	public void onClick(View view) {
		switch (view.getId()) {
		/** 搜索 */
		case R.id.b2e:
			((StoreMainActivity) getActivity()).switchToSearchTab();
			break;
		/** 返回 */
		case R.id.aov:
			getActivity().finish();
			break;
		}
	}

	public void switchTo(int tab) {
		this.pendingTab = tab;
		setCurrentTab(this.pendingTab);
	}
}
