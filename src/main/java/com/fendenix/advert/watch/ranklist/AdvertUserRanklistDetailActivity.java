/*
 * Shows a three-tab leaderboard screen whose type, title and tab names come from the launching
 * Intent. Each tab is a RanklistFragment given the same type and a period of 1, 2 or 3. For types
 * below 200 the activity also fetches the user's own rank, stores it in userRank and pushes the
 * total, month or week figure into tab 0 when it arrives, and into each tab as the user pages to
 * it. A failed fetch shows a retry view that repeats the request.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class AdvertUserRanklistDetailActivity extends BaseTabActivity {
	
	public static final String RANKLIST_TYPE_NAME = "Type";
	public static final String RANKLIST_TITLE_NAME = "Name";
	public static final String RANKLIST_TOTAL_NAME = "TotalRankName";
	public static final String RANKLIST_MONTH_NAME = "MonthRankName";
	public static final String RANKLIST_WEEK_NAME = "WeekRankName";
	
	/**
	 * -1 is also what getIntExtra yields when the extra is missing, and it still passes the type <
	 * 200 check in initRankTabs.
	 */
	private int type = -1;
	private String title;
	private String totalRankName;
	private String monthRankName;
	private String weekRankName;
	
	/**
	 * Written by the request callback and read by onPageChanged; it stays null when the request is
	 * skipped or fails, and then page changes do nothing.
	 */
	RanklistUserBean userRank;
	
	@Override
	public void init() {
		ViewUtils.inject(this); // 注入view和事件
		
		Intent it = getIntent();
		if (it != null) {
			type = it.getIntExtra(RANKLIST_TYPE_NAME, -1);
			title = it.getStringExtra(RANKLIST_TITLE_NAME);
			totalRankName = it.getStringExtra(RANKLIST_TOTAL_NAME);
			monthRankName = it.getStringExtra(RANKLIST_MONTH_NAME);
			weekRankName = it.getStringExtra(RANKLIST_WEEK_NAME);
		}
		initRankTabs();
	}
	
	private void initRankTabs() {
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		
		// Without all three tab names no tabs are built and no user-rank request is made; only the
		// title may have been set.
		if (TextUtils.isEmpty(totalRankName) || TextUtils.isEmpty(monthRankName) || TextUtils.isEmpty(weekRankName)) {
			return;
		}
		// Tab标题
		String[] tabTitles = new String[] { totalRankName, monthRankName, weekRankName };
		try {
			List<Class<?>> fragments = new ArrayList<Class<?>>();
			fragments.add(RanklistFragment.class);
			fragments.add(RanklistFragment.class);
			fragments.add(RanklistFragment.class);
			
			// The tab index maps to that fragment's values; periods 1, 2 and 3 line up with the
			// total, month and week titles in tabTitles.
			Map<Integer, Map<String, Object>> fragmentMap = new HashMap<Integer, Map<String, Object>>();
			Map<String, Object> fragmentParams = new HashMap<String, Object>();
			fragmentParams.put("setArgmentType", type);
			fragmentParams.put("setArgmentPeriod", 1);
			fragmentMap.put(0, fragmentParams);
			
			fragmentParams = new HashMap<String, Object>();
			fragmentParams.put("setArgmentType", type);
			fragmentParams.put("setArgmentPeriod", 2);
			fragmentMap.put(1, fragmentParams);
			
			fragmentParams = new HashMap<String, Object>();
			fragmentParams.put("setArgmentType", type);
			fragmentParams.put("setArgmentPeriod", 3);
			fragmentMap.put(2, fragmentParams);
			
			addViews(tabTitles, fragments, fragmentMap);
			
			// Types 200 and above only get the list tabs: type 150 requests the user's rank, type
			// 200 does not.
			if (type < 200) {
				requestUserRank();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.apf)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf://返回
			finish();
			break;
		default:
			break;
		}
		
	}
	
	final void requestUserRank() {
		RequestParams params = new RequestParams();
		params.put("Type", type);
		showProgress(RanklistRequests.requestRanklist(this, new MyApiCallback(this), params), false);
	}
	
	private class MyApiCallback extends ApiCallback<JSONObject> {
		
		Context ctxt;
		
		public MyApiCallback(Context ctxt) {
			super(ctxt);
			this.ctxt = ctxt;
		}
		
		/**
		 * The failed view's click runs requestUserRank again, which shows the progress anew.
		 */
		@Override
		public void onError(int errorCode, String errorMsg) {
			closeProgress();
			showMsg(BaseApiHelper.parseErrorMessage(errorMsg), R.string.q);
			// 显示请重试
			showFailedView(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestUserRank();
				}
			});
		}
		
		@Override
		public void onSuccess(JSONObject obj) {
			closeProgress();
			// Null here means the response could not be parsed; a toast is shown and userRank
			// stays null.
			userRank = RanklistRequests.parseUserBean(obj);
			
			if (userRank == null) {
				ToastUtil.showStringResource(ctxt, R.string.rr);
			} else {
				// Only the first tab is filled on arrival; tabs 1 and 2 get their month and week
				// ranks in onPageChanged when shown.
				if (!isFragmentListNull()) {
					RanklistFragment totalFragment = (RanklistFragment) getFragment(0);
					totalFragment.setFloatWord(userRank.TotalRank);
				}
			}
		}
	}
	
	/**
	 * Positions match the order in fragmentMap: 0 total, 1 month, 2 week.
	 */
	@Override
	public void onPageChanged(int position) {
		if (userRank != null) {
			switch (position) {
			case 0:
				RanklistFragment rankListFragment = (RanklistFragment) getFragment(0);
				rankListFragment.setFloatWord(userRank.TotalRank);
				break;
			case 1:
				RanklistFragment rankListFragment2 = (RanklistFragment) getFragment(1);
				rankListFragment2.setFloatWord(userRank.MonthRank);
				break;
			case 2:
				RanklistFragment rankListFragment3 = (RanklistFragment) getFragment(2);
				rankListFragment3.setFloatWord(userRank.WeekRank);
				break;
			default:
				break;
			}
			
		}
	}
}
