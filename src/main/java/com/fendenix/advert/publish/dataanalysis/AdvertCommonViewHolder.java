/*
 * Holds the views of one statistics row: AdvertCommonDataStatisAdapter.createViewHolder looks them
 * up and bindViewHolder fills them. owner is the adapter that created the holder.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 数据统计所有创意条目的数据封装
 */
class AdvertCommonViewHolder{

	ImageView thumbnail;//创意缩略图。

	TextView statusLabel;//创意状态标签。

	TextView titleText;//创意标题。
	TextView tagText;//始终显示label
	TextView countText;//根据选择的创意类型不同改变。

	TextView labelText;//根据选择的创意类型不同改变。
	TextView silverText;//根据选择的创意类型不同改变。

	View dividerView;//分割线。
	TextView readCountText;//红包被读的数量。
	
	final AdvertCommonDataStatisAdapter owner;

	AdvertCommonViewHolder(AdvertCommonDataStatisAdapter owner) {
		this.owner = owner;
	}
}
