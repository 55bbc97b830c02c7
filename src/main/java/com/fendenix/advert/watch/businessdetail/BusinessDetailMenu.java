package com.fendenix.advert.watch.businessdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.main.MainActivity;

/**
 * 商家详情的"更多"菜单（不带咨询项）：返回首页
 */
public class BusinessDetailMenu {

	/**
	 * Drops the menu down from the title bar button. Only the first row of R.array.a8 (home) is
	 * shown, since there is no merchant to consult here.
	 */
	public static void show(final Activity activity, View anchor) {
		ListPopup menu = new ListPopup(activity);
		menu.addItems(new String[] { ResourceUtil.getStringArray(R.array.a8)[0] });
		menu.addItemIds(new Integer[] { R.drawable.d9 });
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					activity.startActivity(new Intent(activity, MainActivity.class));
				}
			}
		});
		menu.showAsDropDown(anchor);
	}
}
