/*
 * Shows a gold-store product list under a header with two auto-playing banners, a category tab
 * strip with an overflow popup, and location, price, sales and price-range controls.
 * getContainerView adds the header and injects views; initData starts three network requests,
 * seeds the categories from a string array and creates or reloads the product adapter. The filter
 * fields (categoryCode, orderType, city, minPrice, maxPrice) are shared state: each control
 * changes them and calls loadProducts, which rebuilds the request parameters and reloads the
 * adapter. The city comes back through onActivityResult under request code 101, and top-banner
 * auto-play stops on pause and restarts on resume.
 */
package com.fendenix.advert.watch.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.activity.CityChooseActivity;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.DynamicTabView;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Title：GoldShopFragment
 * Description：黄金超市
 */
public class GoldShopFragment extends BaseShopListFragment {
	
	/**
	 * Each control is bound by both its frame and its label id, so a tap on either runs the same
	 * action.
	 */
	@OnClick(value = {
			R.id.business_product_locate_fl,R.id.business_product_locate,
			R.id.business_plug_selection,R.id.business_plug_selecte,
			R.id.business_prdouct_price_fl,R.id.business_prdouct_price,
			R.id.business_product_sales_fl,R.id.business_product_sales,
			R.id.drop_down_category
			 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.drop_down_category:
			showCategoryPopup();
			break;
		case R.id.business_product_locate:
		case R.id.business_product_locate_fl:
			selectedFilter = 0;
			openCityChooser();
			break;
		case R.id.business_prdouct_price:
		case R.id.business_prdouct_price_fl:
			togglePriceSort();
			break;
		case R.id.business_product_sales:
		case R.id.business_product_sales_fl:
			toggleSaleSort();
			break;
		case R.id.business_plug_selecte:
		case R.id.business_plug_selection:
			showPricePicker();
			break;
		default:
			break;
		}
	}
	
	
	@ViewInject(R.id.shop_banner)
	ScrollerViewPager mTopBanner;	//商家轮播图片
	
	@ViewInject(R.id.shop_banner_point)
	PointIndicateView mTopIndicate;		//商家图片轮播
	
	@ViewInject(R.id.product_category)
	DynamicTabView mCategoryTab;			//产品栏目
	
	@ViewInject(R.id.drop_down_category)
	ImageView mCategoryAnchor;		//产品分类
	
	@ViewInject(R.id.focus_today)
	ScrollerViewPager mFocusToday;			//今日关注
	
	@ViewInject(R.id.focus_today_point)
	PointIndicateView mTodayIndicate;			//今日关注图片轮播
	
	@ViewInject(R.id.gold_category_function_head)
	private LinearLayout mGoldLocateLayout;			//商户地址布局
	@ViewInject(R.id.business_product_locate_fl)
	private FrameLayout mGoldLocationFl;			//商家地址点击布局
	@ViewInject(R.id.business_product_locate)
	private TextView mGoldLocation;					//商家地址
	@ViewInject(R.id.business_prdouct_price_fl)
	private FrameLayout mGoldPriceFl;				//商户价格点击布局
	@ViewInject(R.id.business_prdouct_price)
	private TextView mGoldPrice;					//商家价格
	@ViewInject(R.id.business_product_sales_fl)
	private FrameLayout mGoldSaleFl;				//商户销量点击布局
	@ViewInject(R.id.business_product_sales)
	private TextView mGoldSale;						//商家销量
	@ViewInject(R.id.business_plug_selection)
	private FrameLayout mGoldScreenFl;				//商户筛选点击布局
	@ViewInject(R.id.business_plug_selecte)
	private TextView mGoldScreen;					//商家筛选
	@ViewInject(R.id.space_holder)
	private View mSpaceHolder;						//点击跳转
	
	List<GoldProductCategoryBean> categories;
	List<String> categoryNames;
	private int filterType = 0;		//0全网1同城.
	/**
	 * Starts at 0; the code here sets 1 for sales ordering and toggles between 2 and 3 for price
	 * ordering.
	 */
	private int orderType ;		//-2:距离升序,-1:距离降序.0全部,1:销量升序,2:销量降序,3:价格升序,4:价格降序;
	private String city;
	
	
	/**
	 * 初始化广告图片
	 */
	final void setupBanner(ScrollerViewPager banner, PointIndicateView indicate, List<CommonBannerBean> bannerBeans) {
		// The today-focus banner gets an adapter with 3000 and no click listener; any other banner
		// gets 3010 and a BannerClickListener.
		if (banner == mFocusToday) {
			banner.setAdapter(new CommonBannerAdapter(mActivity, bannerBeans, 3000));
		} else {
			int type = 3010;
			banner.setAdapter(new CommonBannerAdapter(mActivity, bannerBeans, type, new BannerClickListener(GoldShopFragment.this)));
		}
		// The indicator is sized to the bean count and starts on page 0.
		indicate.setupWithViewPager(banner, bannerBeans.size(), 0, true, new BannerPageListener(GoldShopFragment.this));
		banner.startAutoPlay();
	}

	private View headerView;

	int categoryCode = 0;

	/**
	 * Linear, case-insensitive match on Name; -1 for an empty name, no list, or no match. With
	 * five seeded names the codes are 0, 1, 2, 3, 99, so the last name gives 99.
	 */
	final int getCategoryCode(String category) {
		if (TextUtils.isEmpty(category) || categories == null) {
			return -1;
		}
		for (int i = 0; i < categories.size(); i++) {
			if (category.equalsIgnoreCase(categories.get(i).Name)) {
				return categories.get(i).Code;
			}
		}
		return -1;
	}

	double minPrice = -1;

	double maxPrice = -1;


	private int selectedFilter = -1;

	/**
	 * Clears the price range and ordering and repaints the sort labels, but neither reloads the
	 * list nor touches city or category.
	 */
	final void resetFilters() {
		minPrice = -1;
		maxPrice = -1;
		orderType = 0;
		updateSortIndicators();
	}

	/**
	 * Returns a new list each time; it is empty when categories is null.
	 */
	final List<String> getCategoryNames() {
		List<String> names = new ArrayList<String>();
		if (categories != null) {
			for (GoldProductCategoryBean category : categories) {
				names.add(category.Name);
			}
		}
		return names;
	}

	private GoldProductAdapter productAdapter;
	private int adapterMode;

	/**
	 * Needs headerView and productAdapter, so getContainerView and initData must have run first.
	 */
	final void loadProducts() {
		RequestParams params = new RequestParams();
		params.put("CategoryCode", categoryCode);
		params.put("OrderType", orderType);
		// Any city other than the resource string is sent with FilterType 1; null or that string
		// sends an empty city with FilterType 0, and the filterType field is not read here.
		if (city != null && !ResourceUtil.getString(R.string.search_merchant_title_two).equals(city)) {
			params.put("City", city);
			params.put("FilterType", 1);
		} else {
			params.put("City", "");
			params.put("FilterType", 0);
		}
		params.put("MinPrice", minPrice);
		params.put("MaxPrice", maxPrice);
		params.put("pageSize", 20);
		// Hides the empty tip before each reload so an earlier empty result does not linger.
		headerView.findViewById(R.id.empty_tip_view).setVisibility(View.GONE);
		productAdapter.reload(ApiConstants.GOLD_PRODUCT_LIST, params);
	}

	private void openCityChooser() {
		Intent intent = new Intent(mActivity, CityChooseActivity.class);
		// 101 must match the request code checked in onActivityResult.
		startActivityForResult(intent, 101);
	}

	private void showPricePicker() {
		String[] items1 = ResourceUtil.getStringArray(R.array.min_service_prices);
		String[] items2 = ResourceUtil.getStringArray(R.array.max_service_prices);
		// Both wheels open at index 0; the chosen range is handled by PricePickListener.
		DataPickerDialog.showRangePicker(mActivity, items1, 0, items2, 0, ResourceUtil.getString(R.string.advert_watch_ad_detail_tip2),
				ResourceUtil.getString(R.string.to), null,
				new PricePickListener(GoldShopFragment.this));
	}

	/**
	 * Both branches set 1, so each tap keeps sales ordering and reloads; the sales controls are
	 * disabled until togglePriceSort enables them again.
	 */
	private void toggleSaleSort() {
		if (orderType != 1) {
			orderType = 1;
		} else {
			orderType = 1;
		}
		mGoldSale.setEnabled(false);
		mGoldSaleFl.setEnabled(false);
		updateSortIndicators();
		loadProducts();
	}

	/**
	 * Cycles the price order: any other value becomes 2, then 2 and 3 alternate, e.g. 0 → 2 → 3 →
	 * 2.
	 */
	private void togglePriceSort() {
		if (orderType != 2 && orderType != 3) {
			orderType = 2;
		} else if (orderType == 2) {
			orderType = 3;
		} else if (orderType == 3) {
			orderType = 2;
		}
		mGoldSale.setEnabled(true);
		mGoldSaleFl.setEnabled(true);
		updateSortIndicators();
		loadProducts();
	}


	PopupWindow categoryPopup;

	/**
	 * Clearing the reference makes a second call a no-op, and showCategoryPopup calls this first
	 * so only one popup is open at a time.
	 */
	final void dismissCategoryPopup() {
		if (categoryPopup != null) {
			categoryPopup.dismiss();
			categoryPopup = null;
		}
	}

	private void updateSortIndicators() {
		ResourceUtil.getColor(R.color.layout_red_main);
		int selected = ResourceUtil.getColor(R.color.common_btn_red_text);
		int normal = ResourceUtil.getColor(R.color.common_bold_des_text);
		Drawable upFavourite = ResourceUtil.getDrawable(R.drawable.arrow_up);
		Drawable downR  = ResourceUtil.getDrawable(R.drawable.red_down);
		Drawable downN = ResourceUtil.getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws with each drawable's own bounds, so bounds are set from the
		// intrinsic minimum size first.
		downR.setBounds(0, 0, downR.getMinimumWidth(), downR.getMinimumHeight());
		upFavourite.setBounds(0, 0, upFavourite.getMinimumWidth(), upFavourite.getMinimumHeight());
		downN.setBounds(0, 0, downN.getMinimumWidth(), downN.getMinimumHeight());
		// Price 2 shows the up arrow and 3 the red down arrow; any other order shows the plain
		// down arrow on price.
		if (orderType == 2 || orderType == 3) {
			mGoldSale.setTextColor(normal);
			if (orderType == 2) {
				mGoldPrice.setCompoundDrawables(null, null, upFavourite, null);
			} else if (orderType == 3) {
				mGoldPrice.setCompoundDrawables(null, null, downR, null);
			}
			mGoldPrice.setTextColor(selected);
		} else {
			mGoldPrice.setCompoundDrawables(null, null, downN, null);
			mGoldPrice.setTextColor(normal);
			// Sales is highlighted only at 1; values such as -2 or 4 leave its color unchanged.
			if (orderType == -1 || orderType == 0) {
				mGoldSale.setTextColor(normal);
			} else if (orderType == 1) {
				mGoldSale.setTextColor(selected);
			}
		}
	}

	private void showCategoryPopup() {
		dismissCategoryPopup();

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View categoryPanel = inflater.inflate(R.layout.layout_gold_category_grid_view, null);
		mCategoryAnchor.setImageResource(R.drawable.arrow_up);

		categoryPopup = new PopupWindow(categoryPanel);
		AdapterGirdView gridView = (AdapterGirdView) categoryPanel.findViewById(R.id.item_list);
		// The popup lists only the names not shown as tabs, e.g. 8 names and 5 tabs give indices 5
		// to 7; subList throws if the tab count exceeds the name count.
		List<String> pop_category = categoryNames.subList(mCategoryTab.getTabCount(),
				categoryNames.size());
		gridView.setOnItemClickListener(new CategoryItemClickListener(GoldShopFragment.this, pop_category));

		gridView.setAdapter(new CategoryAdapter(mActivity, pop_category));
		categoryPanel.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.pop_menu_enter_from_top);

		categoryPanel.startAnimation(anim);

		// A non-null background together with focusable and outside-touchable lets taps outside
		// the popup and the back key close it.
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);

		categoryPopup.setWidth(LayoutParams.MATCH_PARENT);
		categoryPopup.setHeight(LayoutParams.WRAP_CONTENT);

		categoryPopup.setOnDismissListener(new PopupDismissListener(GoldShopFragment.this));

		// Anchored directly below the tab strip and spanning its full width.
		categoryPopup.showAsDropDown(mCategoryTab);
	}

	//获取所有产品分类
	private void requestCategories() {
		String url = ApiConstants.GOLD_PRODUCT_CATEGORY;
		// The returned task id is recorded with addRequestCode, as with the two banner requests
		// below.
		String taskId = RequestManager.getInstance(mActivity).get(url, new CategoryRequestCallback(GoldShopFragment.this, GoldShopFragment.this));
		addRequestCode(taskId);
	}

	private void requestTodayBanners() {
		String taskId = BaseApiHelper.fetchCategory(mActivity, WebKeys.TODAY_FOCUS, new TodayBannerCallback(GoldShopFragment.this, mActivity));
		addRequestCode(taskId);
	}


	private void requestTopBanners() {
		String taskId = BaseApiHelper.fetchCategory(mActivity, WebKeys.TOP_BANNER, new TopBannerCallback(GoldShopFragment.this, GoldShopFragment.this));
		addRequestCode(taskId);
	}

	private void setupTodayFocus() {
		mFocusToday.setTouchMode(1);
		mFocusToday.setOnTouchListener(new FocusTouchListener(GoldShopFragment.this));
	}

	private void setupTopBanner() {
		mTopBanner.setTouchMode(1);
		mTopBanner.setOnTouchListener(new TopBannerTouchListener(GoldShopFragment.this));
	}

	float touchStartX;
	float touchDownX;
	float touchDownY;

	float deltaX;
	float deltaY;
	float lastTouchX;
	float lastTouchY;

	float startY;

	boolean cityFiltered = false;

	boolean screenShown = false;

	@Override
	public View getContainerView() {
		// The header is added before initData calls setAdapter, since on older platform versions
		// ListView accepts headers only before an adapter is set.
		View rootView = super.getContainerView();
		headerView = View.inflate(getActivity(), R.layout.layout_store_gold_shop_head, null);
		listView.getRefreshableView().addHeaderView(headerView);
		ViewUtils.inject(this, rootView);
		mSpaceHolder.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void initData() {
		setupTopBanner();
		setupTodayFocus();
		requestTodayBanners();
		requestTopBanners();
		requestCategories();
		// Categories are seeded locally: each entry's code is its index except the last, which
		// gets 99; Arrays.asList gives a fixed-size list backed by the array.
		categories = new ArrayList<GoldProductCategoryBean>();
		String[] cate = ResourceUtil.getStringArray(R.array.gold_product_type_array);
		int length = cate.length;
		for (int i = 0; i < length; i++) {
			GoldProductCategoryBean c = new GoldProductCategoryBean();
			if (i==length-1) {
				c.Code = 99;
			}else {
				c.Code = i;
			}
			c.Name = cate[i];
			categories.add(c);
		}
		categoryNames = Arrays.asList(cate);
		mCategoryTab.setTabData(categoryNames, 0);
		mCategoryTab.setTabListener(new CategoryTabListener(GoldShopFragment.this));
		// The first load uses the filterType field and the raw city, which is still null here,
		// unlike loadProducts, which derives both from city.
		RequestParams params = new RequestParams();
		params.put("CategoryCode", categoryCode);
		params.put("FilterType", filterType);
		params.put("OrderType", orderType);
		params.put("City", city);
		params.put("MinPrice", minPrice);
		params.put("MaxPrice", maxPrice);
		params.put("pageSize", 20);
		// The adapter is created once; a later initData call reloads the existing one with the
		// fresh parameters.
		if (productAdapter == null) {
			productAdapter = new GoldProductAdapter(mActivity, listView, ApiConstants.GOLD_PRODUCT_LIST, params,
					headerView, adapterMode);
		} else {
			productAdapter.reload(ApiConstants.GOLD_PRODUCT_LIST, params);
		}

		listView.setAdapter(productAdapter);
		imageView.setOnClickListener(new HeaderClickListener(GoldShopFragment.this));
		listView.getRefreshableView().getWrappedList().setOnScrollListener(new ListScrollListener(GoldShopFragment.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with a non-empty city_name updates the city label and reloads; a
		// cancelled chooser leaves the filter unchanged.
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String city = data.getStringExtra("city_name");
				if (!TextUtils.isEmpty(city)) {
					this.city = city;
					mGoldLocation.setText(city);
					loadProducts();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null checks cover lifecycle calls that run before the views are injected.
		if (mTopBanner != null) {
			mTopBanner.stopAutoPlay();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mTopBanner != null) {
			mTopBanner.startAutoPlay();
		}
	}
	
	/**
	 * Gson returns null for empty input, and malformed JSON throws and is caught; in either case
	 * the Data of a newly constructed response bean is returned.
	 */
	public List<GoldProductCategoryBean> parseGoldProductCategoryBean(String json) {
		BaseResponseBean<List<GoldProductCategoryBean>> categoryResponseBean = new BaseResponseBean<List<GoldProductCategoryBean>>();
		try {
			BaseResponseBean<List<GoldProductCategoryBean>> parsed = new Gson().fromJson(json, new GoldCategoryTypeToken(
					GoldShopFragment.this).getType());
			if (parsed != null) {
				categoryResponseBean = parsed;
			}
			return categoryResponseBean.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryResponseBean.Data;
	}
	


}
