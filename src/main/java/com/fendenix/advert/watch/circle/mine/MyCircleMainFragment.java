/*
 * Hosts two child fragments, the follow tab list and the follow search, in the container R.id.c4.
 * It swaps between them by hiding and showing, not by replacing. Each child is created once and
 * cached in fragmentMap under a string tag, and currentFragment tracks the visible one. initData
 * must run before onSwitch, switchFragment or setFollowTabIndex can act, because it creates the
 * manager and the map and sets the first current fragment. The chosen tab index is stored in this
 * fragment and passed to the list fragment whenever it is created or shown again.
 */
package com.fendenix.advert.watch.circle.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.widget.HideInputFrameLayout;
import com.fendenix.advert.R;

import java.util.HashMap;
import java.util.Map;

public class MyCircleMainFragment extends BaseFragment implements
		TabSwitchListener {
	private View containerView;
	private View loadingView;

	private FragmentManager fragmentManager;
	private Fragment currentFragment;

	private Map<String, Fragment> fragmentMap;
	/**
	 * Keys for the cached list and search fragments in fragmentMap.
	 */
	private final String followsTag = "tag_follows";
	private final String searchTag = "tag_search";

	/**
	 * Last tab index from setFollowTabIndex; initData and onSwitch pass it on.
	 */
	private int tabIndex;

	@Override
	protected boolean isAutoRefresh() {
		return true;
	}

	@Override
	protected void refreshData() {
		// Does nothing while the search fragment is showing, because refreshFollowList checks the
		// type.
		refreshFollowList();
	}

	private void switchFragment(Fragment fragment) {
		// A null target or a switch to the visible fragment is ignored, so the same fragment is
		// never added twice.
		if (fragment == null || currentFragment == fragment) {
			return;
		}

		FragmentTransaction fragTransaction = fragmentManager
				.beginTransaction();
		if (!fragment.isAdded()) {
			// 没有提交过
			fragTransaction.hide(currentFragment).add(R.id.c4, fragment)
					.commit();
		} else {
			// 既然放在队列里面就说明已经存在了
			fragTransaction.hide(currentFragment).show(fragment).commit();
			// Hide and show do not resume a fragment, so onResume is called by hand to refresh the
			// one shown again.
			fragment.onResume();
		}
		currentFragment = fragment;
	}

	private void showLoadingView() {
		if (null != loadingView) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadingView() {
		if (null != loadingView) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when the list is showing, so the caller may close. From search it hides
	 * the keyboard, goes back to the list and returns false. It also returns false when nothing is
	 * showing yet.
	 */
	public boolean finish() {
		if (currentFragment != null) {
			if (currentFragment instanceof MyCircleFollowTabFragment) {
				// 直接finish()
				return true;
			} else if (currentFragment instanceof MyCircleFollowSearchFragment) {
				// 隐藏键盘，退回到关注列表
				int searchType = ((MyCircleFollowSearchFragment) currentFragment)
						.getFollowListType();
				KeyboardUtil.hideSoftInput(context);
				// The list branch of onSwitch does not use searchType; it applies the stored
				// tabIndex instead.
				onSwitch(MyCircleFollowTabFragment.class, searchType);
			}
		}
		return false;
	}

	@Override
	public View getContainerView() {
		containerView = LayoutInflater.from(context).inflate(R.layout.ll, null);
		// The frame layout needs the activity only when the context is one.
		if (containerView instanceof HideInputFrameLayout
				&& context instanceof Activity) {
			((HideInputFrameLayout) containerView)
					.setActivity((Activity) context);
		}
		return containerView;
	}

	@Override
	public void initData() {
		// Looked up in the host activity, not in this layout, and it requires the context to be an
		// Activity.
		loadingView = ((Activity) context).findViewById(R.id.h4);
		// 关注列表
		fragmentManager = getFragmentManager();
		fragmentMap = new HashMap<String, Fragment>();
		MyCircleFollowTabFragment followFragment = new MyCircleFollowTabFragment();
		followFragment.setTabIndex(tabIndex);
		followFragment.setFragmentSwitchListener(this);
		fragmentManager.beginTransaction().add(R.id.c4, followFragment)
				.commit();
		fragmentMap.put(followsTag, followFragment);
		// Set so the first switchFragment has a fragment to hide.
		currentFragment = followFragment;
	}

	@Override
	public void onSwitch(Class<?> fragmentClass, int searchType) {
		Fragment fragment = null;
		// Shown on every switch; only the search branch hides it again here.
		showLoadingView();
		if (fragmentClass == MyCircleFollowTabFragment.class) {
			fragment = fragmentMap.get(followsTag);
			if (null == fragment) {
				fragment = new MyCircleFollowTabFragment();
				((MyCircleFollowTabFragment) fragment)
						.setFragmentSwitchListener(this);
				fragmentMap.put(followsTag, fragment);
			}
			// 如单方切换搜索点了之后Fragment第一次被创建，需要重新传下
			((MyCircleFollowTabFragment) fragment).setTabIndex(tabIndex);

		} else if (fragmentClass == MyCircleFollowSearchFragment.class) {
			fragment = fragmentMap.get(searchTag);
			if (null == fragment) {
				fragment = new MyCircleFollowSearchFragment();
				((MyCircleFollowSearchFragment) fragment)
						.setFragmentSwitchListener(this);
				fragmentMap.put(searchTag, fragment);
			}
			((MyCircleFollowSearchFragment) fragment)
					.updateSearchView(searchType);
			// 搜索UI需要特殊处理
			hideLoadingView();
		}

		// An unknown class leaves fragment null, so switchFragment does nothing.
		switchFragment(fragment);
	}

	public void refreshFollowList() {
		// 只有当前为关注列表时才刷新
		if (currentFragment != null
				&& currentFragment instanceof MyCircleFollowTabFragment) {
			((MyCircleFollowTabFragment) currentFragment).refreshFollowList();
		}
	}

	public void setFollowTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
		// Before initData the map is null, so only the index is stored, and initData applies it
		// later.
		if (fragmentMap != null && currentFragment != null) {
			if (currentFragment instanceof MyCircleFollowTabFragment) {
				((MyCircleFollowTabFragment) currentFragment)
						.setTabIndex(this.tabIndex);
			} else {
				// Tab 0 maps to search type 1 and any other tab to 2, for example tab 1 gives 2.
				int searchType = tabIndex == 0 ? 1 : 2;
				onSwitch(MyCircleFollowTabFragment.class, searchType);
			}
		}
	}
}
