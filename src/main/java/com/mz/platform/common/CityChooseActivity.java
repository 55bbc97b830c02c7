/*
 * City picker that returns the chosen city's name and region id to the caller. Cities are loaded
 * from AreaDataUtil and sorted by Spell. Two fixed rows are put in front, and an index of "#", the
 * initials and "*" is built for the quick-location side bar. Typing in the search box fills a
 * separate result list, matching a pinyin prefix for letter-only input and a name substring
 * otherwise. A floating letter overlay, attached to the window while the page is resumed, shows
 * the initial of the top visible row during scrolling and hides one second after scrolling stops.
 */
package com.mz.platform.common;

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
import com.mz.platform.widget.datapicker.AreaDataUtil;
import com.mz.platform.widget.stickylistheaders.CityListAdapter;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @name CityChooseActivity
 * @description: 城市选择页面
 */
public class CityChooseActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TextWatcher {

	@ViewInject(R.id.title_edit_text)
	private EditText mSearchView;
	@ViewInject(R.id.search_content_list_sll)
	private ListView mSearchContentListView;

	/**
	 * Keys of the result Intent: CITY_NAME holds a String and CITY_ID an int.
	 */
	public static final String CITY_NAME = "city_name";
	public static final String CITY_ID = "city_id";
	StickyListHeadersListView listView;
	/**
	 * Holds the two fixed rows followed by the sorted cities. The adapter, onScroll and
	 * filterCities all index into this one list.
	 */
	List<BaiduAreaBean> cityList = new ArrayList<BaiduAreaBean>();
	private QuickLocationRightTool quickLocationTool;
	// 右侧字母列表
	private ArrayList<String> letters = new ArrayList<String>();

	@Override
	public void addViewIntoContent() {
		addView(R.layout.layout_city_choose);

		setTitle(R.string.city_choose);

		// loadData must come before initView, because initView uses listView and letters, which
		// setupCities creates.
		loadData();
		initView();
	}

	/** 加载本地城市数据 **/
	public void loadData() {
		loadCities();
	}

	private void loadCities() {
		List<BaiduAreaBean> cities = AreaDataUtil.getCities(
				this);
		// When there are no cities, the list is set up with only its two leading rows.
		if (cities != null && cities.size() > 0)
			setupCities(cities);
		else
			setupCities(new ArrayList<BaiduAreaBean>());
	}

	/**
	 * 选择城市并返回给上一个页面
	 * 
	 * @param cityModel
	 */
	private void selectCity(BaiduAreaBean cityModel) {
		// A null item is ignored and the page stays open.
		if (cityModel != null) {
			String cityName = cityModel.Name;
			int cityId = cityModel.RegionId;
			Intent resultIntent = new Intent();
			resultIntent.putExtra(CITY_NAME, cityName);
			// Both fixed rows have RegionId -1, so picking either of them returns -1 as the id.
			resultIntent.putExtra(CITY_ID, cityId);
			setResult(RESULT_OK, resultIntent);
			finish();
		}

	}

	/**
	 * 显示城市列表 对List进行排序 首字母排 最后一个是 *
	 * 
	 * @param cities
	 *            城市列表
	 */
	private void setupCities(List<BaiduAreaBean> cities) {
		// Sorts the given list in place, then puts the fixed rows in front so they stay on top.
		// Letters get "#", then each uppercase initial once in order of first appearance, then
		// "*". For example, Spells "baoding", "beijing" and "chengdu" give "#", "B", "C", "*". The
		// fixed rows have no Spell, so they add no letter.
		Collections.sort(cities, letterComparator);
		cityList = addSpecialItems(cities);
		letters.add("#");
		for (int i = 0; i < cityList.size(); ++i) {
			String letter = cityList.get(i).Spell;
			if (!TextUtils.isEmpty(letter)) {
				if (!letters.contains(letter.substring(0, 1).toUpperCase()))
					letters.add(letter.substring(0, 1).toUpperCase());
			}
		}
		letters.add("*");
		initListView();
	}

	/**
	 * Plain lexicographic compareTo on Spell. An entry that is null or has an empty Spell compares
	 * as equal to any other entry.
	 */
	private Comparator letterComparator = new Comparator<BaiduAreaBean>() {
		public int compare(BaiduAreaBean o1, BaiduAreaBean o2) {
			if (o1 == null || o2 == null
					|| TextUtils.isEmpty(o1.Spell)
					|| TextUtils.isEmpty(o2.Spell))
				return 0;
			if (o1.Spell.compareTo(o2.Spell) < 0) {
				return -1;
			} else if (o1.Spell.compareTo(o2.Spell) > 0) {
				return 1;
			} else {
				return 0;
			}
		}
	};

	/**
	 * For letter-only keys, the key is lowercased and compared to the start of Spell as stored, so
	 * "BJ" matches a Spell beginning with "bj". Any other key, such as Chinese text or digits,
	 * matches by substring of Name, and rows without a Spell can only match this way.
	 */
	private ArrayList<BaiduAreaBean> filterCities(String key) {

		if (cityList == null)
			return null;
		ArrayList<BaiduAreaBean> filterlist = new ArrayList<BaiduAreaBean>();
		if (isWord(key)) {
			for (BaiduAreaBean city : cityList) {
				if (!TextUtils.isEmpty(city.Spell)) {
					// 首字母定位
					if (city.Spell.length() >= key.length()
							&& city.Spell.substring(0, key.length()).equals(
									key.toLowerCase())) {
						filterlist.add(city);
					}
				}
			}
		} else {
			for (BaiduAreaBean city : cityList) {
				if (city.Name.contains(key)) {
					filterlist.add(city);
				}
			}
		}

		return filterlist;
	}

	/** 将各字符的编码依次拼接后转为整数 **/
	public static int character2ASCII(String string) {
		char[] chars = string.toCharArray();
		StringBuilder result = new StringBuilder();
		for (char c : chars)
			result.append((int) c);
		return Integer.parseInt(result.toString());
	}

	private List<BaiduAreaBean> addSpecialItems(List<BaiduAreaBean> cities) {
		List<BaiduAreaBean> newCities = new ArrayList<BaiduAreaBean>();
		BaiduAreaBean city = new BaiduAreaBean();
		// The first fixed row is marked checked, with Level and RegionId set to -1.
		city.Name = getString(R.string.search_merchant_title_two);
		city.Level = -1;
		city.RegionId = -1;
		city.isCheck = true;

		newCities.add(city);
		Preferences sharedPreference = Preferences.getInstance(this);
		city = new BaiduAreaBean();
		// The second fixed row shows the saved "province" preference, or the location-failed text
		// when none is stored.
		city.Name = sharedPreference.getString("province", getString(R.string.location_fail));
		city.RegionId = -1;
		newCities.add(city);
		// 城市
		for (int i = 0; i < cities.size(); i++) {
			newCities.add(cities.get(i));
		}
		return newCities;
	}

	private void initListView() {
		listView = (StickyListHeadersListView) findViewById(R.id.list);

		listView.setOnItemClickListener(this);

		// The adapter receives the same cityList reference that the scroll and filter code read.
		CityListAdapter cityAdapter = new CityListAdapter(this, cityList);
		cityAdapter.setListener(new CityAdapterListener(this));

		listView.setAdapter(cityAdapter);

	}

	@OnClick({ R.id.left_view })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			// Hides the keyboard by the search box's window token before the result is cancelled.
			KeyboardUtil.hideSoftInput(this, mSearchView
					.getWindowToken());
			setResult(RESULT_CANCELED); // 返回码
			finish();
			break;

		default:

			break;
		}
	}

	/**
	 * The latest scroll state reported to onScrollStateChanged.
	 */
	int scrollState;

	/** 是否为字母或数字 **/
	public boolean isAllWord(String key) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher isNum = pattern.matcher(key);
		return isNum.matches();

	}

	/** 是否为字母 **/
	public boolean isWord(String key) {
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher isNum = pattern.matcher(key);
		return isNum.matches();
	}
	
	/** 是否为数字 **/
	public boolean isNumeric(String str){
		 Pattern pattern = Pattern.compile("^[0-9]*$");
		 Matcher isNum = pattern.matcher(str);
		 return isNum.matches();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Any pending hide is removed before posting a new one, so only the last stop starts
			// the 1000 ms countdown. Any other state shows the overlay at once.
			handler.removeCallbacks(overlayHider);
			handler.postDelayed(overlayHider, 1000);
		} else {
			overlayText.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectCity((BaiduAreaBean) parent.getAdapter()
				.getItem(position));

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem is used directly as an index into cityList. The two fixed rows have no
		// Spell, so while they are at the top the overlay keeps its previous letter.
		BaiduAreaBean city = cityList.get(firstVisibleItem);
		String spell = city.Spell;

		if (!TextUtils.isEmpty(spell))
			overlayText.setText(String.valueOf(spell.charAt(0)).toUpperCase());
	}

	private WindowManager windowManager;
	Handler handler;
	TextView overlayText;

	OverlayHideRunnable overlayHider;

	public void textOverlayout() {
		// The overlay is created hidden here and is only attached to the window in onResume.
		handler = new Handler();
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.popup_char, null);
		overlayText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the overlay on pause pairs with adding it on resume, so it is attached once per
		// visible period.
		if (windowManager != null && overlayText != null) {
			windowManager.removeView(overlayText);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The overlay cannot be touched or focused, so touches pass through to the list beneath
		// it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	public void initView() {

		textOverlayout();
		// Created before the scroll listener is attached, because onScrollStateChanged posts it.
		overlayHider = new OverlayHideRunnable(
				this);
		mSearchView.addTextChangedListener(this);
		searchAdapter = new CitySearchAdapter(
				this);
		listView.setOnScrollListener(this);
		mSearchContentListView.setAdapter(searchAdapter);
		mSearchContentListView.setOnItemClickListener(new SearchItemClickListener(
				this));

		quickLocationTool = (QuickLocationRightTool) findViewById(R.id.rightCharacterListView);
		// The side bar receives the letters list built by setupCities.
		quickLocationTool.setItems(letters);

		quickLocationTool.setListener(new QuickLocationListener(this));
		quickLocationTool.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Non-empty text refills and shows the result list. Empty text hides it, which leaves the
		// full list visible.
		if (!TextUtils.isEmpty(editable.toString())) {
			ArrayList<BaiduAreaBean> list = filterCities(editable.toString());
			searchAdapter.setData(list);
			searchAdapter.notifyDataSetChanged();
			if (mSearchContentListView.getVisibility() == View.GONE) {
				mSearchContentListView.setVisibility(View.VISIBLE);
			}
		} else {
			mSearchContentListView.setVisibility(View.GONE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}

	private CitySearchAdapter searchAdapter;
}
