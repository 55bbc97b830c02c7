/*
 * Hosts three tabs that all show the same list fragment, one tab per audit state, under a title
 * bar whose right text opens the put-record screen. init reads the starting tab from the intent
 * and builds the tabs. Each tab gets a parameter map whose "setType" entry (0, 1 or 2) has the
 * same name as the fragment's setType setter. When a screen started with request code 11 returns
 * RESULT_OK, the current tab and the tab before it are reloaded.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告主页 －－ 我的广告信息（tab布局）
 */
public class RedPacketAdvertMyAdvertActivity extends BaseTabActivity  {

	public static final int mRequestCode = 11;
	private List<Class<? extends Fragment>> tabFragments;
	private int tabType;
	
	@SuppressLint("UseSparseArrays")
	private void initTabs() {
		setViewPagerLimit(3);
		tabFragments = new ArrayList<Class<? extends Fragment>>();
		tabFragments.add(RedPacketAdvertMyAdvertFragment.class);
		tabFragments.add(RedPacketAdvertMyAdvertFragment.class);
		tabFragments.add(RedPacketAdvertMyAdvertFragment.class);

		// The outer key is the tab index and follows the order of the titles and fragment classes
		// passed to addViews; the fragment turns setType 0, 1 and 2 into request Status 1, 2 and
		// 3.
		Map<Integer, Map<String, Integer>> paramsList = new HashMap<Integer, Map<String, Integer>>();
		Map<String, Integer> params1 = new HashMap<String, Integer>();
		params1.put("setType", 0);
		paramsList.put(0, params1);

		Map<String, Integer> params2 = new HashMap<String, Integer>();
		params2.put("setType", 1);
		paramsList.put(1, params2);

		Map<String, Integer> params3 = new HashMap<String, Integer>();
		params3.put("setType", 2);
		paramsList.put(2, params3);

		try {
			addViews(new String[] { ResourceUtil.getString(R.string.audit_success),
					ResourceUtil.getString(R.string.audit), ResourceUtil.getString(R.string.audit_fail) }, tabFragments, paramsList);
			setCurrentTab(tabType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ViewUtils.inject(this);
	}
	
	private void refreshFragments() {
		// 刷新当前页面
		((RedPacketAdvertMyAdvertFragment) getFragment(getPos())).refresh();
		// 上一个页面
		if (getPos() > 0) {
			((RedPacketAdvertMyAdvertFragment) getFragment(getPos() - 1)).refresh();
		}
	}

	@Override
	public void init() {
		setTitle(R.string.audit_my_direct_advert);
		setRightTxt(R.string.audit_put_record);
		ViewUtils.inject(this);
		Intent intent = getIntent();

		if (intent != null) {
			intent.getIntExtra("REMAIN_COUNT", -1);
			intent.getLongExtra("ADVERT_CODE", -1);
			// A missing TAB_TYPE opens tab 0, and the tabs are only built when an intent is
			// present.
			tabType = intent.getIntExtra("TAB_TYPE", 0);
			initTabs();
		}
	}

	// 返回结果成功时刷新页面
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case mRequestCode:
					refreshFragments();
					break;
				default:
					break;
				}
			}
		}

		@OnClick( { R.id.left_view, R.id.right_view})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
	        finish();
			break;
		case R.id.right_view:
			Intent intent = new Intent(RedPacketAdvertMyAdvertActivity.this, RedPacketAdvertPutRecordActivity.class);
			startActivity(intent);
			break;
		}
	}

}
