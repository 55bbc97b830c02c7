/*
 * Tabbed screen that lists exchange orders in three tabs, each a SiteExchangeOrderFragment. Each
 * tab is paired by position with a map whose setType entry is 0, 2 or 3. An optional tabPosition
 * extra picks the tab, both when the screen is created and when a new intent reaches a running
 * instance. A RESULT_OK for request code 3001 refreshes the fragment in the current tab. The right
 * header image opens the order record list.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteExchangeActivity extends BaseTabActivity {

	public final static String TAB_POSITION_KEY = "tabPosition";

	@Override
	public void init() {
		ViewUtils.inject(this);
		setTitle(R.string.product_site_exchange_title);
		setRightDrawable(R.drawable.record_selector);

		// The three entries share one fragment class, and only the maps below tell them apart, so
		// this order must match both the map positions and the title array.
		List<Class<? extends BaseFragment>> list = new ArrayList<Class<? extends BaseFragment>>();
		list.add(SiteExchangeOrderFragment.class);
		list.add(SiteExchangeOrderFragment.class);
		list.add(SiteExchangeOrderFragment.class);

		Map<Integer, Map<String, Object>> mapList = new HashMap<Integer, Map<String, Object>>();
		// Position 0 gets 0, position 1 gets 2 and position 2 gets 3, which lines up with the
		// waiting, success and rollback titles passed to addViews.
		Map siteExchangeOrderByFinish = new HashMap<String, Object>();
		siteExchangeOrderByFinish.put("setType", 0);
		mapList.put(0, siteExchangeOrderByFinish);
		Map siteExchangeSuccess = new HashMap<String, Object>();
		siteExchangeSuccess.put("setType", 2);
		mapList.put(1, siteExchangeSuccess);
		Map siteRollBackExchange = new HashMap<String, Object>();
		siteRollBackExchange.put("setType", 3);
		mapList.put(2, siteRollBackExchange);
		// Any exception while adding the tabs is printed and swallowed; tab selection from the
		// intent still runs afterward.
		try {
			addViews(new String[] { ResourceUtil.getString(R.string.exchange_order_waiting_exchange),
					ResourceUtil.getString(R.string.exchange_order_exchange_success),
					ResourceUtil.getString(R.string.exchange_order_rollback_exchange) }, list, mapList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		selectTabFromIntent(getIntent());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only when both the request code and RESULT_OK match and the current tab
		// holds a SiteExchangeOrderFragment.
		if (requestCode == 3001 && resultCode == RESULT_OK) {
			if (getFragment(getPos()) instanceof SiteExchangeOrderFragment) {
				((SiteExchangeOrderFragment) getFragment(getPos())).refresh();
			}
		}
	}

	@OnClick({ R.id.left_view, R.id.right_image })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_image:
			Intent intent = new Intent(this, SiteOrderRecordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		selectTabFromIntent(intent);
	}

	private void selectTabFromIntent(Intent intent) {
		if (intent != null) {
			// The default of -1 stands for a missing extra; any negative value leaves the current
			// tab unchanged.
			int tabPosition = intent.getIntExtra(TAB_POSITION_KEY, -1);
			if (tabPosition >= 0) {
				setCurrentTab(tabPosition);
			}
		}
	}
}
