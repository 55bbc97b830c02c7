/*
 * Shows a sorted, letter-indexed list of areas with a search box and returns the chosen area's
 * name and region id as the activity result. addViewIntoContent runs loadData first: it sorts the
 * areas by Spell, puts two special entries in front, builds the side-bar letters and binds the
 * sticky list. initView then sets up the floating letter overlay, the search watcher and the
 * letter side bar. Non-empty search text filters mAreaList into a second list shown over the main
 * one. The overlay is added to the window in onResume, removed in onPause, and hidden a second
 * after scrolling stops.
 */
package com.mz.platform.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.AreaUtils;
import com.mz.platform.widget.stickylistheaders.CityStickyAdapter;
import com.mz.platform.widget.stickylistheaders.OnRefreshListener;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 城市选择
 */
public class CityChooseActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Result extra keys: CITY_NAME carries the area name as a String and CITY_ID carries its
	 * RegionId as an int.
	 */
	public static final String CITY_NAME = "city_name";
	public static final String CITY_ID = "city_id";
	@ViewInject(R.id.b2e)
	private EditText mSearchView;

	/**
	 * Side index bar whose items are mLetters.
	 */
	private QuickLocationRightTool mQuickLocationTool;

	/**
	 * Holds "#" first, then the distinct upper-cased first letters of Spell in list order, then
	 * "*" last.
	 */
	private ArrayList<String> mLetters = new ArrayList<String>();

	/**
	 * Sorted areas with the two special entries at positions 0 and 1. Both onScroll and
	 * searchCities read from this list.
	 */
	List<BaiduAreaBean> mAreaList = new ArrayList<BaiduAreaBean>();

	@ViewInject(R.id.b2f)
	private ListView mSearchContentListView;

	StickyListHeadersListView mCityListView;

	private CityAdapter mCityAdapter;

	/**
	 * Created in textOverlayout and used to delay hiding the overlay.
	 */
	Handler mHandler;
	/**
	 * Inflated without a parent and added straight to the WindowManager, not to the layout.
	 */
	TextView mOverlayText;
	// 滑动状态
	int mScrollState;
	// 消失OverlayText view
	HideListRunnable mHideOverlayTask;
	// 窗口管理器
	private WindowManager mWindowManager;

	@Override
	public void addViewIntoContent() {

		addView(R.layout.jg);

		setTitle(R.string.a_d);

		// Must run before initView, because initView uses mCityListView and mLetters, which
		// loadData fills.
		loadData();

		initView();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides the search list so the full list shows again. The adapter keeps its
		// last results.
		if (!TextUtils.isEmpty(s.toString())) {
			ArrayList<BaiduAreaBean> tmpAreaList = searchCities(s.toString());
			mCityAdapter.setCities(tmpAreaList);
			mCityAdapter.notifyDataSetChanged();
			if (mSearchContentListView.getVisibility() == View.GONE) {
				mSearchContentListView.setVisibility(View.VISIBLE);
			}
		} else {
			mSearchContentListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the decimal code of each char and parses the result, e.g. "AB" gives "6566" and then
	 * 6566. An empty string, or a string like "ABCDE" whose joined digits ("6566676869") pass the
	 * int range, throws NumberFormatException.
	 */
	public static int character2ASCII(String chinese) {
		char[] chars = chinese.toCharArray();
		StringBuilder sBuilder = new StringBuilder();
		for (char c : chars) {
			sBuilder.append((int) c);
		}

		return Integer.parseInt(sBuilder.toString());
	}

	/**
	 * Builds a new list. First comes a checked entry with Level and RegionId set to -1. Second
	 * comes the saved "province" preference (or a default string) with RegionId -1. Every area
	 * from areaList follows in its given order. Neither special entry gets a Spell here.
	 */
	private List<BaiduAreaBean> addSpecialItems(List<BaiduAreaBean> areaList) {
		List<BaiduAreaBean> result = new ArrayList<BaiduAreaBean>();
		BaiduAreaBean baiduAreaBean = new BaiduAreaBean();
		baiduAreaBean.Name = getString(R.string.fo);
		baiduAreaBean.Level = -1;
		baiduAreaBean.RegionId = -1;
		baiduAreaBean.isCheck = true;
		result.add(baiduAreaBean);

		Preferences preferences = Preferences.getInstance(this);
		BaiduAreaBean baiduAreaBean2 = new BaiduAreaBean();
		baiduAreaBean2.Name = preferences.getString("province", getString(R.string.hp));
		baiduAreaBean2.RegionId = -1;
		result.add(baiduAreaBean2);

		for (int i = 0; i < areaList.size(); i++) {
			result.add(areaList.get(i));
		}

		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void initView() {

		// Creates mHandler and mOverlayText, which onScrollStateChanged and onResume depend on.
		textOverlayout();

		mHideOverlayTask = new HideListRunnable(this);

		mSearchView.addTextChangedListener(this);

		mCityAdapter = new CityAdapter(this);

		// mCityListView was assigned in initCityListView during loadData. Calling this before
		// loadData would hit a null.
		mCityListView.setOnScrollListener(this);

		mSearchContentListView.setAdapter(mCityAdapter);
		// 搜索结果 item 监听响应
		mSearchContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 获取click的城市名称信息
				// Items here come from the filtered search results, not from mAreaList.
				BaiduAreaBean baiduAreaBean = (BaiduAreaBean) parent.getAdapter().getItem(position);
				returnSelectedCity(baiduAreaBean);
			}
		});

		mQuickLocationTool = (QuickLocationRightTool) findViewById(R.id.b0g);
		mQuickLocationTool.setItems(mLetters);
		mQuickLocationTool.setListener(new CityLetterListener(this));
		mQuickLocationTool.setVisibility(View.VISIBLE);

	}

	/**
	 * True only for one or more ASCII letters or digits; an empty string gives false.
	 */
	public boolean isAllWord(String str) {
		String regex = "^[A-Za-z0-9]+$"; // 判断字符串为数字和字母
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断字符串是否为数字
	 */
	public boolean isNumeric(String str) {
		// The * quantifier lets the empty string match, so "" returns true.
		String regex = "^[0-9]*$"; // 判断字符串为数字
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断字符串是否为纯字母
	 */
	public boolean isWord(String str) {
		// Needs at least one ASCII letter. searchCities uses it to pick a Spell-prefix match over
		// a Name-contains match.
		String regex = "^[A-Za-z]+$"; // 判断字符串为字母
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public void loadData() {
		loadAllCities();
	}

	@OnClick(R.id.apf)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			// Hides the keyboard tied to the search box before the activity closes with
			// RESULT_CANCELED.
			KeyboardUtil.hideKeyboard(this, mSearchView.getWindowToken());
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/**
	 * 城市列表点击，返回选中的城市
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取click的城市名称信息
		BaiduAreaBean baiduAreaBean = (BaiduAreaBean) parent.getAdapter().getItem(position);
		returnSelectedCity(baiduAreaBean);
	}

	@Override
	public void onPause() {
		super.onPause();
		// mWindowManager stays null until the first onResume. The paired add and remove keep the
		// overlay attached only while the activity is resumed.
		if (mWindowManager != null && mOverlayText != null) {
			mWindowManager.removeView(mOverlayText);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Not focusable and not touchable, so touches pass through the overlay to the list
		// beneath.
		WindowManager.LayoutParams windOverLayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mOverlayText, windOverLayParams);
	}

	/**
	 * 滑动改变mOverlayText显示
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem indexes mAreaList, which the sticky list shows. Entries with an empty
		// Spell leave the overlay text unchanged.
		String spell = mAreaList.get(firstVisibleItem).Spell;
		if (!TextUtils.isEmpty(spell)) {
			mOverlayText.setText(String.valueOf(spell.charAt(0)).toUpperCase());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// On idle, any pending hide is removed and a new one is posted for 1000 ms later, so only
		// one hide is queued. Any other state shows the overlay.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mHandler.removeCallbacks(mHideOverlayTask);
			mHandler.postDelayed(mHideOverlayTask, 1000);
		} else {
			mOverlayText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 城市索引浮窗
	 */
	public void textOverlayout() {
		mHandler = new Handler();

		mOverlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.oz, null);
		mOverlayText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 查找匹配的城市
	 */
	private ArrayList<BaiduAreaBean> searchCities(String name) {
		ArrayList<BaiduAreaBean> tmpAreaList = null;
		if (mAreaList == null) {
			return null;
		}

		tmpAreaList = new ArrayList<BaiduAreaBean>();
		// Letters-only input is matched as a Spell prefix against the lower-cased input, e.g. "BJ"
		// matches a Spell starting with "bj". Any other input, such as Chinese text, is matched
		// with Name.contains.
		if (isWord(name)) {

			for (BaiduAreaBean area : mAreaList) {
				if (!TextUtils.isEmpty(area.Spell) && (area.Spell.length() >= name.length()) && (area.Spell.substring(0, name.length()).equals(name.toLowerCase()))) {
					tmpAreaList.add(area);
				}
			}
		} else {

			for (BaiduAreaBean area : mAreaList) {
				if (area.Name.contains(name)) {
					tmpAreaList.add(area);
				}
			}
		}

		return tmpAreaList;
	}

	/**
	 * 获取所有城市列表数据，创建列表
	 */
	private void loadAllCities() {
		List<BaiduAreaBean> areaList = AreaUtils.loadAllAreas(this);
		// A null or empty area list still sets up the list, holding only the two special entries.
		if (areaList != null && areaList.size() > 0) {
			setupCityList(areaList);
		} else {
			setupCityList(new ArrayList<BaiduAreaBean>());
		}
	}

	private void returnSelectedCity(BaiduAreaBean baiduAreaBean) {
		// A null item is ignored and the activity stays open.
		if (baiduAreaBean != null) {
			String cityName = baiduAreaBean.Name;
			int regionId = baiduAreaBean.RegionId;
			Intent result = new Intent();
			result.putExtra(CITY_NAME, cityName);
			result.putExtra(CITY_ID, regionId);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	private void setupCityList(List<BaiduAreaBean> areaList) {
		// Sorts the caller's list in place before the specials are prepended, so the two special
		// entries stay on top.
		Collections.sort(areaList, new SpellComparator(this));
		mAreaList = addSpecialItems(areaList);
		// mLetters is appended to and never cleared. A second call would add "#", "*" and the
		// initials again.
		mLetters.add("#");
		for (int i = 0; i < mAreaList.size(); i++) {
			String spell = mAreaList.get(i).Spell;
			if (!TextUtils.isEmpty(spell) && !mLetters.contains(spell.substring(0, 1).toUpperCase())) {
				mLetters.add(spell.substring(0, 1).toUpperCase());
			}
		}

		mLetters.add("*");

		initCityListView();
	}

	private void initCityListView() {
		mCityListView = (StickyListHeadersListView) findViewById(R.id.k3);
		// Row clicks and the adapter's own selection callback both lead to returnSelectedCity.
		mCityListView.setOnItemClickListener(this);
		CityStickyAdapter adapter = new CityStickyAdapter(this, mAreaList);
		adapter.setOnCitySelectedListener(new OnRefreshListener() {
			@Override
			public void onItemSelected(BaiduAreaBean baiduAreaBean) {
				returnSelectedCity(baiduAreaBean);
			}
		});
		mCityListView.setAdapter(adapter);
	}
}
