/*
 * Shows ads in a pager with one fragment per category and a scrolling tab strip kept in step with
 * it. Categories come from the customer's saved selection, then from a shared default cache, and
 * only if both are empty from the network, whose reply fills the default cache. A dropdown panel
 * lets the user pick and reorder categories. Closing the panel or pressing the title back button
 * saves the selection, and if it changed, the tabs and fragments are rebuilt. mBeans,
 * mCurrentTabPos and mFragmentMaps are shared by every part: the tab index points into mBeans, and
 * each entry's Id keys the fragment map.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.advert.user.bean.IdTextBean;
import com.fendenix.advert.user.business.AdvertUserPushBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.TabViewManager;
import com.fendenix.widget.classify.ClassifyBean;
import com.fendenix.widget.classify.ClassifyInfoBean;
import com.fendenix.widget.classify.ClassifyView;
import com.fendenix.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertUserPushActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys for the detail screen, which receives the ad bean and a type of 0.
	 */
	public static final String ADVERT_TYPE = "type";
	public static final String PARAMS_NAME_ADVERINFOBEAN = "AdverinfoBean";
	public static String PARAMS_NAME_ADVERID = "AdvertId";

	/**
	 * Bare cache file names. onCreate prefixes each with the cache directory, and the user's
	 * selection also with the customer id, so each customer keeps its own selection while the
	 * all-categories and default files are shared.
	 */
	private String MY_CAREGORIES_INFO_CACHE = "myCategoriesInfo";
	private String ALL_CAREGORIES_INFO_CACHE = "allCategoriesInfo";
	private String DEFAULT_CAREGORIES_INFO_CACHE = "defaultCategoriesInfo";

	private TextView mAdvertTextView;

	private Map<Integer, AdvertUserPushFragment> mFragmentMaps;
	private TabFragmentPagerAdapter mPagerAdapter;
	private CustomViewPager mPager;
	private TabViewManager mTabViewManager;
	private ClassifyView mClassifyView;

	private TextView mMoreInfo;
	private TextView mBack;
	private Button mBtnManage;
	private ImageView mImgShow;
	private View mViewClassify;
	private LinearLayout mManageLinear;
	private View mTopTabView;
	private View mTopManageView;
	/**
	 * Fixed category titles from resources, parsed into the tab list and shown first in the panel.
	 */
	private String[] defaultStrs;

	/**
	 * Set to true before the open animation starts and back to false before the close animation
	 * starts, so it reflects the requested state rather than the finished one.
	 */
	private boolean mPopWinIsShow = false;
	/**
	 * Tab order of categories; mCurrentTabPos indexes it and each Id keys mFragmentMaps.
	 */
	private List<IdTextBean> mBeans;
	private int mCurrentTabPos = 0;

	/**
	 * Result of the last setAdvertTitle call, so closing the panel can re-enable the detail button
	 * that opening it disabled.
	 */
	private boolean isGetData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_push);

		// Full paths must be built before initData reads the caches below.
		MY_CAREGORIES_INFO_CACHE = SystemBase.DATA_CACHE_PATH
				+ SystemBase.customerId + MY_CAREGORIES_INFO_CACHE;

		ALL_CAREGORIES_INFO_CACHE = SystemBase.DATA_CACHE_PATH
				+ ALL_CAREGORIES_INFO_CACHE;

		DEFAULT_CAREGORIES_INFO_CACHE = SystemBase.DATA_CACHE_PATH
				+ DEFAULT_CAREGORIES_INFO_CACHE;

		// Loaded before initData because every parse of the user's categories merges these titles
		// in.
		defaultStrs = this.getResources().getStringArray(R.array.default_categories);

		findview();
		initData();

		mAdvertTextView.setText(getString(R.string.advert_push_activity_title));
	}

	private void findview() {
		mAdvertTextView = (TextView) findViewById(R.id.title);
		mBack = (TextView) findViewById(R.id.title_back);
		mMoreInfo = (TextView) findViewById(R.id.title_opt);
		mMoreInfo.setVisibility(View.VISIBLE);
		mMoreInfo.setText(R.string.advert_detail);
		mBack.setOnClickListener(this);
		mMoreInfo.setOnClickListener(this);
		// Stays disabled until setAdvertTitle finds an ad in the current fragment.
		mMoreInfo.setEnabled(false);

		mTopTabView = findViewById(R.id.advert_user_top_tab);
		mTopManageView = findViewById(R.id.advert_user_top_manage_view);

		mBtnManage = (Button) findViewById(R.id.advert_user_top_manage_btn);
		mBtnManage.setOnClickListener(this);
		
		mManageLinear = (LinearLayout) findViewById(R.id.advert_manager_view);
		mImgShow = (ImageView) findViewById(R.id.advert_user_top_btn);
	}

	private void initData() {
		// The saved selection wins over the default cache, and the network is used only when both
		// files are empty. A parse that yields a null or empty list builds neither tabs nor pager.
		String resp = FileUtil.readFileByLines(MY_CAREGORIES_INFO_CACHE).trim();
		String resp2 = FileUtil.readFileByLines(DEFAULT_CAREGORIES_INFO_CACHE).trim();
		if (!TextUtils.isEmpty(resp)) {
			mBeans = AdvertUserPushBusiness.praseCustomerCategories(defaultStrs, 
					resp);
			if(mBeans != null && mBeans.size() > 0){
				initTopTab(null);
				initViewPager();
			}
		} else if(!TextUtils.isEmpty(resp2)){
			mBeans = AdvertUserPushBusiness.praseCustomerCategories(defaultStrs, 
					resp2);
			if(mBeans != null && mBeans.size() > 0){
				initTopTab(null);
				initViewPager();
			}
		} else {
			// The dialog is closed in both the success and failure callbacks.
			BaseView.showProgressDialog(this, R.string.pulling_data);
			AdvertUserPushBusiness.getCustomerCategories(this,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();

							// The reply is cached before parsing, so the next start reads it from
							// the file instead of fetching.
							FileUtil.cacheStringToFile(response.toString(),
									DEFAULT_CAREGORIES_INFO_CACHE);

							mBeans = AdvertUserPushBusiness.praseCustomerCategories(defaultStrs, 
									response.toString());
							if(mBeans != null && mBeans.size() > 0){
								initTopTab(null);
								initViewPager();
							}
						}

						@Override
						public void onFailure(String responseString,
								Throwable throwable) {
							BaseView.CloseProgressDialog();
							// On failure only a message is shown, and no tabs or pager are built.
							AdvertUserPushActivity.this.showCancelableMsg(
									BaseBusiness.getResponseMsg(
											AdvertUserPushActivity.this,
											responseString),
									R.string.error_tip_title);
						}
					});
		}
		// 不管怎样加载，都更新所有分类
		AdvertUserPushBusiness.getAllCategories(this,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {
						// This only refreshes the file; getClassifyBean reads it when the panel
						// opens, so a failed fetch leaves the earlier cached list in use.
						FileUtil.cacheStringToFile(response.toString(),
								ALL_CAREGORIES_INFO_CACHE);
					}

					@Override
					public void onFailure(String responseString,
							Throwable throwable) {
					}
				});
	}

	/**
	 * With null or empty beans, builds the tab strip from mBeans and returns false. Otherwise it
	 * builds the strip from the new list, moves mCurrentTabPos to the new index of the category
	 * that was open, or to 0 if that category is gone, replaces mBeans, and returns true. Example:
	 * old tab 2 holds Id 7 and Id 7 sits at index 4 of beans, so mCurrentTabPos becomes 4.
	 */
	private boolean initTopTab(List<IdTextBean> beans) {
		HorizontalScrollView mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.advert_user_top_tab);
		mImgShow.setOnClickListener(this);
		
		//加载用户分类
		if(beans == null || beans.size() == 0){
			mTabViewManager = new TabViewManager(this, mBeans,
					mHorizontalScrollView);
			mTabViewManager
					.setTabListener(new TabViewManager.onTabChangeListener() {
						@Override
						public void onClick(int position) {
							// Tab clicks drive the pager; the pager's own listener drives the tabs
							// back.
							mCurrentTabPos = position;
							mPager.setCurrentItem(mCurrentTabPos);
						}
					});
			return false;
		}
		
		//分类改变
		mTabViewManager = new TabViewManager(this, beans,
				mHorizontalScrollView);
		mTabViewManager
				.setTabListener(new TabViewManager.onTabChangeListener() {
					@Override
					public void onClick(int position) {
						mCurrentTabPos = position;
						mPager.setCurrentItem(mCurrentTabPos);
					}
				});

		for (int i = 0; i < beans.size(); i++) {
			// mBeans is still the old list here and is replaced only after the search. The match
			// test runs before the last-index reset, so a match on the final item still wins.
			if (mBeans.get(mCurrentTabPos).Id == beans.get(i).Id) {
				mCurrentTabPos = i;
				break;
			}
			//没有相同分类，为第一个
			if(i == beans.size() - 1){
				mCurrentTabPos = 0;
			}
		}
		mBeans = beans;
		return true;
	}

	/**
	 * Creates one fragment per category, keyed by Id. A repeated Id keeps only the last fragment,
	 * and getCount follows the map size.
	 */
	private void initViewPager() {
		mPager = (CustomViewPager) findViewById(R.id.advert_user_viewPager);
		mFragmentMaps = new HashMap<Integer, AdvertUserPushFragment>();
		for (int i = 0; i < mBeans.size(); i++) {
			AdvertUserPushFragment advertUserPushFragment = new AdvertUserPushFragment();
			advertUserPushFragment.setAdData(this, mBeans.get(i).Id);
			mFragmentMaps.put(mBeans.get(i).Id, advertUserPushFragment);
		}
		mPagerAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Swiping pages moves the tab highlight to match.
				mCurrentTabPos = pos;
				mTabViewManager.setCurrentPosition(mCurrentTabPos);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Enables the detail button only when the open category's fragment holds an ad, and stores the
	 * result in isGetData for disMisPopWin.
	 */
	public void setAdvertTitle() {
		if (mFragmentMaps != null
				&& mBeans.get(mCurrentTabPos) != null
				&& (mFragmentMaps.get(mBeans.get(mCurrentTabPos).Id)
						.getCurrentAd()) != null) {
			mMoreInfo.setEnabled(true);
			isGetData = true;
		} else {
			mMoreInfo.setEnabled(false);
			isGetData = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Saves the panel's selection when a panel has been built and is not in edit mode,
			// then leaves with RESULT_OK whether or not the panel is open.
			if (mClassifyView != null && !mClassifyView.isEditMode()) {
				save(mClassifyView.getData());
			}

			this.setResult(RESULT_OK);
			this.finish();
			break;
		case R.id.title_opt:
			// Finds the open tab's fragment by category Id. The detail screen starts with request
			// code 0 only if that fragment has an ad, and an open panel is then closed.
			NewAdBean advbean = mFragmentMaps.get(
					mBeans.get(mCurrentTabPos).Id)
					.getCurrentAd();
			if (advbean != null) {
				Intent intent = new Intent();
				intent.setClass(this, AdvertUserPushDetailActivity.class);
				intent.putExtra(PARAMS_NAME_ADVERINFOBEAN, advbean);
				intent.putExtra(ADVERT_TYPE, 0);
				this.startActivityForResult(intent, 0);
				if (mPopWinIsShow) {
					disMisPopWin();
				}
			}
			break;
		case R.id.advert_user_top_btn:
			// The same arrow button opens and closes the panel.
			if (!mPopWinIsShow) {
				showPopWin();
			} else {
				disMisPopWin();
			}
			break;
		case R.id.advert_user_top_manage_btn:
			// The button label follows the edit mode; the panel's own listener also updates it
			// when the mode changes from inside the panel.
			if (mClassifyView.isEditMode() == false) {
				mClassifyView.startEditMode();
				mBtnManage.setText(getResources().getString(R.string.done));
			} else {
				mClassifyView.endEditMode();
				mBtnManage.setText(getResources()
						.getString(R.string.delete_sort));
			}
			break;
		//查看广告详情
		case R.id.layout_image_item_img:
			// Same detail launch as the title button, for clicks on the ad image item.
			NewAdBean adbean = mFragmentMaps.get(
					mBeans.get(mCurrentTabPos).Id)
					.getCurrentAd();
			if (adbean != null) {
				Intent intent = new Intent();
				intent.setClass(this, AdvertUserPushDetailActivity.class);
				intent.putExtra(PARAMS_NAME_ADVERINFOBEAN, adbean);
				intent.putExtra(ADVERT_TYPE, 0);
				this.startActivityForResult(intent, 0);

				if (mPopWinIsShow) {
					disMisPopWin();
				}
			}
			break;
		}
	}
	
	/**
	 * The back key first closes an open panel, and a second press leaves with RESULT_OK. Saving in
	 * that case happens when the close animation ends.
	 */
	private void goBack() {
		if (mPopWinIsShow) {
			disMisPopWin();
			return;
		}

		this.setResult(RESULT_OK);
		this.finish();
	}

	public boolean getPopStatus() {
		return mPopWinIsShow;
	}

	/**
	 * Builds a new ClassifyView from the caches on each open, adds its view to mManageLinear and
	 * slides it in. During the animation, paging, the detail button and the arrow are disabled;
	 * only the arrow is re-enabled at the end. Paging and the detail button stay off until
	 * disMisPopWin finishes.
	 */
	private void showPopWin() {
		mMoreInfo.setVisibility(View.INVISIBLE);

		mPopWinIsShow = true;
		mTopTabView.setVisibility(View.GONE);
		mTopManageView.setVisibility(View.VISIBLE);
		mImgShow.setImageResource(R.drawable.btn_up_selector);
		ClassifyBean classifyBean = getClassifyBean();
		mClassifyView = new ClassifyView();
		mClassifyView.setData(classifyBean);
		mClassifyView.setOnEditModeChangeListener(new ClassifyView.OnEditModeChangeListener() {
			@Override
			public void OnEditModeChange(boolean isEditMode, boolean isDataChanged) {
				if (isEditMode) {
					mBtnManage.setText(getResources().getString(R.string.done));
				} else {
					mBtnManage.setText(getResources().getString(R.string.delete_sort));
				}
			}
		});

		mManageLinear.setVisibility(View.INVISIBLE);
		mViewClassify = mClassifyView.getView(this);
		mManageLinear.addView(mViewClassify);
		mManageLinear.setVisibility(View.VISIBLE);
		
		mViewClassify.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mManageLinear.setVisibility(View.VISIBLE);
				mPager.setCanScroll(false);
				mMoreInfo.setEnabled(false);
				mImgShow.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mImgShow.setEnabled(true);
				mManageLinear.setBackgroundColor(getResources().getColor(R.color.common_grey_transparent_background));
			}
		});

		mViewClassify.startAnimation(animation);
	}

	/**
	 * Selected list is the fixed default entries first, then the saved user categories (or the
	 * cached defaults). Unselected list is every category from the all-categories cache whose Id
	 * is not selected, or none if that cache is empty or does not parse. If the selection caches
	 * are empty or do not parse, both lists come back empty.
	 */
	private ClassifyBean getClassifyBean() {
		ClassifyBean classifyBean = new ClassifyBean();
		// Id of the category in the open tab.
		classifyBean.currentId = mBeans.get(mCurrentTabPos).Id;
		classifyBean.noSelectInfoList = new ArrayList<ClassifyInfoBean>();
		classifyBean.selectInfoList = new ArrayList<ClassifyInfoBean>();

		String resp = FileUtil.readFileByLines(ALL_CAREGORIES_INFO_CACHE)
				.trim();
		List<IdTextBean> beans = AdvertUserPushBusiness.praseCustomerCategories(resp);
		List<IdTextBean> beans2 = null;

		String resp2 = FileUtil.readFileByLines(MY_CAREGORIES_INFO_CACHE)
				.trim();
		String resp3 = FileUtil.readFileByLines(DEFAULT_CAREGORIES_INFO_CACHE).trim();
		if (!TextUtils.isEmpty(resp2)) {
			beans2 = AdvertUserPushBusiness.praseCustomerCategories(resp2);
		} else if (!TextUtils.isEmpty(resp3)){
			beans2 = AdvertUserPushBusiness.praseCustomerCategories(resp3);
		}

		// Both lists stay empty when neither selection cache exists or parsing returns null.
		if (beans2 == null) {
			return classifyBean;
		}

		//默认添加几个固定分类
		for (int i = 0; i < defaultStrs.length; i++) {
			ClassifyInfoBean infoBean = new ClassifyInfoBean();
			// Fixed entries get ids -1, -2, -3 and so on. save skips every negative id, so these
			// never reach the cache.
			infoBean.id = -1 - i;
			infoBean.title = defaultStrs[i];
			infoBean.isDeleteable = false;
			infoBean.isSortable = false;
			classifyBean.selectInfoList.add(infoBean);
		}

		// 已选择分类列表
		for (int i = 0; i < beans2.size(); i++) {
			ClassifyInfoBean bean = new ClassifyInfoBean();
			IdTextBean re = beans2.get(i);
			bean.title = re.Text;
			bean.id = re.Id;
			// A saved entry with a negative id is locked the same way as the fixed entries.
			if (bean.id < 0) {
				bean.isDeleteable = false;
				bean.isSortable = false;
			} else {
				bean.isDeleteable = true;
				bean.isSortable = true;
			}
			classifyBean.selectInfoList.add(bean);
		}

		// 未选分类
		for (int i = 0; beans != null && i < beans.size(); i++) {
			IdTextBean re = beans.get(i);

			boolean isHas = false;
			// A linear scan per category, so the cost grows with all categories times selected
			// ones.
			for (int j = 0; j < beans2.size(); j++) {
				IdTextBean cl = beans2.get(j);
				if (re.Id == cl.Id) {
					isHas = true;
					break;
				}
			}

			if (!isHas) {
				ClassifyInfoBean bean = new ClassifyInfoBean();
				bean.title = re.Text;
				bean.id = re.Id;
				bean.isDeleteable = true;
				bean.isSortable = true;

				classifyBean.noSelectInfoList.add(bean);
			}
		}

		return classifyBean;
	}

	/**
	 * Slides the panel out. When the animation ends, the tab strip returns, the panel view is
	 * removed, and the selection is saved unless the panel is still in edit mode. The manage label
	 * and paging are reset, and the detail button is re-enabled only if isGetData is true.
	 */
	private void disMisPopWin() {
		mMoreInfo.setVisibility(View.VISIBLE);
		
		mPopWinIsShow = false;
		mViewClassify.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mImgShow.setEnabled(false);
				mManageLinear.setBackgroundColor(getResources().getColor(R.color.transparent));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTopTabView.setVisibility(View.VISIBLE);
				mTopManageView.setVisibility(View.GONE);
				mImgShow.setImageResource(R.drawable.btn_down_selector);
				mImgShow.setEnabled(true);
				mManageLinear.removeAllViews();
				mManageLinear.setVisibility(View.GONE);

				if (mClassifyView.isEditMode() == false) {
					save(mClassifyView.getData());
				}
				mBtnManage.setText(getResources().getString(R.string.delete_sort));
				mPager.setCanScroll(true);

				if(isGetData){
					mMoreInfo.setEnabled(true);
				}
			}
		});
		mViewClassify.startAnimation(animation);
	}

	/**
	 * Keeps only entries with a non-negative id that are both deletable and sortable, and wraps
	 * them in the same Success/Value shape that praseCustomerCategories reads back. If the JSON
	 * text equals the cached file, nothing changes. Otherwise the file is replaced, the tabs are
	 * rebuilt, fragments are recreated for the new mBeans, and the adapter is told that every page
	 * changed.
	 */
	private void save(ClassifyBean bean) {
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < bean.selectInfoList.size(); i++) {
				ClassifyInfoBean temp = bean.selectInfoList.get(i);
				if (temp.id < 0 || temp.isDeleteable == false || temp.isSortable == false) {
					continue;
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Text", temp.title);
				jsonObject.put("Id", temp.id);
				jsonArray.put(jsonObject);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Success", true);
			jsonObject.put("StatusCode", null);
			jsonObject.put("Message", null);
			jsonObject.put("Value", jsonArray);

			String string = FileUtil.readFileByLines(MY_CAREGORIES_INFO_CACHE);
			// Comparing against the cached text avoids rebuilding tabs and pages when the user
			// changed nothing.
			if(!string.equals(jsonObject.toString())){
				FileUtil.cacheStringToFile(jsonObject.toString(),
						MY_CAREGORIES_INFO_CACHE);
				
				List<IdTextBean> beans = AdvertUserPushBusiness.praseCustomerCategories(defaultStrs, 
						jsonObject.toString());
				
				// Fragments are rebuilt only when initTopTab took the new list. A null or empty
				// parse leaves the old tabs, mBeans and fragments in place, even though the file
				// was rewritten.
				if(initTopTab(beans)){
					mFragmentMaps = new HashMap<Integer, AdvertUserPushFragment>();
					for (int i = 0; i < mBeans.size(); i++) {
						AdvertUserPushFragment advertUserPushFragment = new AdvertUserPushFragment();
						advertUserPushFragment.setAdData(this, mBeans.get(i).Id);
						mFragmentMaps.put(mBeans.get(i).Id, advertUserPushFragment);
					}
					
					// notifyDataSetChanged makes the pager recreate its pages, which can fire
					// onPageSelected and overwrite mCurrentTabPos, so the value is saved and
					// restored around the call.
					int temp = mCurrentTabPos;
					mPagerAdapter.notifyDataSetChanged();
					mCurrentTabPos = temp;

					// The tab and page are selected 100 ms later, on the thread that runs save,
					// after the pager has handled the data change. Both then point to the category
					// that initTopTab kept.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mTabViewManager.setCurrentPosition(mCurrentTabPos);
							mPager.setCurrentItem(mCurrentTabPos);
						}
					}, 100);
				}		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so goBack can close the panel first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each page is the fragment whose key is the Id at that index of mBeans, so mBeans and
	 * mFragmentMaps must be replaced together. POSITION_NONE makes every existing page be
	 * recreated after notifyDataSetChanged.
	 */
	private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null only while mFragmentMaps has not been built.
			return mFragmentMaps == null ? null : mFragmentMaps
					.get(mBeans.get(position).Id);
		}

		@Override
		public int getCount() {
			return mFragmentMaps.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
