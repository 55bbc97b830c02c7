/*
 * Square home list fragment: a paged message list whose header holds a banner pager, with a second
 * copy of the same banner layout used as the list's empty-state header. initData adds the header
 * and builds the adapter; getBanner fetches the banner entries and fills both pagers, and when
 * none come back it drops the header and turns on dividers instead. isDataEmpty, set from outside,
 * picks which pager's autoplay is paused and resumed with the fragment's lifecycle. Scrolling back
 * to the top can defer a refresh until the list settles at row 0, and results from detail screens
 * update a row's counts.
 */
package com.fendenix.advert.watch.circle.trends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.swipelistview.SwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.List;

/**
 * 广场首页
 * 
 */
public class SquareHomeFragment extends BaseCircleListFragment implements ItemClickFilter {
	@ViewInject(R.id.b1u)
	ScrollerViewPager mTopBanner;
	@ViewInject(R.id.b1v)
	PointIndicateView mTopIndicate;

	TrendsHomeAdapter2 listAdapter;
	/**
	 * Last banner response; null or empty makes setupBanner hide the banner.
	 */
	List<CommonBannerBean> banners;
	/**
	 * Views inside bannerContainer, the empty-list header; mTopBanner and mTopIndicate are the
	 * matching views inside headerView.
	 */
	ScrollerViewPager bannerPager;
	PointIndicateView bannerIndicator;
	private View headerView;

	private View bannerContainer;
	/**
	 * Set through setIsDataEmpty; when true, pause and resume act on bannerPager rather than
	 * mTopBanner.
	 */
	private boolean isDataEmpty;
	/**
	 * True only after setupBanner saw at least one banner; pause and resume do nothing while it is
	 * false.
	 */
	private boolean bannerLoaded;

	/**
	 * Set by scrollToTopAndRefresh and cleared by TopRefreshScrollListener once it starts the
	 * refresh, so one scroll-to-top gives at most one refresh.
	 */
	boolean pendingRefresh;

	final void setupBanner(final ScrollerViewPager vp, PointIndicateView iv) {
		// BannerCallback calls this for both pagers with the same list, so either both calls take
		// this branch or neither does.
		if (banners == null || banners.size() < 1) {
			bannerContainer.setVisibility(View.GONE);
			listView.getRefreshableView().removeHeaderView(headerView);
			listAdapter.setShowDivider(true);
			listAdapter.notifyDataSetChanged();
			bannerLoaded = false;
			return;
		}
		bannerLoaded = true;
		// Only the length of this array reaches the indicator; with three banners, for example,
		// setup receives 3 pages and start page 0.
		String[] images = new String[banners.size()];
		for (int i = 0; i < banners.size(); i++) {
			images[i] = banners.get(i).Image;
		}
		vp.setAdapter(new CommonBannerAdapter(getActivity(), banners, 3013));
		iv.setup(vp, images.length, 0, true, new BannerPageListener(this));
		vp.startAutoPlay();
	}

	private void setupListAdapter() {
		RequestParams params = new RequestParams();
		// Pages of 20 items, with automatic paging turned off further down.
		params.put("pageSize", 20);
		String url = ApiUrls.SQUARE_MSG_LIST;
		// The adapter is built once; later calls reuse it and only reload from the URL.
		if (listAdapter == null) {
			listAdapter = new TrendsHomeAdapter2(context, listView, url, params, 2);
		} else {
			listAdapter.refreshWithUrl(url, params);
		}
		listView.setAdapter(listAdapter);

		listAdapter.setEmptyMessageRes(R.string.b2s);
		listAdapter.setEmptyImageRes(R.drawable.oi);
		listAdapter.setEmptyTextRes(-1);

		// A fresh copy of the header layout is inflated on every call and handed to the adapter as
		// its empty header, so bannerPager and bannerIndicator always point into the latest copy.
		bannerContainer = View.inflate(getActivity(), R.layout.j_, null);
		bannerPager = (ScrollerViewPager) bannerContainer.findViewById(R.id.b1u);
		bannerIndicator = (PointIndicateView) bannerContainer.findViewById(R.id.b1v);

		listAdapter.setEmptyHeaderView(bannerContainer);
		listAdapter.setAutoPaging(false);

		// Row clicks are routed through onItemClick below.
		listAdapter.setClickFilter(this);
	}

	private void pauseBanner() {
		// Nothing runs until a banner has loaded; then isDataEmpty decides which of the two pagers
		// is playing.
		if (bannerLoaded) {
			if (isDataEmpty) {
				if (bannerPager != null) {
					bannerPager.stopAutoPlay();
				}
			} else {
				if (mTopBanner != null) {
					mTopBanner.stopAutoPlay();
				}
			}
		}
	}

	private void resumeBanner() {
		if (bannerLoaded) {
			if (isDataEmpty) {
				if (bannerPager != null) {
					bannerPager.startAutoPlay();
				}
			} else {
				if (mTopBanner != null) {
					mTopBanner.startAutoPlay();
				}
			}
		}
	}

	/**
	 * Both banners are filled from this one response in BannerCallback.
	 */
	public void getBanner() {
		BaseApiHelper.fetchCategory(getActivity(), WebKeys.SQUARE_BANNER, new BannerCallback(this, this));
	}

	@Override
	public View getContainerView() {
		View result = super.getContainerView();
		// Binds view fields from the container; the banner fields are bound again from headerView
		// in initData.
		ViewUtils.inject(this, result);
		return result;
	}

	public boolean hasBanner() {
		return bannerLoaded;
	}

	@Override
	public void initData() {
		// A blank view as tall as the dimension resource is added to contentLayout before the list
		// header is built.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelOffset(R.dimen.f8));
		View view = new View(context);
		contentLayout.addView(view, lp);

		headerView = View.inflate(getActivity(), R.layout.j_, null);
		// Added before setupListAdapter so the header is already in place when the adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);
		// Binds mTopBanner and mTopIndicate to the views inside this header.
		ViewUtils.inject(this, headerView);
		setupListAdapter();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 3 returns a TrendsReturnBean; counts are rewritten, keyed by msgCode, only when
		// the bean reports stateChanged.
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && listAdapter != null) {
					TrendsReturnBean bean = (TrendsReturnBean) data.getSerializableExtra("tag_personal_trends_return_bean");
					if (bean != null && bean.stateChanged) {
						listAdapter.updateCounts(bean.msgCode, bean.resultDiggNum, bean.resultCommentNum, bean.resultShareNum, bean.resultIsDigg);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pauseBanner();
	}

	public void onListCompleted() {
		if (headerView != null) {
			headerView.setBackgroundResource(R.drawable.sb);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseBanner();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeBanner();
	}

	public void refresh() {
		if (listAdapter != null) {
			// Clearing and notifying first empties the visible rows before the reload begins.
			listAdapter.clearData();
			listAdapter.notifyDataSetChanged();
			listAdapter.startRefresh();
		}
	}

	public void scrollToTopAndRefresh() {
		if (listView != null) {
			final SwipeListView realListView = listView.getRefreshableView().getWrappedList();
			int first = realListView.getFirstVisiblePosition();
			// Already at the top means no scroll and no refresh.
			if (first == 0) {
				return;
			}
			// Short distances scroll smoothly; longer ones jump to row 3 first, so from row 40,
			// for example, the animation covers only rows 3 down to 0.
			if (first < 3) {
				realListView.smoothScrollToPosition(0);
			} else {
				realListView.setSelection(3);
				realListView.smoothScrollToPosition(0);
			}

			// The refresh waits for the scroll to finish; the listener below starts it.
			pendingRefresh = true;

			// Replaces the list's scroll listener and stays installed; later scroll-state changes
			// at row 0 do nothing while pendingRefresh is false.
			realListView.setOnScrollListener(new TopRefreshScrollListener(this, realListView));
		}
	}

	public void setIsDataEmpty(boolean isDataEmpty) {
		this.isDataEmpty = isDataEmpty;
	}

	/** Row actions run only for rows that hold an item. */
	@Override
	public boolean onItemClick(int position) {
		// With 5 items, for example, positions 0 to 4 pass, while -1 and 5 are refused.
		return listAdapter != null && position >= 0 && position < listAdapter.getCount();
	}

	public void updateItem(TrendsReturnBean bean) {
		if (listAdapter != null && bean != null) {
			listAdapter.updateCounts(bean.msgCode, bean.resultDiggNum, bean.resultCommentNum, bean.resultShareNum,
					bean.resultIsDigg);
		}
	}

	private static final class BannerCallback extends ApiCallback<JSONObject> {
	BannerCallback(SquareHomeFragment fragment, Object tag) {
	  super(tag);
	  this.fragment=fragment;
	 }


	final SquareHomeFragment fragment;

	 @Override
				public void onSuccess(JSONObject response) {
					// Each response overwrites banners; a null or empty list hides both banner
					// areas.
					fragment.banners = BaseApiHelper.parseBannerList(response.toString());
					fragment.setupBanner(fragment.mTopBanner, fragment.mTopIndicate);
					fragment.setupBanner(fragment.bannerPager, fragment.bannerIndicator);
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					// On failure banners and bannerLoaded keep their previous values.
					LogUtils.e("CategoryInfoHomeActivity", errorMessage);
				}


	}

	private static final class BannerPageListener implements PageScrollListener {
	BannerPageListener(SquareHomeFragment fragment) {
	  this.fragment=fragment;
	 }


	final SquareHomeFragment fragment;

	 @Override
				public void onScrollStateChanged(int state) {
				}


				@Override
				public void onScrollPositionChanged(int position, float positionOffset, int positionPixelOffset) {
				}


				@Override
				public void onScrollPageSelected(int position) {
				}


	}

	private static final class TopRefreshScrollListener implements AbsListView.OnScrollListener {
	TopRefreshScrollListener(SquareHomeFragment fragment, SwipeListView listView) {
	  this.fragment=fragment;
	  this.listView=listView;
	 }


	final SquareHomeFragment fragment;
	final SwipeListView listView;

	 @Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Runs on every scroll-state change, including the settle after
						// smoothScrollToPosition; the first change seen at row 0 with a pending
						// refresh starts it and clears the flag.
						if (listView.getFirstVisiblePosition() == 0 && fragment.pendingRefresh) {
							if (fragment.listAdapter != null) {
								fragment.listAdapter.startRefresh();
							}
							fragment.pendingRefresh = false;
						}
					}


					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}


	}
}
