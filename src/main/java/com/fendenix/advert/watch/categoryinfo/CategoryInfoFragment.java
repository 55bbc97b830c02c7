/*
 * Shows a list of category entries in a child list fragment under a header of area, subcategory
 * and filter dropdowns, and turns the header choices into request parameters for that list. With
 * showType 1 (search) the list fragment is created at once with the keyword. With showType 2
 * (category) a location lookup runs first, and the handler's reply updates the location banner and
 * applies the stored area codes. It then either creates the list fragment or, if the area changed,
 * asks it to reload. Each popup writes its choice into shared int fields and calls sendRequest,
 * which rebuilds the parameters from those fields; subcategory lists are fetched once per
 * level1Type and kept in a static map.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.dialog.DropDownPopup;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.AreaPopup;
import com.mz.platform.widget.AreaSelectedListener;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryInfoFragment extends BaseFragment {

	/**
	 * Child list that receives every request; it stays null until setupContent (search) or the
	 * first location reply (category) adds it to the avl container.
	 */
	protected CategoryInfoListFragment listFragment;
	
	@ViewInject(R.id.av5)
	protected TextView mSearchCategoryKeyword;
	@ViewInject(R.id.av6)
	protected TextView mTotalSearchResult;
	@ViewInject(R.id.av9)
	protected TextView mAreaTitle;
	@ViewInject(R.id.ava)
	protected TextView mLevel2Title;
	@ViewInject(R.id.avc)
	protected TextView mFilterTitle;
	@ViewInject(R.id.avd)
	protected View mPopLine;
	@ViewInject(R.id.avf)
	LinearLayout mLocationWrapper;
	@ViewInject(R.id.avh)
	ImageView mLocationImage;
	@ViewInject(R.id.avg)
	TextView mLocationName;
    @ViewInject(R.id.av7)
    private LinearLayout mClickWrapper;
	@ViewInject(R.id.av4)
	private RelativeLayout mSearchKeyAndTotalWrapper;
	@ViewInject(R.id.avi)
	private RelativeLayout mNoDataView;
	@ViewInject(R.id.avk)
	private View mLocationLine;
	@ViewInject(R.id.avl)
	private FrameLayout mFragmentContainer;
	
	protected AreaPopup areaPopup;
	protected DropDownPopup level2Popup;
	protected CategoryFilterDialog filterPopup;

	/**
	 * Current area codes and subcategory position; 0 means no selection, and resetAllPos returns
	 * all of them to 0.
	 */
	protected int provinceCode, cityCode, districtCode, level2Index;
	
	/**
	 * showType is 1 for search and 2 for category; identityIndex and orderIndex are positions
	 * chosen in the filter dialog and are mapped to request values in buildParams.
	 */
	int showType, level1Type, categoryType, identityIndex, orderIndex;
	List<CategorySelectBean> categories;
	/**
	 * lastArea holds the last location text applied, so a repeated reply with the same text
	 * (compared ignoring case) does not reapply the stored area.
	 */
	private String level1Name, searchKeyword, lastArea;
	private boolean isSearch;
	/**
	 * Set when the applied area changes and consumed by the handler, which then reloads an
	 * existing list fragment once and clears the flag.
	 */
	boolean needRefresh = false;
	
	/** 数据请求次级分类缓存 */
	static Map<Integer, List<CategorySelectBean>> categoryListCache;
	/**
	 * Receives the location result passed to BaseApiHelper.startLocation and acts only on messages
	 * whose what is 10909; a non-empty obj is the area text, and an empty or null obj takes the
	 * branch that shows a prompt and clears lastArea.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 10909) {
				// Clearing locationAnim here is what lets startLocating run again, because
				// startLocating does nothing while locationAnim is non-null.
				if(locationAnim != null) {
					mLocationImage.clearAnimation();
					locationAnim = null;
				}
				if(msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())){
					String area = msg.obj.toString();
					applySavedArea(area);
					ColorStateList colorStateList = ResourceUtil.getColorStateList(R.color.v);
					mLocationWrapper.setBackgroundResource(R.color.a);
					mLocationName.setTextColor(colorStateList);
					String whole = ResourceUtil.getFormattedString(R.string.fm,area);
					mLocationName.setText(whole);
				}else{
					ColorStateList colorStateList = ResourceUtil.getColorStateList(R.color.c4);
					mLocationWrapper.setBackgroundResource(R.color.c3);
					mLocationName.setTextColor(colorStateList);
					mLocationName.setText(R.string.asl);
					clearLastArea();
				}
				// On the first reply the list fragment is created with all three area codes set to
				// 0, so later replies only reload it, and only when needRefresh was set.
				if(listFragment == null) {
					needRefresh = false;
					listFragment = new CategoryInfoListFragment();
					Bundle param = new Bundle();
					
					param.putInt("tag_category_info_show_type", showType);
					
					param.putInt("tag_cagegory_info_province_code", 0);
					param.putInt("tag_cagegory_info_city_code", 0);
					param.putInt("tag_cagegory_info_district_code", 0);
					param.putInt("tag_category_level_1_type", level1Type);
					listFragment.setArguments(param);
					getChildFragmentManager().beginTransaction().add(R.id.avl, listFragment)
						.commitAllowingStateLoss();
				}else if(needRefresh) {
					needRefresh = false;
					sendListRequest(buildParams(0, 0, 0));
				}
			}
		};
	};
	/**
	 * Non-null only while a location lookup is pending; it acts as the guard against starting a
	 * second lookup.
	 */
	Animation locationAnim;

	final RequestParams buildParams(int province,int city,int district){
		return buildParams(province, city, district, null);
	}
	
	/**
	 * Builds the list request from the level 1 type, the subcategory code, the area codes and the
	 * filter choices; KeyWord is added only when non-empty. IdentityType swaps positions 1 and 2
	 * and sends 0 otherwise, e.g. identityIndex 1 gives 2, identityIndex 2 gives 1, and 0 gives 0.
	 * OrderType is the position plus one, so orderIndex 0 sends 1.
	 */
	private RequestParams buildParams(int province, int city, int district, String keyWord) {
		RequestParams params = new RequestParams();
		params.put("ParentType", level1Type);
		params.put("Type", categoryType);
		params.put("ProvinceCode", province);
		params.put("CityCode", city);
		params.put("DistrictCode", district);
		int identityType = 0;
		if(identityIndex == 1) {
			identityType = 2;
		} else if(identityIndex == 2) {
			identityType = 1;
		}
		params.put("IdentityType", identityType);
		params.put("OrderType", orderIndex+1);
		if(!TextUtils.isEmpty(keyWord)) {
			params.put("KeyWord", keyWord);
		}
		return params;
	}
	
	/**
	 * Marks the header title whose popup is open; resetTitleStyles undoes this for all three
	 * titles when any popup is dismissed.
	 */
	private void styleSelectedTitle(TextView title) {
		int color = ResourceUtil.getColor(R.color.c);
		Drawable downArrow = ResourceUtil.getDrawable(R.drawable.j3);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
		title.setTextColor(color);
		title.setCompoundDrawables(null, null, downArrow, null);
	}
	
	/**
	 * 获取二级分类映射值
	 */
	private int getCategoryCode(int pos){
		// Returns 0 when no list is loaded; index 0 of a loaded list is the entry that
		// loadCategories inserts with Code 0.
		return (categories != null) ? categories.get(pos).Code : 0;
	}
	
	/**
	 * 根据位置获取当前typename
	 */
	private String getCategoryName(int pos){
		return (categories != null) ? categories.get(pos).Name : null;
	}
	
	/**
	 * 选择终区域回调
	 */
	final void onAreaSelected(final int province, final int city, final int area, final String areaName) {
		// Stores the chosen codes before sendRequest, because sendRequest reads them back through
		// currentParams or currentSearchParams.
		provinceCode = province;
		cityCode = city;
		districtCode = area;
		mAreaTitle.setText(areaName);
		sendRequest(false);
	}
	
	/**
	 * 应用已保存的区域
	 */
	private void applySavedArea(String area) {
		
		// Empty text changes nothing, so the codes and lastArea keep their previous values.
		if(TextUtils.isEmpty(area)) {
			return;
		}
		if(TextUtils.isEmpty(lastArea)) {
			lastArea = "";
		}
		if(!lastArea.equalsIgnoreCase(area)) {
			Preferences prf = Preferences.getInstance(context);
			String province = prf.getString("province", "");
			String city = prf.getString("city", "");
			String district = prf.getString("district", "");
			
			// The codes are applied only when all three resolved ids are positive; otherwise the
			// previous codes stay. Even then needRefresh is set and lastArea is updated, so this
			// text is not processed again.
			int[] codes = BaiduAreaDao.resolveIds(context, province, city, district);
			if(codes[0] > 0 && codes[1] > 0 && codes[2] > 0) {
				provinceCode = codes[0];
				cityCode = codes[1];
				districtCode = codes[2];
				
				// The area title shows the city name looked up by the city code, not the district.
				BaiduAreaBean bean = BaiduAreaDao.findById(context, cityCode);
				if(bean != null) {
					String name = bean.Name;
					mAreaTitle.setText(name);
				}
			}
			
			needRefresh = true;
			lastArea = area;
		}
	}
	
	private RequestParams buildSearchParams(String keyWord) {
		return buildParams(provinceCode, cityCode, districtCode, keyWord);
	}
	
	/**
	 * Sets up the header and starts the flow for the current mode, then resets all selections; in
	 * search mode the list is created directly without waiting for location.
	 */
	private void setupContent() {
		toggleHeadByType();
		if(showType == 1) {
			refreshSearchKeyword(searchKeyword);
			if(listFragment == null) {
				listFragment = new CategoryInfoListFragment();
				Bundle param = new Bundle();
				param.putInt("tag_category_info_show_type", showType);
				param.putString("tag_category_info_search_key", searchKeyword);
				param.putInt("tag_category_level_1_type", level1Type);
				param.putBoolean("tag_cagegory_info_is_search", isSearch);
				listFragment.setArguments(param);
				getChildFragmentManager().beginTransaction().add(R.id.avl, listFragment)
					.commitAllowingStateLoss();
			}
			hideSearchHead();
		} else if(showType == 2) {
			startLocating();
		}
		resetAllPos();
	}
	
	/**
	 * Forgets the applied area so the next non-empty location reply is treated as new, and marks
	 * the list for reload.
	 */
	final void clearLastArea() {
		lastArea = "";
		needRefresh = true;
	}
	
	private RequestParams currentSearchParams() {
		return buildSearchParams(searchKeyword);
	}
	
	private RequestParams currentParams() {
		return buildParams(provinceCode, cityCode, districtCode);
	}
	
	private void toggleHeadByType() {
		//1:搜索，2:分类
		if(showType == 1) {
			mSearchKeyAndTotalWrapper.setVisibility(View.VISIBLE);
			mLocationWrapper.setVisibility(View.GONE);
		} else if(showType == 2){
			mSearchKeyAndTotalWrapper.setVisibility(View.GONE);
			mLocationWrapper.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Starts the lookup and the spinning icon together; the handler stops the spin, so the two
	 * stay paired.
	 */
	private void startLocating() {
		if(locationAnim == null) {
			mLocationImage.clearAnimation();
			BaseApiHelper.startLocation(getActivity(), handler);
			locationAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.h);
			locationAnim.setInterpolator(new LinearInterpolator());
			mLocationImage.startAnimation(locationAnim);
		}
	}
	
	/**
	 * A new dialog is built on each open and seeded with the current filter positions; choosing
	 * options stores them, dismisses the dialog and reloads the list without the refresh flag.
	 */
	private void showFilterPopup() {
		styleSelectedTitle(mFilterTitle);
		filterPopup = new CategoryFilterDialog(getActivity());
		filterPopup.setTopSelected(identityIndex);
		filterPopup.setBottomSelected(orderIndex);
		filterPopup.setSelectionListener(new OnOptionSelectedListener() {
			@Override
			public void onOptionSelected(int identityIns, int orderIns) {
				identityIndex = identityIns;
				orderIndex = orderIns;
				if(filterPopup != null) {
					filterPopup.dismiss();
				}
				sendRequest(false);
			}
		});
		// The dialog field is nulled on dismiss, so the field is non-null only while the dialog is
		// shown.
		filterPopup.setDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(filterPopup != null) {
					filterPopup = null;
				}
				resetTitleStyles();
			}
		});
		filterPopup.showAsDropDown(mPopLine);
	}
	
	/**
	 * Requires categories to be loaded, because getLevel2Names iterates it; onClick and
	 * loadCategories call this only after setting categories.
	 */
	final void showLevel2Popup() {
		styleSelectedTitle(mLevel2Title);
		level2Popup = new DropDownPopup(getActivity());
		level2Popup.addItems(getLevel2Names());
		level2Popup.setTitle(level1Name);
		level2Popup.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// The popup position indexes categories directly, so position 0 selects the Code 0
				// entry inserted by loadCategories.
				level2Index = pos;
				categoryType = getCategoryCode(level2Index);
				String str = null;
				if(!TextUtils.isEmpty(str = getCategoryName(level2Index))) {
					mLevel2Title.setText(str);
				}
				if(level2Popup != null) {
					level2Popup.dismiss();
				}
				sendRequest(false);
			}
		});
		level2Popup.setDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(level2Popup != null) {
					level2Popup = null;
				}
				resetTitleStyles();
			}
		});
		level2Popup.setArrowShown(false);
		level2Popup.setHeaderBackground(R.color.a);
		level2Popup.setSelectedIndex(level2Index);
		level2Popup.showAsDropDown(mPopLine);
	}
	
	/**
	 * The popup opens with the current codes selected; a choice dismisses it and then goes through
	 * onAreaSelected, which stores the codes and reloads.
	 */
	private void showAreaPopup() {
		styleSelectedTitle(mAreaTitle);
		areaPopup = new AreaPopup(getActivity(), new AreaSelectedListener() {

			@Override
			public void onAreaSelected(int _provinceCode, int _cityCode,
					int _districtCode, String fullName) {
				if(areaPopup != null) {
					areaPopup.dismiss();
				}
				CategoryInfoFragment.this.onAreaSelected(_provinceCode, _cityCode, _districtCode, fullName);
			}
		}, new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(areaPopup != null) {
					areaPopup = null;
				}
				resetTitleStyles();
			}
		});
		
		areaPopup.showWithSelection(mPopLine, provinceCode, cityCode, districtCode);
	}
	
	final void resetTitleStyles() {
		int color = ResourceUtil.getColor(R.color.u);
		Drawable downArrow = ResourceUtil.getDrawable(R.drawable.iz);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
		mAreaTitle.setTextColor(color);
		mAreaTitle.setCompoundDrawables(null, null, downArrow, null);
		mLevel2Title.setTextColor(color);
		mLevel2Title.setCompoundDrawables(null, null, downArrow, null);
		mFilterTitle.setTextColor(color);
		mFilterTitle.setCompoundDrawables(null, null, downArrow, null);
	}
	
	/**
	 * Fetches subcategories for the current level1Type behind a progress indicator; an error
	 * closes the progress and shows the parsed message as a toast.
	 */
	private void loadCategories() {
		showProgress(CategoryInfoRepository.requestSubCategories(getActivity(), level1Type, new ApiCallback<JSONObject>(getActivity()) {

			@Override
			public void onError(int statusCode, String result) {
				closeProgress();
				String str = BaseApiHelper.parseErrorMessage(result);
				ToastUtil.showText(getActivity(), str);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				if(!TextUtils.isEmpty(result.toString())) {
					// On success an entry with Code 0 is inserted at index 0, the list is cached
					// under level1Type and the popup opens; a null parse result leaves the cache
					// unchanged, so the next click fetches again.
					categories = CategoryInfoRepository.parseCategoryList(result.toString());
					if(categories != null) {
						CategorySelectBean bean = new CategorySelectBean();
						bean.Code = 0;
						bean.Name =  ResourceUtil.getString(R.string.g1);
						categories.add(0, bean);
						categoryListCache.put(level1Type, categories);
						showLevel2Popup();
					}
				}
			}
		}), false);
	}
	
	/**
	 * 获取二级分类名称
	 */
	private List<String> getLevel2Names() {
		List<String> names = new ArrayList<String>();
		for (CategorySelectBean bean : categories) {
			names.add(bean.Name);
		}
		return names;
	}
	
	public void digg(){
		if(listFragment != null) {
			listFragment.digg();
		}
	}
	
	/**
	 * Positions are reset before the type check, so a new search always starts with no area,
	 * subcategory or filter chosen. The name and subcategory title change only when the type
	 * differs.
	 */
	public void doSearch(int type, String typename) {
		resetAllPos();
		if(level1Type != type) {
			level1Type = type;
			level1Name = typename;
			mLevel2Title.setText(R.string.as_);
		}
		hideNoDataView();
		hideSearchHead();
		if(listFragment != null) {
			listFragment.showSearchingView();
		}
		sendRequest(true);//重新加载搜索列表
	}
	
	@Override
	public View getContainerView() {
		// Views are injected only when inflation returns a view, and all @ViewInject fields depend
		// on this step.
		View v = View.inflate(getActivity(), R.layout.hi, null);
		if (null != v) {
			ViewUtils.inject(this, v);
		}
		return v;
	}
	
	public void hideNoDataView(){
		if(mNoDataView.getVisibility() == View.VISIBLE) {
			mNoDataView.setVisibility(View.GONE);
		}
		if(mClickWrapper.getVisibility() == View.GONE) {
			mClickWrapper.setVisibility(View.VISIBLE);
		}
		if(mFragmentContainer.getVisibility() == View.GONE) {
			mFragmentContainer.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideSearchHead(){
		if(mSearchCategoryKeyword.getVisibility() == View.VISIBLE) {
			mSearchKeyAndTotalWrapper.setVisibility(View.GONE);
		}
		if(mClickWrapper.getVisibility() == View.VISIBLE) {
			mClickWrapper.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Creates the shared cache on first use, then reads the mode (default 2), the level 1 type
	 * (default 1), its name, the search flag and, for search mode only, the keyword.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public void initData() {
		if(categoryListCache == null) {
			categoryListCache = new HashMap<Integer, List<CategorySelectBean>>();
		}
		if(getArguments() != null) {

			Bundle params = getArguments();
			
			showType = params.getInt("tag_category_info_show_type", 2);
			if(showType == 1) {
				searchKeyword = params.getString("tag_category_info_search_key");
			}
			level1Type = params.getInt("tag_category_level_1_type", 1);
			level1Name = params.getString("tag_category_level_1_name");
			isSearch = params.getBoolean("tag_cagegory_info_is_search");
		}
		
		setupContent();
	}

	@OnClick({R.id.av8,R.id.av9,R.id.av_,R.id.ava,R.id.avb,R.id.avc,R.id.avh})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.av8:
		case R.id.av9:
			showAreaPopup();
			break;

		case R.id.av_:
		case R.id.ava:
			// The cache is keyed by level1Type, so a cached list is reused for as long as the
			// process keeps the static map.
			final List<CategorySelectBean> cache = categoryListCache.get(level1Type);
			if(cache == null) {
				
				loadCategories();
			}else {
				categories = cache;
				showLevel2Popup();
			}
			break;

		case R.id.avb:
		case R.id.avc:
			showFilterPopup();
			break;

		case R.id.avh:
			startLocating();
			break;
		}
	}

	public void setLevel1Type(int level1Type) {
		this.level1Type = level1Type;
	}
	
	/**
	 * An empty key is ignored, leaving the earlier keyword and text in place.
	 */
	public void refreshSearchKeyword(String key) {
		if(!TextUtils.isEmpty(key)) {
			searchKeyword = key;
			String str0 = ResourceUtil.getString(R.string.asb);
			String str = str0+key;
			mSearchCategoryKeyword.setText(str);
		}
	}
	
	public void resetAllPos(){
		// Sets every selection back to 0, which buildParams sends as no area, subcategory code 0,
		// IdentityType 0 and OrderType 1.
		cityCode = districtCode = provinceCode = identityIndex = orderIndex = level2Index = categoryType = 0;
		mAreaTitle.setText(R.string.as9);
		mLevel2Title.setText(R.string.as_);
	}
	
	public void resetRefresh() {
		if(listFragment != null) {
			listFragment.resetRefresh(currentParams());
		}
	}
	
	/**
	 * Only category mode forwards these parameters; in search mode the call does nothing.
	 */
	public void sendListRequest(RequestParams params) {
		if(listFragment != null && showType == 2) {
			listFragment.sendReq(params);
		}
	}
	
	/**
	 * 发送请求
	 */
	public void sendRequest(boolean refresh) {
		if(listFragment != null) {
			if(showType == 2) {
				listFragment.sendReq(currentParams(), false);
			} else if(showType == 1) {
				listFragment.sendReq(currentSearchParams(), refresh);
			}
		}
	}
	
	public void setTotalResult(int result){
		// Negative counts are clamped, e.g. -5 is shown as 0 followed by the asc suffix; the
		// keyword and count views are then made visible.
		int totalResult = result<0?0:result;
		String str0 = ResourceUtil.getString(R.string.asc);
		String str = totalResult + str0;
		mTotalSearchResult.setText(str);
		if(mSearchKeyAndTotalWrapper.getVisibility() == View.GONE) {
			mSearchKeyAndTotalWrapper.setVisibility(View.VISIBLE);
		}
		if(mSearchCategoryKeyword.getVisibility() == View.GONE) {
			mSearchCategoryKeyword.setVisibility(View.VISIBLE);
		}
		if(mTotalSearchResult.getVisibility() == View.GONE) {
			mTotalSearchResult.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Replaces the header, the dropdown row and the list container with the empty view;
	 * hideNoDataView reverses this.
	 */
	public void showNoDataView(){
		if(mNoDataView.getVisibility() == View.GONE) {
			mNoDataView.setVisibility(View.VISIBLE);
		}
		if(mSearchKeyAndTotalWrapper.getVisibility() == View.VISIBLE) {
			mSearchKeyAndTotalWrapper.setVisibility(View.GONE);
		}
		if(mClickWrapper.getVisibility() == View.VISIBLE) {
			mClickWrapper.setVisibility(View.GONE);
		}
		if(mFragmentContainer.getVisibility() == View.VISIBLE) {
			mFragmentContainer.setVisibility(View.GONE);
		}
	}
	
	public void showSearchHead(){
		if(mSearchCategoryKeyword.getVisibility() == View.GONE) {
			mSearchKeyAndTotalWrapper.setVisibility(View.VISIBLE);
		}
		if(mClickWrapper.getVisibility() == View.GONE) {
			mClickWrapper.setVisibility(View.VISIBLE);
		}
	}
}
