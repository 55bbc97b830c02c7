package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.SwipeListView;

/**
 * The paged list of the app: a StickyListHeadersListView (wrapping a SwipeListView) that
 * refreshes when pulled down at its top and asks for the next page when pulled up at its end.
 * State views (empty, load failed) show as the list's footer.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<StickyListHeadersListView> {

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		StickyListHeadersListView listView = new StickyListHeadersListView(context, attrs);
		listView.setId(View.NO_ID);
		return listView;
	}

	private SwipeListView getList() {
		return getRefreshableView().getWrappedList();
	}

	public final void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final ListAdapter getAdapter() {
		return getRefreshableView().getAdapter();
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Shows a state view (empty data, load failure) below the rows; shown once however often
	 * called.
	 */
	public final void showStateView(View view) {
		if (view != null && view.getParent() == null)
			getList().addFooterView(view);
	}

	public final void hideStateView(View view) {
		if (view != null)
			getList().removeFooterView(view);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return AbsListViews.isAtStart(getList());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return AbsListViews.isAtEnd(getList());
	}
}
