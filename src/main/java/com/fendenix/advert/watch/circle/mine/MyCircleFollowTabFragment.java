/*
 * Hosts two tabs, each a MyCircleFollowFragment, with tab 0 given type 1 and tab 1 given type 2.
 * init hides the root, builds the tabs and requests the follow status. When that request ends,
 * with success or error, the root is shown again; on success the counts go into both tab titles,
 * and the second tab gets a badge when HasNewFollower is true. CircleListenerHub events drive
 * reloads: load results toggle a per-tab tip bar, and status bits trigger a status reload or a
 * refresh of the tabs that are off screen.
 */
package com.fendenix.advert.watch.circle.mine;

import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注-粉丝 Tab切换
 *
 */
public class MyCircleFollowTabFragment extends BaseTabFragment implements DataLoadListener, StatusChangeListener {
	View rootView;
	CircleFollowStatusBean followStatus;
	int currentPage = 0;
	TabSwitchListener switchListener;
	private TextView hintView;

	private View tipView;
	private int currentTab;
	/**
	 * Per-tab result of the last list load, indexed by the code passed to onDataLoadFinished;
	 * false shows the tip bar while that tab is on screen.
	 */
	private boolean[] loadedFlags;

	/**
	 * The tip bar is added only when the root is a LinearLayout, where it becomes the second child
	 * and starts hidden. Any exception is ignored and leaves tipView null.
	 */
	private void addTipView(View rootView) {
		try {
			if (rootView instanceof LinearLayout) {
				tipView = LayoutInflater.from(activity).inflate(R.layout.j0, null);
				hintView = (TextView) tipView.findViewById(R.id.b12);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				((LinearLayout) rootView).addView(tipView, 1, params);
				hintView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (switchListener != null) {
							// Page 0 passes position 1 to the switch listener and page 1 passes 2.
							int position = getCurrentPosition() == 0 ? 1 : 2;
							switchListener.onSwitch(MyCircleFollowSearchFragment.class, position);
						}
					}
				});
				tipView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	private void loadFollowStatus(boolean isShowDlg) {
		String requestId = CircleApi.requestListing(activity, new ApiCallback<JSONObject>(activity) {
			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				rootView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				rootView.setVisibility(View.VISIBLE);
				try {
					Object data = result.opt("Data");
					Gson gson = new Gson();
					followStatus = gson.fromJson(data.toString(), new TypeToken<CircleFollowStatusBean>() {
					}.getType());
					// Badges are given per tab in order, so only the second tab can carry one.
					boolean hasFollow = (followStatus != null && followStatus.HasNewFollower);
					ArrayList<Boolean> listData = new ArrayList<>();
					listData.add(false);
					listData.add(hasFollow);
					setTabBadges(listData);
					updateTabTitles(currentPage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (isShowDlg) {
			// The dialog is keyed by the request id returned above, and both callbacks close it.
			showProgress(requestId, true);
		}
	}

	final void updateTabTitles(int currentPage) {
		if (followStatus == null) {
			return;
		}

		String title1 = ResourceUtil.getString(R.string.b0d);
		String title2 = ResourceUtil.getString(R.string.b0e);
		String unskilled = String.valueOf(followStatus.FollowingCount);
		String fans = String.valueOf(followStatus.FollowerCount);
		// A count of 100000 or more is shown as the count divided by 10000, followed by the b0f
		// string. Each title reads the tab name with the count in parentheses.
		if (followStatus.FollowingCount >= 100000)
			unskilled = String.valueOf(followStatus.FollowingCount / 10000) + getString(R.string.b0f);
		if (followStatus.FollowerCount >= 100000)
			fans = String.valueOf(followStatus.FollowerCount / 10000) + getString(R.string.b0f);

		List<SpannableString> ss = new ArrayList<>();
		ss.add(new SpannableString(title1 + "(" + unskilled + ")"));
		ss.add(new SpannableString(title2 + "(" + fans + ")"));

		int fontSizeMaxer = ResourceUtil.getDimensionPixelSize(R.dimen.ni);
		int fontSizeBigger = ResourceUtil.getDimensionPixelSize(R.dimen.ns);
		int fontSizeSmaller = ResourceUtil.getDimensionPixelSize(R.dimen.nm);
		// The count part, from the end of the tab name to the end of the string, gets the ni size
		// on both tabs. Only the name part changes with the page: ns for the selected tab and nm
		// for the other.
		ss.get(0).setSpan(new AbsoluteSizeSpan(fontSizeMaxer), title1.length(), ss.get(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.get(1).setSpan(new AbsoluteSizeSpan(fontSizeMaxer), title2.length(), ss.get(1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (currentPage == 0) {
			ss.get(0).setSpan(new AbsoluteSizeSpan(fontSizeBigger), 0, title1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.get(1).setSpan(new AbsoluteSizeSpan(fontSizeSmaller), 0, title2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			ss.get(0).setSpan(new AbsoluteSizeSpan(fontSizeSmaller), 0, title1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.get(1).setSpan(new AbsoluteSizeSpan(fontSizeBigger), 0, title2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		changeText(currentPage, ss);
	}

	private void updateTipVisibility(int page) {

		// 切换界面时,刷新对应fragment
		if (loadedFlags[page]) {
			Fragment fragment = getFragment(page);
			if (fragment instanceof MyCircleFollowFragment) {
				((MyCircleFollowFragment) fragment).notifyDataSetChanged();
			}
		}

		tipView.setVisibility(loadedFlags[page] ? View.GONE : View.VISIBLE);
	}

	private HashMap<Integer, Map<String, Object>> buildTabExtras() {
		HashMap<Integer, Map<String, Object>> extras = new HashMap<>();
		Map<String, Object> extra0 = new HashMap<>();
		// Tab 0 gets 1, which MyCircleFollowFragment maps to the following list; tab 1 gets 2,
		// which maps to the follower list.
		extra0.put("setType", 1);
		extras.put(0, extra0);

		Map<String, Object> extra1 = new HashMap<>();
		extra1.put("setType", 2);
		extras.put(1, extra1);
		return extras;
	}

	@Override
	public View getContainerView() {
		rootView = super.getContainerView();
		addTipView(rootView);
		rootView.setBackgroundColor(getResources().getColor(R.color.b));
		return rootView;
	}

	@Override
	public void init() {
		// All flags start true, so no tip bar shows before a load reports.
		loadedFlags = new boolean[2];
		for (int i = 0, length = loadedFlags.length; i < length; i++) {
			loadedFlags[i] = true;
		}

		rootView.setVisibility(View.GONE);
		List<Class<?>> clazz = new ArrayList<>();
		clazz.add(MyCircleFollowFragment.class);
		clazz.add(MyCircleFollowFragment.class);
		String[] titles = { ResourceUtil.getString(R.string.b0d), ResourceUtil.getString(R.string.b0e) };
		try {
			setTabMode(1);
			addViews(titles, clazz, buildTabExtras(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadFollowStatus(true);
		// Applies an index stored by setTabIndex before the view existed.
		setCurrentTab(currentTab);
		CircleListenerHub.getInstance().addStatusListener(this);
		CircleListenerHub.getInstance().addLoadListener(this);
	}

	@Override
	public void onDataLoadFinished(boolean isSuccess, int code) {
		// code is used as the tab index and must be 0 or 1. The tip state is then recomputed for
		// the page on screen, not for the page that loaded.
		loadedFlags[code] = isSuccess;
		updateTipVisibility(currentPage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CircleListenerHub.getInstance().removeStatusListener(this);
		CircleListenerHub.getInstance().removeLoadListener(this);
	}

	@Override
	public void onPageScroll(int page) {
		currentPage = page;
		int hintStringId = (page == 0 ? R.string.b0k : R.string.b0l);
		if (hintView != null) {
			hintView.setHint(hintStringId);
		}

		// Showing the second tab clears its new-follower badge.
		if (page == 1) {
			clearTabBadge();
		}

		updateTabTitles(page);
		updateTipVisibility(page);
	}

	@Override
	public void onStatusChange(boolean hasChange, int code) {
		if (hasChange) {
			// Bit 2 reloads counts and badges without a dialog. Bit 0x10 refreshes every tab
			// except the one on screen. Both bits may arrive together.
			if ((code & 2) != 0) {
				loadFollowStatus(false);
			}

			if ((code & 0x10) != 0) {
				// 刷新当前页以外的列表
				int childrenCount = tabContainer.getChildCount();
				for (int j = 0; j < childrenCount; j++) {
					if (j != currentPage) {
						Fragment fragment = getFragment(j);
						if (fragment instanceof MyCircleFollowFragment) {
							((MyCircleFollowFragment) fragment).refreshFragment();
						}
					}
				}
			}
		}
	}

	public void refreshFollowList() {
		Fragment fragment = getFragment(currentPage);
		if (fragment instanceof MyCircleFollowFragment) {
			((MyCircleFollowFragment) fragment).refreshFragment();
		}
	}

	public void setFragmentSwitchListener(TabSwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	public void setTabIndex(int tabIndex) {
		// Only 0 and 1 are accepted. The index is stored even before the view exists so that init
		// can apply it; after that, the tab switches only when the index differs from the current
		// page.
		if (tabIndex > 1 || tabIndex < 0)
			return;
		currentTab = tabIndex;
		if (rootView == null)
			return;
		if (tabIndex != currentPage) {
			setCurrentTab(tabIndex);
		}
	}

}
