/*
 * GridView for items of unequal height. After the expanded measure of its parent class, it sets
 * its height to the tallest item's height times the row count, plus vertical spacing between rows.
 * Each item is inflated afresh from the adapter to be measured.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;


/**
 * 高度不同的列表项，按最高列表项计算GridView的高度
 *
 */
public class DifferHeightGirdView extends AdapterGirdView {

	public DifferHeightGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			int itemCount = adapter.getCount();
			int maxItemHeight = 0;
			for (int i = 0; i < itemCount; i ++) {
				View itemView = adapter.getView(i, null, this);
				// measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its
				// natural size.
				itemView.measure(0, 0);
				if (itemView != null && itemView.getMeasuredHeight() > maxItemHeight) {
					maxItemHeight = itemView.getMeasuredHeight();
				}
			}
			if (maxItemHeight > 0) {
				// Rows round up: 7 items in 3 columns give 2 + 1 = 3 rows, so the height is the
				// tallest item times 3 plus 2 spacings. With no item taller than zero, the height
				// from super stays.
				int row = itemCount / getNumColumns() + (itemCount % getNumColumns() == 0 ? 0 : 1);
				setMeasuredDimension(getMeasuredWidth(), maxItemHeight * row + getVerticalSpacing() * (row - 1));
			}
		}
	}
}
