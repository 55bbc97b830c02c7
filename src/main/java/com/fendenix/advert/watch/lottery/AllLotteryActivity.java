/*
 * Hosts three AllLotteryFragment tabs over the user's lottery bets; each tab receives a different
 * status through an argument keyed "setArgmentType". The tab titles come from a string array whose
 * order must match the tab order. The incoming "lottery_status" extra picks the starting tab. The
 * toolbar buttons close the screen or submit a share request.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllLotteryActivity extends BaseTabActivity {

	private String[] mtitles;
	/**
	 * Stays 0 when there is no intent or extra, which opens the first tab.
	 */
	private int lotteryStatus;//投注类型

	@Override
	public void init() {
		mtitles = getResources().getStringArray(R.array.a6);
		
		setTitle(getResources().getString(R.string.axt));
		setRightDrawable(R.drawable.fp);
		setTabType(3);
		
		Intent intent = getIntent();
		if (intent != null) {
			lotteryStatus = intent.getIntExtra("lottery_status", 0);
		}
		
		try {
			List<Class<?>> fragmentList = new ArrayList<Class<?>>();
			fragmentList.add(AllLotteryFragment.class);
			fragmentList.add(AllLotteryFragment.class);
			fragmentList.add(AllLotteryFragment.class);
			
			// Maps each tab index to the arguments for its fragment: tab 0 gets status 0, tab 1
			// gets status 2 and tab 2 gets status 1.
			Map<Integer, Map<String, Object>> arguments = new HashMap<Integer, Map<String, Object>>();  
			
			int pos = 0;
			Map<String, Object> argment = new HashMap<String, Object>();
			argment.put("setArgmentType", 0);
			arguments.put(pos, argment);
			
			pos = 1;
			Map<String, Object> argment1 = new HashMap<String, Object>();
			argment1.put("setArgmentType", 2);
			arguments.put(pos, argment1);
			
			pos = 2;
			Map<String, Object> argment2 = new HashMap<String, Object>();
			argment2.put("setArgmentType", 1);
			arguments.put(pos, argment2);
			
			addViews(mtitles, fragmentList, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Status 1 opens tab 2 and status 2 opens tab 1, which matches the swapped argument order
		// above; any other value opens tab 0.
		int currentTab = 0;
		if(lotteryStatus == 1){
			currentTab = 2;
		}else if(lotteryStatus == 2){
			currentTab = 1;
		}
		setCurrentTab(currentTab);
	}

	@OnClick({ R.id.apf, R.id.apj })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apj:
			ShareRequestParamsBean shareTicketBean = new ShareRequestParamsBean();
			// Both codes are set to zero for this share request.
			shareTicketBean.lottery_code = 0l;
			shareTicketBean.ticket_code = 0l;
			BaseApiHelper.submitShareRequest(this, BaseApiHelper.emptyText24, 1009,
					shareTicketBean);
			break;
		}
	}

	@Override
	public void onPageChanged(int position) {
		super.onPageChanged(position);
	}

}
