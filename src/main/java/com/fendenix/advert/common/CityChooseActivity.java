/*
 * Lets the user pick a city from a sorted, letter-indexed list or by typing a search, and returns
 * the choice to the caller as a name and region id. Setup first loads the cities, sorts them,
 * prepends two header entries and builds the index letters and list adapter, and only then wires
 * the views, because the scroll listener and the right-hand letter bar use what that step creates.
 * Typing shows a filtered result list over the main one. Scrolling shows a floating letter
 * overlay, which is added to the window on resume, removed on pause and hidden one second after
 * scrolling stops.
 */
package com.fendenix.advert.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.fendenix.advert.common.area.BaiduAreaBean;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.datapicker.CityDataLoader;
import com.fendenix.advert.widget.stickylistheaders.StickyHeaderAdapter;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class CityChooseActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	/**
	 * Assigned in setupStickyList, so it stays null until the city data has been loaded.
	 */
	StickyListHeadersListView stickyListView;

	/**
	 * After buildIndex it starts with the two header entries, followed by the sorted cities;
	 * onScroll and the search filter both read it.
	 */
	List<BaiduAreaBean> cityList = new ArrayList<BaiduAreaBean>();

	private QuickLocationRightTool rightCharacterTool;

	/**
	 * Letters for the right-hand bar: "#", then each distinct upper-cased first letter of Spell in
	 * list order, then "*".
	 */
	private ArrayList<String> indexLetters = new ArrayList<String>();

	WindowManager windowManager;
	TextView overlayText;
	Handler handler;
	HideOverlayTask hideOverlayTask;
	/**
	 * Latest scroll state reported by onScrollStateChanged.
	 */
	int scrollState;

	public static final String CITY_NAME = "city_name";
	public static final String CITY_ID = "city_id";

	@ViewInject(R.id.title_edit_text)
	private EditText mSearchView;

	@ViewInject(R.id.search_content_list_sll)
	private ListView mSearchContentListView;

	private CitySearchAdapter searchAdapter;

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.layout_city_choose);
		setTitle(R.string.city_choose);
		// loadData must run before initView: initView sets the scroll listener on stickyListView
		// and passes indexLetters to the letter bar, and loadData creates or fills both.
		loadData();
		initView();
	}

	@Override
	@OnClick(2131232396)
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_view:
		    // Hides the keyboard before leaving, then returns RESULT_CANCELED with no city.
		    KeyboardUtil.hideSoftInput(this, mSearchView.getWindowToken());
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	public void initView()
	{
		textOverlayout();
		hideOverlayTask = new HideOverlayTask(this);

		mSearchView.addTextChangedListener(this);

		searchAdapter = new CitySearchAdapter(this);
		stickyListView.setOnScrollListener(this);
		mSearchContentListView.setAdapter(searchAdapter);
		// Search results use their own listener; onItemClick in this class serves only the sticky
		// list.
		mSearchContentListView.setOnItemClickListener(new SearchItemClickListener(this));

		rightCharacterTool = (QuickLocationRightTool) findViewById(R.id.rightCharacterListView);
		rightCharacterTool.setLetters(indexLetters);
		rightCharacterTool.setListener(new QuickLocationListener(this));
		rightCharacterTool.setVisibility(View.VISIBLE);
	}

	public void loadData()
	{
		loadCities();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Non-empty text filters and shows the result list over the city list; clearing the text
		// hides it again.
		if (!TextUtils.isEmpty(s.toString()))
		{
			ArrayList<BaiduAreaBean> citys = filterCities(s.toString());
			searchAdapter.setData(citys);
			searchAdapter.notifyDataSetChanged();
			if (mSearchContentListView.getVisibility() == View.GONE)
			{
				mSearchContentListView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mSearchContentListView.setVisibility(View.GONE);
		}
	}

	private ArrayList<BaiduAreaBean> filterCities(String filter)
	{
		if (cityList == null)
		{
			return null;
		}
		ArrayList<BaiduAreaBean> citys = new ArrayList<BaiduAreaBean>();
		// Letters-only input is matched as a prefix of Spell; anything else, such as digits or
		// other scripts, is matched as a substring of Name.
		if (isWord(filter))
		{
			for (BaiduAreaBean city : cityList)
			{
				if (!TextUtils.isEmpty(city.Spell))
				{
					if (city.Spell.length() >= filter.length())
					{
						// The filter is lower-cased but Spell is not, so "Bei" becomes "bei" and
						// matches a Spell of "beijing"; the length check above keeps substring in
						// range.
						if (city.Spell.substring(0, filter.length()).equals(filter.toLowerCase()))
						{
							citys.add(city);
						}
					}
				}
			}
		}
		else
		{
			for (BaiduAreaBean city : cityList)
			{
				if (city.Name.contains(filter))
				{
					citys.add(city);
				}
			}
		}
		return citys;
	}

	private void loadCities()
	{
		List<BaiduAreaBean> cities = CityDataLoader.getCities(CityChooseActivity.this);
		// Null or empty data still goes through buildIndex, so the header entries, index letters
		// and list adapter are set up either way.
		if (cities != null && cities.size() > 0)
		{
			buildIndex(cities);
		}
		else
		{
			buildIndex(new ArrayList<BaiduAreaBean>());
		}
	}

	private void buildIndex(List<BaiduAreaBean> cities)
	{
		// Sorting happens before the header entries are prepended, so the two headers stay first.
		Collections.sort(cities, new CityNameComparator(CityChooseActivity.this));
		cityList = withHeaderItems(cities);

		indexLetters.add("#");
		for (int i = 0; i < cityList.size(); i++)
		{
			String word = cityList.get(i).Spell;
			if (!TextUtils.isEmpty(word))
			{
				// Duplicates are skipped, so Spells "anqing", "beijing", "baoding" give the
				// letters "#", "A", "B", "*".
				if (!indexLetters.contains(word.substring(0, 1).toUpperCase()))
				{
					indexLetters.add(word.substring(0, 1).toUpperCase());
				}
			}
		}
		indexLetters.add("*");
		setupStickyList();

	}

	/**
	 * Builds the displayed list in three parts. First comes a header entry with Level and RegionId
	 * -1 and isCheck set. Next is an entry named by the stored "province" preference, or by the
	 * location-failed text. The cities follow.
	 */
	private List<BaiduAreaBean> withHeaderItems(List<BaiduAreaBean> cities)
	{
		List<BaiduAreaBean> items = new ArrayList<BaiduAreaBean>();
		BaiduAreaBean headerBean = new BaiduAreaBean();
		headerBean.Name = CityChooseActivity.this.getString(R.string.search_merchant_title_two);
		headerBean.Level = -1;
		headerBean.RegionId = -1;
		headerBean.isCheck = true;
		items.add(headerBean);

		Preferences preferenceHelper = Preferences.getInstance(CityChooseActivity.this);
		BaiduAreaBean baiduAreaBean = new BaiduAreaBean();
		baiduAreaBean.Name = preferenceHelper.getString("province", getString(R.string.location_fail));
		baiduAreaBean.RegionId = -1;
		items.add(baiduAreaBean);

		for (int i = 0; i < cities.size(); i++)
		{
			items.add(cities.get(i));
		}
		return items;
	}

	private void setupStickyList()
	{
		stickyListView = (StickyListHeadersListView) findViewById(R.id.list);
		stickyListView.setOnItemClickListener(this);
		StickyHeaderAdapter stickyAdapter = new StickyHeaderAdapter(this, cityList);
		stickyAdapter.setHeaderClickListener(new HeaderClickListener(this));
		stickyListView.setAdapter(stickyAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reads the item from the clicked list's own adapter, so the position is resolved against
		// what that adapter holds.
		BaiduAreaBean area = (BaiduAreaBean) parent.getAdapter().getItem(position);
		returnResult(area);
	}

	/**
	 * Returns the name under CITY_NAME and RegionId under CITY_ID; picking either header entry
	 * returns -1 as the id. A null area leaves the screen open.
	 */
	private void returnResult(BaiduAreaBean area)
	{
		if (area != null)
		{
			String cityName = area.Name;
			int cityId = area.RegionId;
			Intent result = new Intent();
			result.putExtra(CITY_NAME, cityName);
			result.putExtra(CITY_ID, cityId);
			setResult(Activity.RESULT_OK, result);
			finish();
		}
	}

	/**
	 * only accept letters
	 */
	public boolean isWord(String str)
	{
		return Pattern.compile("^[A-Za-z]+$").matcher(str).matches();
	}

	/**
	 * only accept letters and numbers
	 */
	public boolean isAllWord(String str)
	{
		return Pattern.compile("^[A-Za-z0-9]+$").matcher(str).matches();
	}

	/**
	 * only accept numbers
	 */
	public boolean isNumeric(String str)
	{
		// The * quantifier lets the empty string match, so isNumeric("") is true.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * Concatenates each character's decimal code and parses the result: "AB" gives "6566" and then
	 * 6566. Five letters such as "AAAAA" give "6565656565", which exceeds int range and throws
	 * NumberFormatException, as does an empty string.
	 */
	public static int character2ASCII(String character)
	{
		char[] ch = character.toCharArray();
		StringBuilder asc = new StringBuilder();
		for (char c : ch)
		{
			asc.append(c + 0);
		}
		return Integer.parseInt(asc.toString());
	}

	public void textOverlayout()
	{
		// The overlay view is only inflated here; it is attached to the window in onResume.
		handler = new Handler();
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.popup_char, null);
		overlayText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
		// On idle, any pending hide is cancelled before rescheduling, so the overlay disappears
		// one second after the latest stop rather than an earlier one.
		if (scrollState == SCROLL_STATE_IDLE)
		{
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000);
		}
		else
		{
			overlayText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Labels the overlay with the upper-cased first letter of the top visible entry's Spell;
		// an entry with an empty Spell leaves the previous letter showing.
		String firstCharacter = cityList.get(firstVisibleItem).Spell;
		if (!TextUtils.isEmpty(firstCharacter))
		{
			char headerLetter = firstCharacter.charAt(0);
			overlayText.setText(String.valueOf(headerLetter).toUpperCase());
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Detaches the overlay added in onResume, keeping the two calls paired across pause and
		// resume.
		if (windowManager != null && overlayText != null)
		{
			windowManager.removeView(overlayText);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Not touchable and not focusable, so the overlay never takes touches or input focus from
		// the list beneath it.
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Requires overlayText to have been inflated by textOverlayout before the first resume.
		windowManager.addView(overlayText, param);
	}
}
