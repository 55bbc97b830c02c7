/*
 * Shows a paged list of category info entries, either a category listing or a keyword search,
 * based on the fragment arguments. initData wires the list and scroll-to-top listeners, reads the
 * arguments and builds the first request. sendReq picks the endpoint and creates or refreshes a
 * CategoryInfoListAdapter, which loads pages into the pull-to-refresh list and also receives the
 * parent CategoryInfoFragment and this fragment. Callers can re-send requests with new parameters,
 * clear and reload the list, or swap between the list and a searching indicator.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.NoOpSwipeListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class CategoryInfoListFragment extends BaseFragment {
	@ViewInject(R.id.auz)
	PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.av0)
	ImageView mTopView;
	@ViewInject(R.id.av1)
	private RelativeLayout mSearchingView;
	@ViewInject(R.id.av3)
	private ImageView mCircle;
	private Animation loadingAnimation;
	private int showType;
	private int parentType;
	private CategoryInfoFragment parentFragment;
	private CategoryInfoListAdapter listLoader;
	private String searchKey;
	private int provinceCode;
	private int cityCode;
	private int districtCode;
	private boolean isSearch;

	private void requestList() {
		RequestParams params = new RequestParams();
		// Type and IdentityType are fixed at 0 and OrderType at 1; only ParentType and the region
		// codes come from the arguments.
		params.put("ParentType", parentType);
		params.put("Type", 0);
		params.put("ProvinceCode", provinceCode);
		params.put("CityCode", cityCode);
		params.put("DistrictCode", districtCode);
		params.put("IdentityType", 0);
		params.put("OrderType", 1);

		// The keyword is sent only for show type 1, the same case in which sendReq uses the search
		// URL.
		if (showType == 1) {
			params.put("KeyWord", searchKey);
		}
		sendReq(params);
	}

	private void setupListeners() {
		mListView.getRefreshableView().getWrappedList().setSwipeListViewListener(new NoOpSwipeListener() {

			@Override
			public void onClickFrontView(int position) {
			}

			@Override
			public void onChoiceModeChanged(boolean inMultipleChoiceMode) {
				// The scroll-to-top button is visible only while the list is in multiple choice
				// mode.
				int visibility = inMultipleChoiceMode ? View.VISIBLE : View.GONE;
				if (mTopView.getVisibility() != visibility)
					mTopView.setVisibility(visibility);
			}

			@Override
			public void onClickBackView(int position) {
			}
		});

		mTopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListView.getRefreshableView().getWrappedList().smoothScrollToPosition(0);
			}
		});
	}

	public void digg() {
		// Does nothing until sendReq has created the adapter.
		if (listLoader != null) {
			listLoader.scheduleLoad();
		}
	}

	@Override
	public View getContainerView() {
		View v = View.inflate(getActivity(), R.layout.hh, null);
		// Injection fills the annotated view fields from the inflated layout, and the listener and
		// visibility methods dereference those fields.
		if (v != null)
			ViewUtils.inject(this, v);
		return v;
	}

	public void hideSearchingView() {
		// Stops the spinner and swaps the searching view back for the list; the visibility checks
		// skip changes that are already in place.
		mCircle.clearAnimation();
		if (mSearchingView.getVisibility() == View.VISIBLE)
			mSearchingView.setVisibility(View.GONE);
		if (mListView.getVisibility() == View.GONE)
			mListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		setupListeners();

		// Missing argument keys leave the ints at 0, the search key null and isSearch false,
		// because those are Bundle's defaults.
		if (getArguments() != null) {
			showType = getArguments().getInt("tag_category_info_show_type");
			parentType = getArguments().getInt("tag_category_level_1_type");
			searchKey = getArguments().getString("tag_category_info_search_key");
			provinceCode = getArguments().getInt("tag_cagegory_info_province_code");
			cityCode = getArguments().getInt("tag_cagegory_info_city_code");
			districtCode = getArguments().getInt("tag_cagegory_info_district_code");
			isSearch = getArguments().getBoolean("tag_cagegory_info_is_search");
		}

		requestList();
	}

	public void resetRefresh(RequestParams params) {
		// Clearing first drops the old rows before the new request refills the adapter.
		if (listLoader != null)
			listLoader.clearData();
		sendReq(params);
	}

	public void sendReq(RequestParams params) {
		String url = "";

		if (showType == 1)
			url = ApiUrls.CATEGORY_INFO_SEARCH_URL;
		else
			url = ApiUrls.CATEGORY_INFO_LIST_URL;

		// A null params object makes this call do nothing at all.
		if (params != null) {
			// Every request asks for 10 rows per page, and the value is written into the caller's
			// own params object.
			params.put("pageSize", 10);
			// The parent is looked up once and cached, and the cast requires this fragment to be
			// nested in a CategoryInfoFragment.
			if (parentFragment == null)
				parentFragment = ((CategoryInfoFragment) getParentFragment());
			// The first call builds the adapter with the chosen URL, and later calls reuse it and
			// only swap the URL and params.
			if (listLoader == null) {
				listLoader = new CategoryInfoListAdapter(context, mListView, url, params, parentFragment,
						CategoryInfoListFragment.this);
				listLoader.setPage(showType);
			} else {
				listLoader.setPage(showType);
				listLoader.refreshWithUrl(url, params);
			}

			mListView.setAdapter(listLoader);
			listLoader.setEmptyMessageRes(R.string.avm);
			listLoader.setEmptyImageRes(R.drawable.kp);
			listLoader.setEmptyTextRes(-1);
			listLoader.setSearching(isSearch);

			// The searching flag applies to one request only: it is cleared after being passed on,
			// so the next plain sendReq goes out with isSearch false unless the two-argument
			// overload sets it again.
			isSearch = false;
		}
	}

	public void sendReq(RequestParams params, boolean isSearching) {
		isSearch = isSearching;
		sendReq(params);
	}

	public void showSearchingView() {
		if (mListView.getVisibility() == View.VISIBLE)
			mListView.setVisibility(View.GONE);
		if (mTopView.getVisibility() == View.VISIBLE)
			mTopView.setVisibility(View.GONE);
		if (mSearchingView.getVisibility() == View.GONE)
			mSearchingView.setVisibility(View.VISIBLE);
		// The animation is loaded once and reused on later calls, and the linear interpolator
		// keeps its rate constant.
		if (loadingAnimation == null) {
			loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.h);
			loadingAnimation.setInterpolator(new LinearInterpolator());
		}
		mCircle.startAnimation(loadingAnimation);
	}
}
