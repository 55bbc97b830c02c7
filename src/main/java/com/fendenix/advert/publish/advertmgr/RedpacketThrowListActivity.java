/*
 * Shows throw lists in four tabs, each a RedpacketThrowListFragment that differs only by the
 * status passed to it. init builds the tabs, then picks the starting tab from the intent's
 * which_type. onActivityResult jumps back to the second tab and reloads it when a result carries
 * which_type. The help icon opens a tip dialog with a single button.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推单投放列表
 *
 */
public class RedpacketThrowListActivity extends BaseTabActivity {

	/**
	 * The dialog's only button just dismisses it.
	 */
	private void showTipDialog() {
        final OptionDialog optionDialog = new OptionDialog(this,
        		ResourceUtil.getString(R.string.ae2), null);
        optionDialog.setFirstButton(R.string.ae3, new ButtonListener() {
            @Override 
            public void onAction() {
            	optionDialog.dismiss();
            }
        });
        optionDialog.show();
    }
	

	@Override
	public void init() {
		// title
		setTitle(R.string.ada);
		setRightDrawable(R.drawable.wh);

		List<Class<?>> fragmentList = new ArrayList<Class<?>>();
		fragmentList.add(RedpacketThrowListFragment.class);
		fragmentList.add(RedpacketThrowListFragment.class);
		fragmentList.add(RedpacketThrowListFragment.class);
		fragmentList.add(RedpacketThrowListFragment.class);

		// Keyed by tab index 0 to 3; each inner map sets status index + 1 under a key named after
		// RedpacketThrowListFragment.setArgmentType.
		Map<Integer, Map<String, Object>> arguments = new HashMap<Integer, Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("setArgmentType", 1);
		arguments.put(0, map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("setArgmentType", 2);
		arguments.put(1, map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("setArgmentType", 3);
		arguments.put(2, map3);
		
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("setArgmentType", 4);
		arguments.put(3, map4);
		
		String[] titleStrings = getResources().getStringArray(R.array.ab);
		// A failure while building tabs is only logged, and the tab selection below still runs.
		try {
			addViews(titleStrings, fragmentList, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (getIntent() != null) {
			// which_type 2, 3 or 4 opens tab which_type - 1; 1, a missing extra or any other value
			// opens tab 0.
			int which_type = getIntent().getIntExtra("which_type", 1);
			if (which_type == 2) {
				setCurrentTab(1);
			} else if (which_type == 3) {
				setCurrentTab(2);
			} else if (which_type == 4) {
				setCurrentTab(3);
			} else {
				setCurrentTab(0);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				// Any which_type other than -1 selects tab 1 and refreshes its fragment, whatever
				// the value.
				int whichType = data.getIntExtra("which_type", -1);
				if (whichType != -1) {
					setCurrentTab(1);
					RedpacketThrowListFragment fragment = (RedpacketThrowListFragment) getFragment(1);
					fragment.doRefresh();
				}
			}
		}
	}
	
	@OnClick({R.id.apf, R.id.apj})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apj:
			showTipDialog();
			break;
		default:
			break;
		}
	}
}
