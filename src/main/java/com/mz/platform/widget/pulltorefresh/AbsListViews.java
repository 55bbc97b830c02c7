package com.mz.platform.widget.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

/**
 * Whether a list or grid shows its first or last row in full.
 */
final class AbsListViews {

	private AbsListViews() {
	}

	static boolean isAtStart(AbsListView view) {
		if (view.getCount() == 0 || view.getChildCount() == 0)
			return true;
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
	}

	static boolean isAtEnd(AbsListView view) {
		int count = view.getCount();
		if (count == 0 || view.getChildCount() == 0)
			return true;
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() >= count - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
