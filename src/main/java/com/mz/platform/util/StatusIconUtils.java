package com.mz.platform.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * Shows a merchant's VIP level: level 1 and level 3 each have an icon and a name colour; any other
 * level hides the icon, unless the icon takes taps (it then shows the non-member icon), and uses the
 * plain name colour.
 */
public class StatusIconUtils {

	public static void setLevelIcon(int level, ImageView icon) {
		if (icon == null) {
			return;
		}
		if (level == 1 || level == 3 || icon.isClickable()) {
			icon.setImageDrawable(ResourceUtil.getDrawable(level == 1 ? R.drawable.w1 : level == 3 ? R.drawable.oc : R.drawable.watch_vip_n));
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

	public static void setStatusStyle(int level, TextView name, ImageView icon) {
		setLevelIcon(level, icon);
		if (name != null) {
			name.setTextColor(ResourceUtil.getColor(level == 1 ? R.color.c_ : level == 3 ? R.color.cb
					: R.color.a_));
		}
	}

	public static void showVipLevel(int level, TextView name, ImageView icon) {
		setStatusStyle(level, name, icon);
	}
}
