/*
 * Caches the views of one level row, filled once when ThxLevelAdapter inflates the row and
 * retrieved again through the view tag; outer holds that adapter.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户银丝等级显示适配器容器
 * 
 */
class ThxLevelViewHolder {

	TextView cashText;
	TextView earnText;
	TextView fansCountText;
	TextView verifyCountText;
	ImageView lockIcon;
	LinearLayout lockMask;
	View hiddenView;
	final ThxLevelAdapter outer;
	ThxLevelViewHolder(ThxLevelAdapter levelAdapter)
	{
		outer = levelAdapter;
	}
}
