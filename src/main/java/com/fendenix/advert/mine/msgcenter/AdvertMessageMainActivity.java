/*
 * Tab screen that groups advert messages into three fragments: silver, red packet and bidding.
 * init fills fragmentClasses before showTabs, because showTabs passes that list to addViews
 * together with the tab_title_advert_message_main titles. The back view finishes with RESULT_OK.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertMessageMainActivity extends BaseTabActivity implements
		View.OnClickListener {

	private List<Class<? extends Fragment>> fragmentClasses;

	@Override
	public void init() {
		ViewUtils.inject(this);
		initFragmentClasses();
		showTabs();
	}

	/**
	 * 初始化tabs的fragment类
	 */
	private void initFragmentClasses() {
		fragmentClasses = new ArrayList<Class<? extends Fragment>>();
		fragmentClasses.add(AdvertSliverMsgFragment.class);
		fragmentClasses.add(AdvertRedPacketMsgFragment.class);
		fragmentClasses.add(AdvertbiddingMsgFragment.class);
	}

	/**
	 * 显示tabs
	 */
	private void showTabs() {
		setTitle(R.string.AdvertMessageMainActivity_title);
		// A failure while loading titles or adding tabs is only printed with printStackTrace, so
		// init still returns normally.
		try {
			addViews(getResources().getStringArray(
					R.array.tab_title_advert_message_main), fragmentClasses);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@OnClick({ R.id.left_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

}
