/*
 * Each holder is filled either for a record row (layout through integralText, via buildViewHolder)
 * or for a date header (dateText only, via getHeaderView), never for both.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 银丝记录布局容器，避免多次findViewById
 * 
 */
class SilverRecordViewHolder {
	View layout;
	TextView numberText;
	RoundedImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView integralText;
	TextView dateText;
	final SilverRecordListAdapter outer;
	SilverRecordViewHolder(SilverRecordListAdapter listAdapter)
	{
		outer = listAdapter;
	}
}
