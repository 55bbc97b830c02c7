/*
 * Shows a merchant list that the user narrows by category, area, sort order and VIP/silver flags.
 * Each filter tab opens a panel inside mShowDialgLayout, and each dialog or panel choice writes
 * the filter fields and calls merchantAdapter.refresh(buildFilterParams()). Area and category
 * lists are read from the local database; they are fetched from the server when the database has
 * none, and categories also when their saved timestamp is missing or too old. A location refresh
 * is started from the header and its result comes back through the Handler. initialTab and the
 * filter fields must be set before the adapter is built, because the adapter takes them at
 * construction.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.AreaListAdapter;
import com.mz.platform.widget.ChooseAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;
import com.mz.platform.widget.OnChooseItemListener;
import com.mz.platform.widget.RegionSelectListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.stickylistheaders.CityStickyAdapter;
import com.mz.platform.widget.stickylistheaders.OnRefreshListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.createmerchants.CategoryBean;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter state lives in plain fields (categoryId, provinceId, cityId, districtId, sortType, isVip,
 * isSilver), and each list refresh rebuilds its request parameters from them.
 */
public class SearchMerchantHomeActivity extends BaseActivity {

	@ViewInject(R.id.aj6)
	private LinearLayout mFunctionHeadLayout;
	@ViewInject(R.id.ajc)
	TextView mTvLocationInfo;
	@ViewInject(R.id.aj_)
	TextView mTvTwo;
	@ViewInject(R.id.aj8)
	TextView mTvOne;
	@ViewInject(R.id.ajb)
	TextView mTvThree;
	@ViewInject(R.id.ajg)
	private LinearLayout mShowDialgLayout;
	@ViewInject(R.id.aje)
	private PullToRefreshSwipeListView mList;//列表
	/**
	 * Stays null until initMerchantList runs, so every refresh path depends on initMerchantHome
	 * having completed first.
	 */
	MerchantListAdapter merchantAdapter = null;
	
	/**
	 * Identify which filter panel is open; currentTab is SHOW_WIN_NONE whenever no panel is shown.
	 */
	public static final int SHOW_WIN_NONE = 1000;
	public static final int SHOW_WIN_ONE = 1001;
	public static final int SHOW_WIN_TWO = 1002;
	public static final int SHOW_WIN_THREE = 1003;
	int currentTab = SHOW_WIN_NONE;
	
	/**
	 * Assigned in buildCategoryItems before any remote category load starts, so the success
	 * callback in loadCategoriesRemote can save its timestamp through it.
	 */
	Preferences prefs6;
	private int initialTab;
	
	/**
	 * True only when a tab is tapped while no panel is open, so switching straight from one panel
	 * to another skips the entrance animation.
	 */
	private boolean animateNext = true;
	
	int sortType = 0;
	/**
	 * Only an intermediate value; it is copied into sortType as soon as a sort item is checked.
	 */
	int pendingSortType = 0;
	private int sortIndex;
	int categoryId = 0;
	int provinceId = 0;
	/**
	 * Province highlighted in the area panel's left list; it becomes provinceId only when a region
	 * in the right list is picked.
	 */
	int pendingProvinceId = 0;
	int cityId = 0;
	int districtId = 0;

	Animation refreshAnimation;

	/**
	 * These match the ids from buildDistanceItems, which are array indexes, so item 0 drives isVip
	 * and item 1 drives isSilver.
	 */
	public final int IS_VIP = 0;
	public final int IS_SILVER = 1;
	boolean isVip = false;
	boolean isSilver = false;
	
	/**
	 * Shown on the area tab when the chosen region's name equals R.string.g1; it is updated to the
	 * province's name whenever a province is tapped.
	 */
	String areaName;

	/**
	 * Sent with every list request under the "pageSize" key.
	 */
	private final int pageSize = 30;
	
	/**
	 * Inflates layout fg, sets the title and then builds the header and list.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.fg);
		setTitle(R.string.fk);
		// This must be read before initMerchantHome, because the merchant adapter is built
		// there with this value.
		initialTab = getIntent()
				.getIntExtra("which_tab", 0);
		initMerchantHome();
	}

	@OnClick({ R.id.apj, R.id.apf, R.id.aj7, R.id.aj9, R.id.aja, R.id.ajd, R.id.ajf })
	private void onClick(View v) {
		// Decided before resetFilterTabs runs, because that call sets currentTab back to
		// SHOW_WIN_NONE.
		if (currentTab == SHOW_WIN_NONE) {
			animateNext = true;
		} else {
			animateNext = false;
		}
		switch (v.getId()) {
		case R.id.apj:
			Intent intent = new Intent(this, SearchMerchantActivity.class);
			startActivity(intent);
			break;
		case R.id.apf:
			finish();
			break;
		case R.id.aj7:
			// resetFilterTabs closes any open panel and returns the tab that was open. If that was
			// this same tab, the panel stays closed, so a second tap on a tab toggles its panel
			// off.
			if (resetFilterTabs(currentTab) != SHOW_WIN_ONE) {
				currentTab = SHOW_WIN_ONE;
				updateTabHighlight();
			}
			break;
		case R.id.aj9:
			if (resetFilterTabs(currentTab) != SHOW_WIN_TWO) {
				currentTab = SHOW_WIN_TWO;
				updateTabHighlight();
			}
			break;
		case R.id.aja:
			if (resetFilterTabs(currentTab) != SHOW_WIN_THREE) {
				currentTab = SHOW_WIN_THREE;
				updateTabHighlight();
			}
			break;
		case R.id.ajd:
			// A non-null animation means a location request is still running; further taps are
			// ignored until the handler clears it.
			if (refreshAnimation == null) {
				findViewById(R.id.ajd).clearAnimation();
				BaseApiHelper.startLocation(this, handler);
				refreshAnimation = AnimationUtils.loadAnimation(this,
						R.anim.h);
				LinearInterpolator lin = new LinearInterpolator();
				refreshAnimation.setInterpolator(lin);
				findViewById(R.id.ajd).startAnimation(refreshAnimation);
			}
			break;
		case R.id.ajf:
			showSortDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Restores all three tab labels to color u with icon iz and removes any panel. The argument is
	 * returned unchanged, so onClick can compare it with the tab that was open.
	 */
	final int resetFilterTabs(int which) {
		currentTab = SHOW_WIN_NONE;

		int red = ResourceUtil.getColor(R.color.u);
		Drawable drawable = ResourceUtil
				.getDrawable(R.drawable.iz);
		// setCompoundDrawables draws a drawable using its bounds, so the bounds are set from its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mTvOne.setTextColor(red);
		mTvOne.setCompoundDrawables(null, null, drawable, null);
		mTvTwo.setTextColor(ResourceUtil.getColor(R.color.u));
		mTvTwo.setCompoundDrawables(null, null, drawable, null);
		mTvThree.setTextColor(ResourceUtil.getColor(R.color.u));
		mTvThree.setCompoundDrawables(null, null, drawable, null);
		mShowDialgLayout.removeAllViews();
		return which;
	}

	/**
	 * Builds the left column of the area panel: an "any" entry first, then a header from the
	 * stored "province" preference (or R.string.hp), then the given beans. The isCheck flag of
	 * each given bean is overwritten so that only the one whose RegionId equals provinceId is
	 * checked. The "any" entry is checked only when province, city and district are all 0.
	 */
	private List<BaiduAreaBean> buildAreaItems(List<BaiduAreaBean> list) {
		List<BaiduAreaBean> areaList = new ArrayList<BaiduAreaBean>();
		BaiduAreaBean anyBean = new BaiduAreaBean();
		anyBean.Name = getString(R.string.fo);
		anyBean.Level = -1;
		anyBean.RegionId = -1;
		if (cityId == 0 && provinceId == 0 && districtId == 0) {
			anyBean.isCheck = true;
		}
		areaList.add(anyBean);
		
		// add province
		Preferences prefs = Preferences.getInstance(this);
		BaiduAreaBean provinceBean = new BaiduAreaBean();
		provinceBean.Name = prefs.getString("province",
				getString(R.string.hp));
		provinceBean.RegionId = -1;
		areaList.add(provinceBean);
		
		for (int i = 0; i < list.size(); i++) {
			BaiduAreaBean bean = list.get(i);
			if (provinceId == bean.RegionId) {
				bean.isCheck = true;
			} else {
				bean.isCheck = false;
			}
			areaList.add(bean);
		}
		return areaList;
	}

	private void loadAreaList(final int parentId, final View view,
			final int height) {
		// When nothing is stored locally, the remote load saves the areas and then fills the panel
		// from the database.
		List<BaiduAreaBean> list = getAreasByParent(parentId);
		if (list == null || list.size() == 0) {
			loadAreaRemote(parentId, view, height);
		} else {
			fillAreaPanel(view, height, list);
		}
	}

	/**
	 * Builds a two-column area picker. The left sticky list shows the items from buildAreaItems.
	 * The right list, an AreaListAdapter, shows the children of whichever province is tapped, and
	 * picking one of those children applies the filter.
	 */
	private void fillAreaPanel(final View view, final int finalHeight,
			List<BaiduAreaBean> dealItems) {
		List<BaiduAreaBean> items;

		items = new ArrayList<BaiduAreaBean>();
		items = buildAreaItems(dealItems);

		final StickyListHeadersListView headerList = (StickyListHeadersListView) view
				.findViewById(R.id.bnf);
		final CityStickyAdapter adapter1 = new CityStickyAdapter(this,
				items);
		headerList.setAdapter(adapter1);
		final ListView lv = (ListView) view.findViewById(R.id.bnh);
		ProgressBar bar = (ProgressBar) view.findViewById(R.id.bng);
		final AreaListAdapter lvAdapter = new AreaListAdapter(
				SearchMerchantHomeActivity.this, bar, -1);
		lv.setAdapter(lvAdapter);
		// Turns the picked region into province, city and district ids. shortRegionId -1 clears
		// all three. fullRegionId -1 keeps only the pending province. A fullRegionId equal to the
		// province makes the pick a city. Any other value makes it a city plus district. For
		// example, with pendingProvinceId 10, a pick of (10, 25) gives city 25 and district 0, and
		// a pick of (25, 40) gives city 25 and district 40.
		lvAdapter.bindListView(lv, new RegionSelectListener() {
			@Override
			public void onRegionSelected(String regionName, int fullRegionId,
					int shortRegionId) {
				resetFilterTabs(SHOW_WIN_NONE);
				if (regionName.equals(ResourceUtil
						.getString(R.string.g1))) {
					mTvTwo.setText(areaName);
				} else {
					mTvTwo.setText(regionName);
				}
				
				if (shortRegionId == -1) {
					provinceId = 0;
					cityId = 0;
					districtId = 0;
				} else if (fullRegionId == -1) {
					provinceId = pendingProvinceId;
					cityId = 0;
					districtId = 0;
				} else if (fullRegionId == pendingProvinceId) {
					provinceId = pendingProvinceId;
					cityId = shortRegionId;
					districtId = 0;
				} else {
					provinceId = pendingProvinceId;
					cityId = fullRegionId;
					districtId = shortRegionId;
				}
				
				merchantAdapter.refresh(buildFilterParams());
			}
		});

		adapter1.setOnCitySelectedListener(new OnRefreshListener() {

			@Override
			public void onItemSelected(BaiduAreaBean chooseItemBean) {
				// Tapping a province only records it and reloads the right column; the merchant
				// list is not refreshed until a region is picked there.
				pendingProvinceId = chooseItemBean.RegionId;
				areaName = chooseItemBean.Name;
				lvAdapter.setParentId(chooseItemBean.RegionId);
			}
		});

		// Both columns get the panel height less dimension c1, and each uses weight 1 to take its
		// share of the row.
		LinearLayout.LayoutParams paramsHeaderList = new LinearLayout.LayoutParams(
				0, finalHeight - ResourceUtil.getDimensionPixelOffset(R.dimen.c1));
		paramsHeaderList.weight = 1;
		headerList.setLayoutParams(paramsHeaderList);

		LinearLayout.LayoutParams paramsLv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, finalHeight - ResourceUtil.getDimensionPixelOffset(R.dimen.c1));
		paramsLv.weight = 1;
		lv.setLayoutParams(paramsLv);
		// Restores the previous choice when the panel reopens. With a province filter active, the
		// right column shows that province's children and checks the district if one is set,
		// otherwise the city. Without one, it checks the -1 entry.
		if (provinceId != 0) {
			pendingProvinceId = provinceId;
			lvAdapter.setParentId(provinceId);
			if (districtId == 0) {
				lvAdapter.checkRegion(cityId);
			} else {
				lvAdapter.checkRegion(districtId);
			}
		} else {
			lvAdapter.checkRegion(-1);
		}
	}

	/**
	 * An empty result means either a remote load has just started or there is nothing to show. In
	 * the first case, the load's success callback calls this method again once the database is
	 * filled.
	 */
	private void loadCategoryList(final ListView lv, final ProgressBar bar, final int finalHeight) {
		List<ChooseItemBean> items = buildCategoryItems(lv, bar, finalHeight);
		if (items == null || items.size() == 0) {
			return;
		} else {
			fillCategoryList(lv, items, finalHeight);
		}
	}

	private void fillCategoryList(final ListView lv,
			List<ChooseItemBean> items, final int finalHeight) {
		// The same adapter setup serves both the category panel and the sort panel; onItemChecked
		// uses currentTab to decide which filter the checked item sets.
		final ChooseAdapter lvAdapter = new ChooseAdapter(
				this, 0, items,
				10001, lv);
		lv.setAdapter(lvAdapter);
		lvAdapter.setListener(new OnChooseItemListener() {

			@Override
			public void onItemChecked(ChooseItemBean bean) {

				if (currentTab == SHOW_WIN_ONE) {
					mTvOne.setText(bean.name);
					categoryId = bean.id;
				} else if (currentTab == SHOW_WIN_THREE) {
					mTvThree.setText(bean.name);
					// Maps sort list positions to sortType, the reverse of buildSortItems:
					// position 0 gives 0, position 1 gives 2, and any other position gives 1. So
					// checking the third item sets sortType 1.
					if (bean.id == 0) {
						pendingSortType = 0;
					} else if (bean.id == 1) {
						pendingSortType = 2;
					} else {
						pendingSortType = 1;
					}
					sortType = pendingSortType;
				}
				resetFilterTabs(SHOW_WIN_NONE);
				merchantAdapter.refresh(buildFilterParams());
			}

		});
		// Caps the list only when its rows are taller than finalHeight plus c1. For example, 20
		// rows of 40px give 800px; with finalHeight 600 and c1 50, 800 − 600 − 50 = 150 > 0, so
		// the list is set to 550px. Otherwise its layout params are left as inflated.
		int height = items.size()
				* ResourceUtil.getDimensionPixelOffset(R.dimen.br);
		if (height - finalHeight - ResourceUtil.getDimensionPixelOffset(R.dimen.c1) > 0) {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					finalHeight - ResourceUtil.getDimensionPixelOffset(R.dimen.c1)));
		}
	}

	/**
	 * Returns category items led by an "any" entry with id 0, which is the value categoryId holds
	 * when no category filter is set. An empty list is returned whenever no usable cached rows
	 * exist, after a remote load has been started.
	 */
	private List<ChooseItemBean> buildCategoryItems(final ListView lv, final ProgressBar bar, final int finalHeight) {

		List<CategoryBean> dealItems;
		List<ChooseItemBean> items = new ArrayList<ChooseItemBean>();
		prefs6 = Preferences.getInstance(this);
		long current = Calendar.getInstance().getTimeInMillis();
		long historyCurrent = prefs6.getLong("currentTime", -1);
		long days = DateUtil.daysBetween(historyCurrent, current);
		// cached categories are used for up to a week
		if (historyCurrent > 0 && days < 8) {
			dealItems = EnterpriseCategoryApi.loadCategoriesFromDb(this,
					"HistoryCategoryLevel1Table", 0);

			// Even with a recent timestamp, an empty table triggers the remote load.
			if (dealItems == null || dealItems.size() == 0) {
				loadCategoriesRemote(lv, bar, finalHeight);
			}
		} else {
			loadCategoriesRemote(lv, bar, finalHeight);
			dealItems = null;
		}
		if (dealItems == null || dealItems.size() == 0) {
			return items;
		}

		ChooseItemBean anyBean = new ChooseItemBean();
		anyBean.id = 0;
		anyBean.name = getString(R.string.fn);
		if (categoryId == 0) {
			anyBean.isCheck = true;
		} else {
			anyBean.isCheck = false;
		}
		items.add(anyBean);

		for (int i = 0; i < dealItems.size(); i++) {
			ChooseItemBean bean = new ChooseItemBean();
			CategoryBean categoryBean = dealItems.get(i);
			bean.id = categoryBean.IndustryId;
			bean.name = categoryBean.Name;
			if (categoryBean.IndustryId == categoryId) {
				bean.isCheck = true;
			} else {
				bean.isCheck = false;
			}
			items.add(bean);
		}
		return items;
	}

	/**
	 * Requests the children of parentId while showing a progress dialog. On error, the failed
	 * view's click retries with the same arguments. On success, parsing and saving run on a
	 * background thread, and the panel is filled on the UI thread in onPostExecute.
	 */
	private void loadAreaRemote(final int parentId, final View view,
			final int height) {
		RequestParams params = new RequestParams();
		params.put("ParentId", parentId);

		String url = ApiUrls.AREA_LIST;
		showProgressDialog(RequestManager.getInstance(this).getJson(url, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgressDialog();
				showFailedView(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadAreaRemote(parentId, view, height);
					}
				});
			}

			@Override
			public void onSuccess(final JSONObject response) {
				 new AsyncTask<Integer, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Integer... params) {
						List<BaiduAreaBean> list = BaiduAreaDao
								.parseAreaList(response.toString());
						BaiduAreaDao.saveAreas(
								SearchMerchantHomeActivity.this, list);
						return true;
					};

					@Override
					protected void onPostExecute(Boolean result) {
						// Re-reads from the database instead of using the parsed list, so the
						// panel shows exactly what listChildren returns for parentId.
						fillAreaPanel(view, height, getAreasByParent(parentId));
						closeProgressDialog();
					};
				}.execute(0);
			} 
				
		}), true);

	}

	private List<BaiduAreaBean> getAreasByParent(int parentId) {
		List<BaiduAreaBean> list = BaiduAreaDao.listChildren(this, parentId);
		return list;
	}

	/**
	 * On success, the time is saved under "currentTime", which restarts the cache window checked
	 * in buildCategoryItems. The rows are then stored in HistoryCategoryLevel1Table, and the list
	 * is rebuilt from the database through loadCategoryList.
	 */
	private void loadCategoriesRemote(final ListView lv, final ProgressBar bar, final int finalHeight) {
		bar.setVisibility(View.VISIBLE);
		EnterpriseCategoryApi.requestSubCategories(this, 0,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						ToastUtil.showText(
								SearchMerchantHomeActivity.this,
								BaseApiHelper.parseErrorMessage(errorMsg));
					}

					@Override
					public void onSuccess(JSONObject response) {
						List<CategoryBean> dealItems = EnterpriseCategoryApi
								.parseCategories(response.toString());
						prefs6.commitLong("currentTime", Calendar
								.getInstance().getTimeInMillis());
						EnterpriseCategoryApi.saveCategoriesToDb(
								SearchMerchantHomeActivity.this,
								dealItems,
								"HistoryCategoryLevel1Table",
								true);
						bar.setVisibility(View.GONE);
						loadCategoryList(lv, bar, finalHeight);
					}
				});
	}

	/**
	 * Items are the strings of array m with their index as id; each dialog opening builds them
	 * afresh with no check flags set here.
	 */
	private List<ChooseItemBean> buildDistanceItems() {
		List<ChooseItemBean> items = new ArrayList<ChooseItemBean>();

		String[] arrItems = getResources().getStringArray(R.array.m);
		for (int i = 0; i < arrItems.length; i++) {
			ChooseItemBean bean = new ChooseItemBean();
			bean.id = i;
			bean.name = arrItems[i];
			items.add(bean);
		}
		return items;
	}
	
	/**
	 * Takes a snapshot of every filter field at call time; later field changes need another call
	 * and refresh to take effect.
	 */
	final RequestParams buildFilterParams() {
		RequestParams params = new RequestParams();
		params.put("CategoryId", categoryId);
		params.put("ProvinceId", provinceId);
		params.put("CityId", cityId);
		params.put("DistrictId", districtId);
		params.put("SortType", sortType);
		params.put("IsVip", isVip);
		params.put("IsSilver", isSilver);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * Sets the header's right icon, then shows the location label and builds the merchant list.
	 */
	private void initMerchantHome() {
		setRightDrawable(R.drawable.fm);
		// Order matters: the location label is set first, then the sort type and adapter are
		// created. merchantAdapter is null until initMerchantList runs.
		showLocationInfo();
		initMerchantList();
	}

	private void showLocationInfo() {
		Preferences prefs = Preferences.getInstance(this);
		String info = prefs.getString("address", "");
		if (TextUtils.isEmpty(info)) {
			mTvLocationInfo.setText(R.string.hp);
		} else {

			mTvLocationInfo.setText(ResourceUtil.getFormattedString(
					R.string.fm, info));
		}
	}

	/**
	 * sortType starts from the "is_consumer_business" extra (0 when absent); a value of 2 shows
	 * label g4 on the sort tab, and any other value shows fp.
	 */
	private void initMerchantList() {
		Intent intent = getIntent();

		areaName = ResourceUtil.getString(R.string.fo);
		sortType = intent
				.getIntExtra("is_consumer_business", 0);
		if (sortType == 2) {
			mTvThree.setText(R.string.g4);
		} else {
			mTvThree.setText(R.string.fp);
		}

		merchantAdapter = new MerchantListAdapter(
				SearchMerchantHomeActivity.this, mList, ApiUrls.MERCHANT_LIST, buildFilterParams(), initialTab);
		mList.setAdapter(merchantAdapter);
	}

	/**
	 * Only the open tab is highlighted, with color c and icon j3. The other tabs were already
	 * reset by resetFilterTabs, and the panel for currentTab is then shown.
	 */
	private void updateTabHighlight() {
		int red = ResourceUtil.getColor(R.color.c);
		Drawable drawable = ResourceUtil
				.getDrawable(R.drawable.j3);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		if (currentTab == SHOW_WIN_ONE) {
			mTvOne.setTextColor(red);
			mTvOne.setCompoundDrawables(null, null, drawable, null);
		} else if (currentTab == SHOW_WIN_TWO) {
			mTvTwo.setTextColor(red);
			mTvTwo.setCompoundDrawables(null, null, drawable, null);
		} else if (currentTab == SHOW_WIN_THREE) {
			mTvThree.setTextColor(red);
			mTvThree.setCompoundDrawables(null, null, drawable, null);
		}
		showFilterPanel();
	}

	/**
	 * left is the height available under the filter bar: screen height minus the status bar, the
	 * title header, the filter bar and dimension f. The area tab inflates p2, while the sort and
	 * category tabs inflate p1. The category tab also hides view bnl and loads its list through
	 * the category cache.
	 */
	private void showFilterPanel() {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		int left = ResourceUtil.getScreenHeight() - DeviceUtils.getStatusBarHeight(this) - getHeadHeight()
				- mFunctionHeadLayout.getHeight() - ResourceUtil.getDimensionPixelOffset(R.dimen.f);
		if (currentTab == SHOW_WIN_TWO) {
			view = inflater.inflate(R.layout.p2, null);
			loadAreaList(0, view, left);
		} else if (currentTab == SHOW_WIN_THREE) {
			view = inflater.inflate(R.layout.p1, null);
			ListView lv = (ListView) view.findViewById(
					R.id.bnk);
			List<ChooseItemBean> items = buildSortItems();
			fillCategoryList(lv, items, left);
		} else if (currentTab == SHOW_WIN_ONE) {
			view = inflater.inflate(R.layout.p1, null);
			final ListView lv = (ListView) view.findViewById(
					R.id.bnk);
			view.findViewById(R.id.bnl).setVisibility(View.GONE);
			final ProgressBar bar = (ProgressBar) view
					.findViewById(R.id.bnj);
			loadCategoryList(lv, bar, left);
		} else {
			return;
		}
		// Tapping bnm or bni closes the panel without changing any filter.
		View backView = view.findViewById(R.id.bnm);
		View ivView = view
				.findViewById(R.id.bni);
		View.OnClickListener oc = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFilterTabs(SHOW_WIN_NONE);
			}
		};
		backView.setOnClickListener(oc);
		ivView.setOnClickListener(oc);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil.getScreenHeight() - ResourceUtil.getDimensionPixelOffset(R.dimen.f6));
		view.setLayoutParams(params);
		mShowDialgLayout.addView(view);
		// Touches that reach the container itself are consumed, so they don't pass through to the
		// merchant list behind the panel.
		mShowDialgLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Plays animation o only when the panel opens from a closed state, as decided in onClick.
		if (animateNext) {
			view.clearAnimation();
			Animation animationZoomOutSearchHead = AnimationUtils
					.loadAnimation(this,
							R.anim.o);
			view.startAnimation(animationZoomOutSearchHead);
		}
	}

	/**
	 * Confirm copies the checked state of items 0 and 1 into isVip and isSilver and refreshes the
	 * list; cancel closes the dialog and leaves both flags as they were.
	 */
	private void showSortDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.p6, null);
		ListView lv = (ListView) view.findViewById(R.id.bo8);
		final ChooseAdapter lvAdapter = new ChooseAdapter(
				this, 1, buildDistanceItems(),
				10001, lv);
		lv.setAdapter(lvAdapter);
		final ContentDialog dialog = new ContentDialog(view);
		dialog.setTitle(R.string.rs);
		dialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<ChooseItemBean> items = lvAdapter.getItems();
				for (int i = 0; i < items.size(); i++) {
					ChooseItemBean bean = items.get(i);
					if (bean.id == IS_VIP) {
						isVip = bean.isCheck;
					} else if (bean.id == IS_SILVER) {
						isSilver = bean.isCheck;
					}
				}
				dialog.dismiss();
				merchantAdapter.refresh(buildFilterParams());
			}
		});
		dialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Checks the item that matches the current sortType: 1 checks position 2, 2 checks position 1,
	 * and anything else checks position 0. sortIndex keeps the chosen position.
	 */
	private List<ChooseItemBean> buildSortItems() {
		List<ChooseItemBean> items = new ArrayList<ChooseItemBean>();

		if (sortType == 1) {
			sortIndex = 2;
		} else if (sortType == 2) {
			sortIndex = 1;
		} else {
			sortIndex = 0;
		}

		String[] arrItems = ResourceUtil
				.getStringArray(R.array.l);
		for (int i = 0; i < arrItems.length; i++) {
			ChooseItemBean bean = new ChooseItemBean();
			bean.id = i;
			if (i == sortIndex) {
				bean.isCheck = true;
			} else {
				bean.isCheck = false;
			}
			bean.name = arrItems[i];
			items.add(bean);
		}
		return items;
	}

	/**
	 * Shown when a location result carries no text; its only button closes it.
	 */
	final void showLocationDialog() {
		final OptionDialog dialog = new OptionDialog(this,
				R.string.fl, 0);
		dialog.setFirstButton(R.string.op, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Receives the result of BaseApiHelper.startLocation; messages with what 10909 are handled and
	 * others are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// location result
			if (msg.what == 10909) {
				// Stops the spinning button and clears refreshAnimation, so onClick will accept
				// the next refresh tap.
				if (refreshAnimation != null) {
					findViewById(R.id.ajd).clearAnimation();
					refreshAnimation = null;
				}
				// A non-empty result updates the location label and refreshes the list with the
				// current filter parameters; a null or empty result shows the location dialog
				// instead.
				if (msg.obj != null
						&& !TextUtils.isEmpty(msg.obj.toString())) {
					mTvLocationInfo
							.setText(ResourceUtil
									.getFormattedString(
											R.string.fm,
											msg.obj.toString()));
					merchantAdapter.refresh(buildFilterParams());
				} else {
					showLocationDialog();
				}
			}
		};
	};

}
