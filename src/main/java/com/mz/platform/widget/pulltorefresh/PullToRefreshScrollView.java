package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; children added in a layout go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	private PullScrollListener scrollListener;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnScrollListener(PullScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (scrollListener != null)
					scrollListener.onScrollChanged(l, t, oldl, oldt);
			}
		};
		scrollView.setId(View.NO_ID);
		scrollView.setPadding(0, 0, 0, 0);
		scrollView.setBackgroundDrawable(null);
		return scrollView;
	}

	/**
	 * Children inflated from a layout (after the header, scroll view and footer) move into the
	 * ScrollView.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ScrollView scrollView = getRefreshableView();
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			scrollView.addView(child);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		return content == null || scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight();
	}
}
