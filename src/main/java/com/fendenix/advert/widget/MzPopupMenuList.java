/*
 * A ListView whose width is fixed to its widest item, found by building and measuring every
 * adapter row.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MzPopupMenuList extends ListView {

	public MzPopupMenuList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MzPopupMenuList(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public int getMaxItemWidth() {
		int maxWidth = 0;
		View itemView = null;
		for (int i = 0; i < getAdapter().getCount(); i++) {
			itemView = getAdapter().getView(i, itemView, MzPopupMenuList.this);
			// Each row is measured unconstrained, and the same view is passed back as convertView
			// for reuse. An adapter must be set before this runs.
			itemView.measure(0, 0);
			if (itemView.getMeasuredWidth() > maxWidth) {
				maxWidth = itemView.getMeasuredWidth();
			}
		}
		return maxWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces an exact width of the widest item plus horizontal padding; height follows the
		// parent's spec.
		super.onMeasure(MeasureSpec.makeMeasureSpec(getMaxItemWidth()
				+ this.getPaddingLeft() + this.getPaddingRight(),
				MeasureSpec.EXACTLY), heightMeasureSpec);
	}

}
