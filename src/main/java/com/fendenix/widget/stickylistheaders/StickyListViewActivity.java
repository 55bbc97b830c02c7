/*
 * A picker screen that downloads a region list, turns it into LetterListBean rows sorted by
 * spelling, and shows them in a sticky-header list with a side letter index, a floating letter
 * overlay and a search box. mList is the shared source for the main adapter, the index letters,
 * scroll updates, letter jumps and search. initView first builds the overlay, handler and search
 * list; when data arrives, initAfterGetData fills mList, initData sorts it and builds the index,
 * and initViewWhenDataReady attaches the adapter and listeners. Picking a row from either list
 * returns its name and id through a RESULT_OK intent and finishes.
 */
package com.fendenix.widget.stickylistheaders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.ManagerUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StickyListViewActivity  extends BaseActivity  implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,View.OnClickListener,TextWatcher {
	/**
	 * Last scroll state seen, read by DisapearThread so the overlay is hidden only while the list
	 * is idle.
	 */
	private int mScrollState;
	private StickyListHeadersListView mStickyList;
	private ArrayList<LetterListBean> mList = new ArrayList<LetterListBean>();
	/**
	 * Side index letters: "#" first, then each distinct first letter of the sorted spellings, then
	 * "*".
	 */
	private ArrayList<String>  mRightCharacterList = new ArrayList<String>();
	private QuickLocationRightTool mLetterListView;
	private TextView mTxtOverlay;
	private WindowManager mWindowManager;
	private DisapearThread mDisapearThread;
	private Handler mHandler;
	private Context mContext;
	public static final String CITY_NAME="city_name";
	public static final String CITY_ID="city_id";


	private ListView mSearchContentListView;
	//搜索框
	private EditText mSearchView;

	//搜索结果
	private SearchContentListAdapter aDapterSearchContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=getBaseContext();
		setContentView(R.layout.sticky_listview_layout);
		// The request starts before initView, but the listeners that use the overlay and handler
		// are attached only in initViewWhenDataReady.
		loadData();
		initView();
	}

	public void loadData() {
		getDataFromNet();
	}




	/**
	 * 从网络获取地区列表
	 */
	private void getDataFromNet() {
		BaseView.showProgressDialog(this,  "");
		DataSourceBusiness.getBaiduRegionCity(mContext, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				BaseView.CloseProgressDialog();
				// The whole JSON object is turned back into text so Gson can parse it into the
				// response envelope.
				ArrayList<BaiduRegionBean> baiduRegionBeans = DataSourceBusiness.parseToBaiduRegionListBean(json.toString());
				initAfterGetData(baiduRegionBeans);
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure the dialog text comes from the response body, and its confirm button
				// only dismisses it.
				final ZditDialog dialog = new ZditDialog(StickyListViewActivity.this, BaseBusiness.getResponseMsg(StickyListViewActivity.this, responseBody), R.string.tip);
				dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String firstText, String secondText) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	private void initAfterGetData(List<BaiduRegionBean> baiduRegionBeans){
		LetterListBean bean;
		// A null list throws NullPointerException here; each Spell must be non-null and non-blank,
		// since later code takes its first character.
		for (BaiduRegionBean baiduBean : baiduRegionBeans){
			bean=new LetterListBean();
			bean.title=baiduBean.Name;
			// Spellings are trimmed and uppercased so index letters and prefix search can compare
			// against uppercase text.
			bean.pinying=baiduBean.Spell.trim().toUpperCase();
			bean.id=baiduBean.Id;
			mList.add(bean);
		}

		// initData must run first: the adapter and index are built from the sorted mList and the
		// filled mRightCharacterList.
		initData();
		initViewWhenDataReady();
	}

	private void initViewWhenDataReady() {
		mStickyList = (StickyListHeadersListView) findViewById(R.id.list);
		mLetterListView=(QuickLocationRightTool)findViewById(R.id.rightCharacterListView);
		mLetterListView.setB(mRightCharacterList);
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mLetterListView.setVisibility(View.VISIBLE);
		StickyListViewAdapter adapter = new StickyListViewAdapter(mContext, mList);
		mStickyList.setOnItemClickListener(this);
		mStickyList.setOnScrollListener(this);
		mStickyList.setAdapter(adapter);
	}




	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		textOverlayout();
		mDisapearThread = new DisapearThread();
		mSearchView=(EditText)findViewById(R.id.title_search);
		mSearchView.addTextChangedListener(this);

		mSearchContentListView=(ListView)findViewById(R.id.search_content_list_sll);
		aDapterSearchContent=new SearchContentListAdapter(this);
		mSearchContentListView.setAdapter(aDapterSearchContent);
		mSearchContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ManagerUtil.hideIMM(mContext,mSearchView.getWindowToken());
				String msg=(( LetterListBean)((Adapter) parent.getAdapter()) .getItem(position)).title;
				int cityId=(( LetterListBean)((Adapter) parent.getAdapter()) .getItem(position)).id;
				Intent intent = new Intent();
				intent.putExtra(CITY_NAME,msg);
				intent.putExtra(CITY_ID, cityId);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	}



	/**
	 * 按拼音排序并生成右侧字母索引列表
	 */

	public void initData(){
		// Example: spellings SHANGHAI, BEIJING, BAODING sort to BAODING, BEIJING, SHANGHAI and
		// give the index "#", "B", "S", "*".
		Collections.sort(mList,new ChineseCharComp());
		mRightCharacterList.add("#");
		for (int i = 0; i < mList.size(); i++) {
			// Only new letters are added, so the index keeps the sorted order of first occurrence.
			if(!mRightCharacterList.contains(mList.get(i).pinying.substring(0,1).toUpperCase()))
			{
				mRightCharacterList.add(mList.get(i).pinying.substring(0, 1).toUpperCase());
			}
		}
		mRightCharacterList.add("*");
	}



	/**
	 * 中文字符比较
	 */
	public class ChineseCharComp implements Comparator<LetterListBean> {
		@Override
		public int compare(LetterListBean o1, LetterListBean o2) {
			// A fresh English Collator is made on each call and compared twice; the result is
			// reduced to -1, 0 or 1.
			Collator myCollator = Collator.getInstance(Locale.ENGLISH);
			return myCollator.compare(o1.pinying, o2.pinying) < 0 ? -1
					: myCollator.compare(o1.pinying, o2.pinying) > 0 ? 1 : 0;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTxtOverlay != null) {
			mTxtOverlay.setVisibility(View.INVISIBLE);
		}
		if (mStickyList != null) {
			mStickyList.setVisibility(View.INVISIBLE);
		}
		// The overlay was added straight to the WindowManager, not to the activity layout, so it
		// must be removed here or the window stays attached.
		if (mWindowManager != null && mTxtOverlay != null) {
			mWindowManager.removeView(mTxtOverlay);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.title_back:
				setResult(Activity.RESULT_CANCELED);
				ManagerUtil.hideIMM(mContext, mSearchView.getWindowToken());
				finish();
				break;
		}
	}






	public void textOverlayout() {

		mHandler = new Handler();
		mTxtOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.popup_char, null);
		mTxtOverlay.setVisibility(View.INVISIBLE);
		// The overlay is neither focusable nor touchable, so touches and key input pass through to
		// the list beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mTxtOverlay, lp);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Guards against positions past mList, such as an empty list.
		if (firstVisibleItem < mList.size()) {
			mTxtOverlay.setText(String.valueOf(mList.get(firstVisibleItem).pinying.charAt(0)));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// When scrolling stops, any pending hide is dropped and a new one is scheduled one second
		// later; while scrolling the overlay stays visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mHandler.removeCallbacks(mDisapearThread);
			mHandler.postDelayed(mDisapearThread, 1000);
		} else {
			mTxtOverlay.setVisibility(View.VISIBLE);
		}
	}


	public class LetterListViewListener implements QuickLocationRightTool.OnTouchingLetterChangedListener {

		@SuppressLint("DefaultLocale")
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Each touch shows the letter and restarts the one-second hide timer.
			mTxtOverlay.setText(s);
			mTxtOverlay.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(mDisapearThread);
			mHandler.postDelayed(mDisapearThread, 1000);
			// num ends as the count of rows whose first letter comes before s, which in the sorted
			// list is the first row starting with s; e.g. s = "C" gives 67 + 32 = 99, the code of
			// "c", so only rows starting with A or B are counted.
			int num=0;
			for(int i=0;i<mList.size();i++){

				// "A", "a" and "#" jump to the top and "*" to the list size; rows whose first
				// character is not a letter are never counted.
				if( "A".equals(s)||"a".equals(s))
				{
					num=0;
				}
				else if("#".equals(s))
				{
					num=0;
				}
				else if("*".equals(s))
				{
					num=mList.size();
				}
				else if(isWord(mList.get(i).pinying.substring(0,1))&&(character2ASCII(mList.get(i).pinying.substring(0,1).toLowerCase())<character2ASCII(s)+32))
				{
					num++;
				}
			}
			mStickyList.setSelectionFromTop(num, 0);
		}
	}

	private class DisapearThread implements Runnable {
		public void run() {
			// Rechecking the state means a hide posted before scrolling resumed leaves the overlay
			// shown.
			if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				mTxtOverlay.setVisibility(View.INVISIBLE);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ManagerUtil.hideIMM(mContext,mSearchView.getWindowToken());
		// position is used directly as an index into mList, the list the adapter was built from.
		String msg=mList.get(position).title;
		int cityId=mList.get(position).id;
		Intent intent = new Intent();
		intent.putExtra(CITY_NAME,msg);
		intent.putExtra(CITY_ID,cityId);
  		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 判断是否为数字
	 *
	 * @param str
	 * @return
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}

	/**
	 * 判断是否都为字母
	 *
	 * @param str
	 * @return
	 */
	public boolean isWord(String str) {
		// Matches one or more ASCII letters; the empty string gives false.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}
	public boolean isAllWord(String str) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}



	/**
	 * @Description:  将字符转换成ascii码
	 * @param input
	 * @return
	 */
	public static int character2ASCII(String input)
	{
		// Appends the decimal code of each character and parses the joined digits, so "A" gives 65
		// and "ab" gives 9798.
		char[] temp = input.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char each : temp)
		{
			sb.append((int) each);
		}
		String result = sb.toString();
		return Integer.parseInt(result);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text refilters and shows the search list; clearing the box hides it again.
		if(!TextUtils.isEmpty(s.toString())){
			ArrayList<LetterListBean> searchList = searchInfo(s.toString());
			aDapterSearchContent.setContentDataList(searchList);
			aDapterSearchContent.notifyDataSetChanged();
			if(mSearchContentListView.getVisibility()==View.GONE)
			{
				mSearchContentListView.setVisibility(View.VISIBLE);
			}
		}
		else{
			mSearchContentListView.setVisibility(View.GONE);
		}
	}

	private ArrayList<LetterListBean> searchInfo(String key){
		ArrayList<LetterListBean> searchList = new ArrayList<LetterListBean>();
		// Letter-only keys match by spelling prefix, case-insensitively: "bei" becomes "BEI" and
		// matches BEIJING; the length check keeps substring in range for shorter spellings.
		if(isWord(key))
		{
			for (LetterListBean basebean : mList) {
				if (basebean.pinying.length() >= key.length()&&basebean.pinying.substring(0, key.length()).equals(key.toUpperCase())) {
					searchList.add(basebean);
				}
			}
		}
		else{
			// Any other key, such as one with digits or Chinese characters, is matched
			// case-sensitively anywhere in the title.
			for (LetterListBean basebean : mList) {
				if (basebean.title.contains(key)) {
					searchList.add(basebean);
				}
			}
		}
		return searchList;
	}
}
