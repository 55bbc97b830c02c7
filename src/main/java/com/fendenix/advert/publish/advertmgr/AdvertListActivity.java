/*
 * Shows advertisements in three tabs, each an AdvertListFragment, and reopens the add screen when
 * a preview returns. init builds the tabs, gives each a status value of 1, 3 or 4, and selects the
 * tab that matches the incoming which_type. onPageChanged records the visible tab in currentTab.
 * onActivityResult then relies on currentTab: a preview result is turned into an AdvertAddActivity
 * intent, and startAddActivity picks the add_type from that tab. A finished add (request 1001)
 * switches to the middle tab and refreshes its list.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertListActivity extends BaseTabActivity {

	public static final int REQUEST_CODE_PREVIEW_SILVER = 1002;
	public static final int REQUEST_CODE_PREVIEW_REDPAKET = 1003;
	public static final int REQUEST_CODE_PREVIEW_EMPTY = 1004;
	public static final int REQUEST_CODE_PREVIEW_DIRECT = 1005;

	/**
	 * Status of the tab to open first: 1 not yet thrown, 3 throw under review, 4 throwing. It is
	 * read from the launching intent in init.
	 */
	private int whichType = 1; // 1:未投放,3:投放审核中,4:投放中
	private int currentTab = 0;

	@Override
	public void init() {
		setTitle(R.string.a0f);

		List<Class<? extends BaseFragment>> classes = new ArrayList<Class<? extends BaseFragment>>();
		classes.add(AdvertListFragment.class);
		classes.add(AdvertListFragment.class);
		classes.add(AdvertListFragment.class);

		// Keyed by tab index. The key string matches AdvertListFragment's setArgmentType method,
		// and the values 1, 3 and 4 line up with the which_type values mapped to tabs below.
		Map<Integer, Map<String, Object>> maps = new HashMap<Integer, Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("setArgmentType", 1);
		maps.put(0, map);
		map = new HashMap<String, Object>();
		map.put("setArgmentType", 3);
		maps.put(1, map);
		map = new HashMap<String, Object>();
		map.put("setArgmentType", 4);
		maps.put(2, map);

		String[] levels = this.getResources().getStringArray(R.array.ac);
		// A failure while building the tabs is only printed, and init still goes on to select a
		// tab.
		try {
			addViews(levels, classes, maps);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (getIntent() != null) {
			whichType = getIntent().getIntExtra("which_type", 1);

			// Any which_type other than 3 or 4, such as 2, falls back to tab 0.
			int temp_index = 0;
			if (whichType == 1) {
				temp_index = 0;
			} else if (whichType == 3) {
				temp_index = 1;
			} else if (whichType == 4) {
				temp_index = 2;
			}
			setCurrentTab(temp_index);
		}

	}

	@Override
	public void onPageChanged(int index) {
		super.onPageChanged(index);

		currentTab = index;
	}

	/**
	 * Tab 0 sends add_type 2, tab 1 sends 3 and tab 2 sends 4. Any other index adds no add_type
	 * extra. The add screen always uses request code 1001, so its result comes back to the first
	 * branch of onActivityResult.
	 */
	private void startAddActivity(Intent intent, int type) {
		switch (type) {
		case 0: {
			intent.putExtra("add_type", 2);
			break;
		}
		case 1: {
			intent.putExtra("add_type", 3);
			break;
		}
		case 2: {
			intent.putExtra("add_type", 4);
			break;
		}

		}

		startActivityForResult(intent, 1001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// This local shadows the field, so the field keeps its init value. Any
					// which_type other than the -1 default moves the view to the review tab (index
					// 1) and reloads it.
					int whichType = data.getIntExtra("which_type", -1);
					if (whichType != -1) {
						setCurrentTab(1);
						((AdvertListFragment) getFragment(1)).doRefresh();
					}
				}
			}
		} else {
			// Every other request code lands here, not only the four preview codes. Codes outside
			// the switch still open the add screen, but without a throw_type.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Intent intent = new Intent(this, AdvertAddActivity.class);

					long advert_code = IntentUtils.getLongOrIntExtra(data, "advert_code", 0L);
					long throw_code = IntentUtils.getLongOrIntExtra(data, "throw_code", 0L);
					int version_id = data.getIntExtra("version_id", 0);

					intent.putExtra("advert_code", advert_code);
					intent.putExtra("throw_code", throw_code);
					intent.putExtra("version_id", version_id);

					// Preview codes map to throw types: silver gives 100, red packet gives 1,
					// empty gives 0, and direct gives 2.
					switch (requestCode) {
					case REQUEST_CODE_PREVIEW_SILVER:
						intent.putExtra("throw_type", 100);
						break;
					case REQUEST_CODE_PREVIEW_REDPAKET:
						intent.putExtra("throw_type", 1);
						break;
					case REQUEST_CODE_PREVIEW_EMPTY:
						intent.putExtra("throw_type", 0);
						break;
					case REQUEST_CODE_PREVIEW_DIRECT:
						intent.putExtra("throw_type", 2);
						break;
					}

					startAddActivity(intent, currentTab);
				}
			}
		}
	}

	@OnClick({ R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		}

	}
}
