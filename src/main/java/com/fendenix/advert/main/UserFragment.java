/*
 * Builds the home screen from a USER_MAIN response: a top banner merged from two lists, a middle
 * banner, a recommended-goods grid, an enterprise grid, a post-board list and an icon select bar.
 * initData sets up the select bar first. restoreUserMain then parses any cached response so
 * content appears at once, and it always requests a fresh copy, with a progress indicator only
 * when no cache existed. parseUserMain feeds each section from one response. The post board is
 * also saved under its own key and reloaded in onResume once AppStorage reports it expired. Banner
 * auto-play stops in onPause and restarts in onResume.
 */
package com.fendenix.advert.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.postboard.PostBoardItemBean;
import com.fendenix.advert.watch.postboard.PostBoardMainActivity;
import com.fendenix.advert.watch.postboard.PostBoardAdapter;
import com.fendenix.advert.watch.ranklist.HomeOfRankingListActivity;
import com.fendenix.advert.watch.redpacket.RedPacketHomeActivity;
import com.fendenix.advert.watch.searchmerchant.SearchMerchantHomeActivity;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;
import com.fendenix.advert.widget.HorizontalSelectView;
import com.fendenix.advert.widget.ItemSelectListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.widget.pulltorefresh.LoadingLayoutConfig;
import com.mz.platform.widget.pulltorefresh.LoadingState;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements ItemSelectListener {
	/**
	 * Used bare until onCreate prepends AppStorage.getCachePrefix(); restoreUserMain reads the
	 * prefixed form.
	 */
	String mainCacheKey = "userMain";
	/**
	 * Kept unprefixed; each use adds AppStorage.getCachePrefix() at the call site, both when
	 * showPostBoard saves and when onResume checks expiry.
	 */
	private String boardCacheKey = "userBoard";
	/**
	 * Age limit passed to AppStorage.isExpired for the board cache: 54000 ms is 54 seconds.
	 */
	private final long refreshIntervalMs = 54000L;

	@ViewInject(R.id.propaganda_banner)
	private ScrollerViewPager mMidBanner;
	@ViewInject(R.id.propaganda_banner_point)
	private PointIndicateView mMidIndicate;
	@ViewInject(R.id.user_banner)
	private ScrollerViewPager mTopBanner;
	@ViewInject(R.id.user_banner_point)
	private PointIndicateView mTopIndicate;
	@ViewInject(R.id.goods_select)
	private GridView mUserGoods;
	@ViewInject(R.id.user_select)
	HorizontalSelectView mUserSelect;
	@ViewInject(R.id.propaganda_banner)
	private ImageView mBanner;

	@ViewInject(R.id.goods_refresh)
	TextView mTvNextPage;

	@ViewInject(R.id.info_content)
	private View mInfoContent;
	@ViewInject(R.id.user_content)
	private LinearLayout mUserContent;
	@ViewInject(R.id.enterprise_recommond_select)
	private GridView mUserEnterprise;
	@ViewInject(R.id.more_enterprise)
	private TextView mTvMoreEnterprise;
	@ViewInject(R.id.enterprise_recommond)
	private RelativeLayout mEnterpriseContent;
	@ViewInject(R.id.enterprise_infos)
	private ListView mListInfo;

	@ViewInject(R.id.pull_scroll)
	PullToRefreshScrollView mScrollView;

	SelectBarAdapter selectBarAdapter;

	/**
	 * Static, so the listener set through setReponseListener is shared by every instance;
	 * parseUserMain hands it the message count.
	 */
	private static ResponseListener responseListener;

	/**
	 * For a non-null bean with a non-empty PictureUrl, loads the picture into an ImageView that is
	 * not attached to any layout here, and saves the bean as JSON at the splash path; otherwise
	 * does nothing.
	 */
	private void showSplash(SplashScreenBean bean) {
		/** 预加载并缓存广告启动页 */
		if (bean != null && !TextUtils.isEmpty(bean.PictureUrl)) {
			ImageView splash = new ImageView(mContext);
			ImageLoader.getInstance(mContext).loadImage(bean.PictureUrl, splash);
			AppStorage.save(new Gson().toJson(bean), AppStorage.getSplashPath());
		}
	}

	/**
	 * The top banner gets adapter type 3017 with no click listener, and any other banner gets type
	 * 3001 with BannerItemClickListener. The indicator is sized by items.size() and starts at page
	 * 0, then auto-play begins.
	 */
	private void setupBanner(ScrollerViewPager banner, PointIndicateView indicator, List<CommonBannerBean> items) {
		if (banner == mTopBanner) {
			banner.setAdapter(new CommonBannerAdapter(getActivity(), items, 3017));
		} else {
			banner.setAdapter(new CommonBannerAdapter(getActivity(), items, 3001, new BannerItemClickListener(this)));
		}

		indicator.setupWithViewPager(banner, items.size(), 0, true, new BannerIndicatorListener(this));
		banner.startAutoPlay();
	}

	/**
	 * Null or empty lists return early, leaving the middle banner as it was.
	 */
	private void setupMidBanner(List<CommonBannerBean> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		setupBanner(mMidBanner, mMidIndicate, items);
	}

	/**
	 * Business items come first in their given order, then normal ones; e.g. 2 business and 3
	 * normal give 5 pages, the last 3 with Type -1.
	 */
	private void mergeBanners(List<CommonBannerBean> normalItems, List<CommonBannerBean> bussinessItemes) {

		List<CommonBannerBean> items = new ArrayList<>();
		if (bussinessItemes != null && bussinessItemes.size() > 0)
			items.addAll(bussinessItemes);
		if (normalItems != null && normalItems.size() > 0) {
			for (int i = 0; i < normalItems.size(); i++) {
				CommonBannerBean bannerBean = normalItems.get(i);
				// Sets Type in place on the bean object taken from the response list.
				bannerBean.Type = -1;
				items.add(bannerBean);
			}
		}

		// When both lists are empty the top banner is left untouched.
		if (items.size() > 0) {
			setupBanner(mTopBanner, mTopIndicate, items);
		}
	}

	void showRecommendGoods(List<RecommendBean> beans) {

		// Returns before re-enabling mTvNextPage, so a disable done by loadNextPage stays in
		// effect for empty results.
		if (beans == null || beans.size() == 0) {
			return;
		}

		// The first call creates the adapter; later calls push new data into the same adapter.
		if (mUserGoods.getAdapter() == null) {
			mUserGoods.setAdapter(new RecommendGoodsAdapter(getActivity(), beans));
		} else {
			((RecommendGoodsAdapter) mUserGoods.getAdapter()).setData(beans);
		}
		// Re-enables the next-page button that loadNextPage disabled while its request was out.
		mTvNextPage.setEnabled(true);
	}

	private void showEnterprise(List<EnterpriseInfoBean> beans) {

		// Null or empty input hides both enterprise views; otherwise they are shown and a new
		// adapter is set on each call.
		if (beans == null || beans.size() == 0) {
			mEnterpriseContent.setVisibility(View.GONE);
			mUserEnterprise.setVisibility(View.GONE);
			return;
		} else {
			mEnterpriseContent.setVisibility(View.VISIBLE);
			mUserEnterprise.setVisibility(View.VISIBLE);
		}

		mUserEnterprise.setAdapter(new EnterpriseAdapter(getActivity(), beans));
		mTvMoreEnterprise.setEnabled(true);
	}

	final void showPostBoard(List<PostBoardItemBean> beans) {
		// Empty input hides the section and skips the cache save; non-empty input is shown and
		// saved as JSON under the prefixed board key that onResume passes to AppStorage.isExpired.
		if (beans == null || beans.size() == 0) {
			mInfoContent.setVisibility(View.GONE);
			mListInfo.setVisibility(View.GONE);
			return;
		} else {
			mInfoContent.setVisibility(View.VISIBLE);
			mListInfo.setVisibility(View.VISIBLE);

		}
		mListInfo.setAdapter(new PostBoardAdapter(mContext, beans));
		AppStorage.save(new Gson().toJson(beans), AppStorage.getCachePrefix() + boardCacheKey);
	}

	/**
	 * Pairs the i-th drawable with the i-th name from user_select_names, so both must be in the
	 * same order, and the loop runs over names.length, so the string array can have at most 12
	 * entries. Only index 4 is flagged hasMsg.
	 */
	private List<SelectBean> buildSelectItems() {
		int[] resIds = { R.drawable.user_silver_selector, R.drawable.user_sales_off_selector,
				R.drawable.user_silver_shop_selector, R.drawable.user_gold_shop_selector, R.drawable.user_pkg_selector,
				R.drawable.sec_exchange_selector, R.drawable.user_liberty_selector, R.drawable.user_more_selector,
				R.drawable.user_collect_selector, R.drawable.user_enterprise_selector,
				R.drawable.user_merchant_selector, R.drawable.user_advertise_selector };
		String[] names = getResources().getStringArray(R.array.user_select_names);

		SelectBean item = null;

		List<SelectBean> items = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			item = new SelectBean();
			item.resId = resIds[i];
			item.selectName = names[i];
			if (4 == i) {
				item.hasMsg = true;
			} else {
				item.hasMsg = false;
			}
			items.add(item);
		}

		return items;
	}

	private void setupSelectBar() {
		selectBarAdapter = new SelectBarAdapter(getActivity(), buildSelectItems());
		mUserSelect.setAdapter(selectBarAdapter);
	}

	private void refreshBoard() {
		// Requests only the post-board list; BoardCallback receives the result.
		RequestManager.getInstance(mContext).request(ApiUrls.POST_BOARD_LIST, new BoardCallback(this, this));
	}

	/**
	 * Page number sent as PageIndex with each next-page request, starting at 1.
	 */
	int pageIndex = 1;

	private void loadNextPage() {

		// Disabled before sending, so repeated taps cannot send duplicate requests until
		// showRecommendGoods enables it again.
		mTvNextPage.setEnabled(false);
		RequestParams param = new RequestParams();
		param.put("PageIndex", pageIndex);
		RequestManager.getInstance(mContext).requestWithParams(ApiUrls.RECOMMEND_PRODUCT_PAGE, param,
				new NextPageCallback(this, this));
	}

	/**
	 * goods_refresh loads another goods page in place; the other two ids open activities.
	 */
	@OnClick({ R.id.more_enterprise, R.id.goods_refresh, R.id.more_infos })
	private void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.goods_refresh:
			loadNextPage();
			break;
		case R.id.more_enterprise:
			intent = new Intent(mContext, SearchResultActivity.class);
			break;
		case R.id.more_infos:
			intent = new Intent(mContext, PostBoardMainActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Static setter for the shared listener; passing null stops message-count delivery.
	 */
	public static void setReponseListener(ResponseListener listener) {
		responseListener = listener;
	}

	public void getUnReadCount() {
		// Sends UNREAD_COUNT and registers the returned request code with addRequestCode.
		addRequestCode(RequestManager.getInstance(mContext).request(
				ApiUrls.UNREAD_COUNT, new UnreadCountCallback(this, this)));
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_fragment_user, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * With isShowProgress true the request code goes to showProgress, otherwise only to
	 * addRequestCode; restoreUserMain picks the flag by whether a cache existed.
	 */
	void loadUserMain(boolean isShowProgress) {
		String code = RequestManager.getInstance(mContext).request(ApiUrls.USER_MAIN,
				new UserMainCallback(this, this));
		if (isShowProgress) {
			showProgress(code, false);
		} else {
			addRequestCode(code);
		}
	}

	@Override
	public void initData() {
		// Must run before restoreUserMain: parseUserMain calls setPkgCount, which does nothing
		// while selectBarAdapter is null.
		setupSelectBar();
		restoreUserMain();

		mScrollView.setOnRefreshListener(new PullRefreshListener(this));

		LoadingLayoutConfig config = new LoadingLayoutConfig<LoadingState>(mContext);
		// The refreshing state uses the raw resource refresh.
		config.setStateResource(LoadingState.REFRESHING, R.raw.refresh);
		mScrollView.setLoadingConfig(config);

		mUserSelect.setItemListener(this);
		mUserSelect.setOnTouchListener(new SelectTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prepends the cache prefix so restoreUserMain reads the prefixed key.
		mainCacheKey = AppStorage.getCachePrefix() + mainCacheKey;
	}

	private void restoreUserMain() {
		String cached = AppStorage.read(mainCacheKey);
		// No cached text means a load with progress; a cache is parsed and shown at once, then a
		// fresh copy is requested without progress.
		if (TextUtils.isEmpty(cached)) {
			loadUserMain(true);
		} else {
			parseUserMain(cached);
			loadUserMain(false);
		}
	}

	/**
	 * Wraps the count in a one-element array for the adapter; calls made before setupSelectBar are
	 * dropped.
	 */
	public void setPkgCount(int pkgCount) {
		if (selectBarAdapter != null) {
			selectBarAdapter.setMsgCounts(new int[] { pkgCount });
		}
	}

	void parseUserMain(String cached) {
		// Parse errors and any exception thrown by the section methods are caught and printed, so
		// sections updated before the failing step keep their new content.
		try {
			// UserMainTypeToken supplies the generic type so Gson builds a BaseResponseBean of
			// UserMainBean.
			BaseResponseBean<UserMainBean> resp = new Gson().fromJson(cached, new UserMainTypeToken(this).getType());
			if (resp != null && resp.Data != null) {
				setPkgCount(resp.Data.DirectAdvertUnreadCount);
				if (responseListener != null) {
					responseListener.onMsg(resp.Data.MessageCount);
				}
				showSplash(resp.Data.SplashAdvertIndex);
				mergeBanners(resp.Data.BannerAdvertList, resp.Data.SelfBannerAdvertList);
				showRecommendGoods(resp.Data.RecommendProductList);
				setupMidBanner(resp.Data.MidBannerAdvertList);
				showEnterprise(resp.Data.EnterpriseRecommend);
				showPostBoard(resp.Data.PostBoardList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Final int fields with constant initializers are compile-time constants, which lets
	 * onItemClick use them as case labels; they follow the order of buildSelectItems.
	 */
	final int selectIndex0 = 0, selectIndex1 = 1, selectIndex2 = 2, selectIndex3 = 3, selectIndex4 = 4,
			selectIndex5 = 5, selectIndex6 = 6, selectIndex7 = 7, selectIndex8 = 8, selectIndex9 = 9,
			selectIndex10 = 10, selectIndex11 = 11;

	/**
	 * Several indexes share StoreMainActivity or PostBoardMainActivity and differ only in the tab
	 * extra; e.g. index 1 opens the store with tabShopPosition 1 and index 8 with 0.
	 */
	@Override
	public void onItemClick(int selectItem) {
		Intent i = null;
		switch (selectItem) {
		case selectIndex0:
			i = new Intent(getActivity(), WatchAdvertMainActivity.class);
			break;
		case selectIndex1:
			i = new Intent(getActivity(), StoreMainActivity.class);
			i.putExtra("tabShopPosition", 1);
			break;
		case selectIndex2:
			i = new Intent(getActivity(), RedPacketHomeActivity.class);
			break;
		case selectIndex3:
			i = new Intent(getActivity(), UserVipActivity.class);
			break;
		case selectIndex4:
			i = new Intent(getActivity(), AdvertCollectActivity.class);
			break;
		case selectIndex5:
			i = new Intent(mContext, PostBoardMainActivity.class);
			i.putExtra("tabPosition", 2);
			break;
		case selectIndex6:
			i = new Intent(mContext, PostBoardMainActivity.class);
			i.putExtra("tabPosition", 0);
			break;
		case selectIndex7:
			i = new Intent(getActivity(), StoreMainActivity.class);
			i.putExtra("tabShopPosition", 2);
			break;
		case selectIndex8:
			i = new Intent(mContext, StoreMainActivity.class);
			i.putExtra("tabShopPosition", 0);
			break;
		case selectIndex9:
			// 处于状态100时先滚动到末尾并切换状态，否则进入排行榜
			if (selectBarAdapter.getMoreState() == 100) {
				// This branch starts no activity: it scrolls the bar to its right edge and sets
				// state 101, so only a later tap on index 9 opens the ranking list.
				mUserSelect.smoothScrollTo(mUserSelect.getRight(), (int) mUserSelect.getY());
				selectBarAdapter.setMoreState(101);
			} else {
				i = new Intent(getActivity(), HomeOfRankingListActivity.class);
			}
			break;
		case selectIndex10:
			i = new Intent(getActivity(), SearchMerchantHomeActivity.class);
			break;
		case selectIndex11:
			i = new Intent(mContext, PostBoardMainActivity.class);
			i.putExtra("tabPosition", 1);
			break;

		default:
			break;
		}

		if (i != null) {
			startActivity(i);
		}
	}

	float scrollOffset = 0.0f;

	/**
	 * Stops both banners while hidden; the null checks cover a pause before the views were
	 * injected.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mTopBanner != null) {
			mTopBanner.stopAutoPlay();
		}
		if (mMidBanner != null) {
			mMidBanner.stopAutoPlay();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mTopBanner != null) {
			mTopBanner.startAutoPlay();
		}

		if (mMidBanner != null) {
			mMidBanner.startAutoPlay();
		}

		// Refreshes only the board, and only when AppStorage.isExpired reports its cache older
		// than refreshIntervalMs, so resumes within the interval keep the shown list.
		if (AppStorage.isExpired(AppStorage.getCachePrefix() + boardCacheKey, refreshIntervalMs)) {
			refreshBoard();
		}

	}

	@OnItemClick(R.id.enterprise_recommond_select)
	public void onUserEnterpriseItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the bean from the adapter at the tapped position and opens the business detail
		// with comefrom 0 and its EnterpriseId.
		EnterpriseInfoBean bean = (EnterpriseInfoBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(mContext, BusinessDetailActivity.class);
		intent.putExtra("comefrom", 0);
		intent.putExtra("enterprise_id", bean.EnterpriseId);
		startActivity(intent);
	}

	@OnItemClick(R.id.goods_select)
	public void onUserGoodsItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecommendBean bean = (RecommendBean) parent.getAdapter().getItem(position);
		Intent intent = null;
		// Type 1 opens gold detail with the product id only. Types 0 and 3 open silver detail with
		// the product and advert ids, and 3 also passes silver_type_key false. Any other Type
		// starts nothing.
		if (bean.Type == 1) {
			intent = new Intent(mContext, GoldProductDetailActivity.class);
			intent.putExtra("product_id_key", bean.Id);
		} else if (bean.Type == 0) {
			intent = new Intent(mContext, SilverProductDetailActivity.class);
			intent.putExtra("product_id_key", bean.Id);
			intent.putExtra("advert_id_key", bean.AdvertId);
		} else if (bean.Type == 3) {
			intent = new Intent(mContext, SilverProductDetailActivity.class);
			intent.putExtra("product_id_key", bean.Id);
			intent.putExtra("advert_id_key", bean.AdvertId);
			intent.putExtra("silver_type_key", false);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
