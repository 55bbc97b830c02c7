/*
 * A ListView that sizes its width to its widest row. On each measure pass it measures every
 * adapter row at its natural size and forces an exact width of that maximum plus the horizontal
 * padding, while the height spec passes through unchanged.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MzPopupMenuList extends ListView {

	public MzPopupMenuList(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MzPopupMenuList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public int getContentWidth() {
		View itemView = null;
		int maxWidth = 0;
		// An adapter must be set before measuring. The previous row is passed back as convertView,
		// so the adapter may reuse one view for every item.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			itemView = getAdapter().getView(i, itemView, this);
			// The bare UNSPECIFIED constant is a spec of size 0 in unspecified mode, letting each
			// row report its natural width.
			itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			if (itemView.getMeasuredWidth() > maxWidth) {
				maxWidth = itemView.getMeasuredWidth();
			}
		}
		return maxWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a widest row of 180 px with 12 px padding on each side gives an exact width of
		// 204.
		super.onMeasure(MeasureSpec.makeMeasureSpec(getContentWidth()
				+ getPaddingLeft() + getPaddingRight(),
				MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
