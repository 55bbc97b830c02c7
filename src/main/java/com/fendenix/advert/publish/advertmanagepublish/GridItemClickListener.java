/*
 * Handles taps on the two picture grids of NewBindExchangeGoodActivity. It records the tapped
 * index in the activity and starts cropping with code 11 for the goods grid or 12 for the
 * commitment grid.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final NewBindExchangeGoodActivity activity;

	GridItemClickListener(NewBindExchangeGoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is reset first, so taps on the add slot or on another parent leave no stale
		// index. While a grid is not full, its last cell is the add slot.
		activity.currentPicIndex = -1;
		// 商品图片
		if (parent == activity.mGirdView) {
			// 如果不是最后一个，或者图片槽没满，则显示图片
			if (activity.goodPicAdapter.isFull()
					|| position != activity.goodPicAdapter.getCount() - 1) {
				activity.currentPicIndex = position;
				activity.startCropImage(11, true, true, false);
				// 选择图片
			} else {
				activity.startCropImage(11, false, false, false);
			}
		}

		// 声明图片
		else if (parent == activity.mGirdViewGoodCommitment) {
			if (activity.commitmentAdapter.isFull()
					|| position != activity.commitmentAdapter.getCount() - 1) {
				activity.currentPicIndex = position;
				activity.startCropImage(12, true, true,
						false);
				// 选择图片
			} else {
				activity.startCropImage(12, false, false,
						false);
			}
		}

	}
}
