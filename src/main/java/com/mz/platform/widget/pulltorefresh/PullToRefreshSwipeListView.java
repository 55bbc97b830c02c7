package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged list of the app: a StickyListHeadersListView (wrapping a SwipeListView) that
 * refreshes when pulled down at its top and asks for the next page when pulled up at its end.
 * State views (empty, load failed) show as the list's footer.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<StickyListHeadersListView> {

	/** state views now shown as footers */
	private final List<View> stateViews = new ArrayList<View>();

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
		// Padding and background of the layout stay on this view only.
		listView.setPadding(0, 0, 0, 0);
		listView.setBackgroundDrawable(null);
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

	/**
	 * Rows swipe open to their back view; set before the adapter is bound.
	 */
	public final void setSwipeEnabled(boolean enabled) {
		getList().setSwipeEnabled(enabled);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Shows a state view (empty data, load failure) below the rows; shown once however often
	 * called.
	 */
	public final void showStateView(View view) {
		if (view != null && !stateViews.contains(view)) {
			stateViews.add(view);
			getList().addFooterView(view);
		}
	}

	public final void hideStateView(View view) {
		if (view != null && stateViews.remove(view))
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
