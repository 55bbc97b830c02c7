package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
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
	private View emptyLayout;
	private boolean autoRefresh;
	private ListAdapter observedAdapter;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (emptyLayout != null)
				showEmptyLayout();
		}

		@Override
		public void onInvalidated() {
			if (emptyLayout != null)
				showEmptyLayout();
		}
	};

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
		observeAdapter(adapter);
		if (emptyLayout != null)
			showEmptyLayout();
		if (autoRefresh && adapter != null)
			setRefreshing();
	}

	/**
	 * Sets the list up for the screens' rows: they swipe open to their back view (delete and the
	 * like). A screen turns swiping off again with setSwipeEnabled(false).
	 */
	public final void initListView() {
		setSwipeEnabled(true);
	}

	/**
	 * Leaves a gap above the first row that scrolls away with the rows.
	 */
	public final void enablePaddingTop() {
		SwipeListView list = getList();
		list.setPadding(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
		list.setClipToPadding(false);
	}

	/**
	 * Clears the list before an adapter is attached again: ends a refresh, closes opened rows,
	 * drops the state views and shows no rows.
	 */
	public final void resetList() {
		onRefreshComplete();
		getList().closeOpenedItems();
		for (View view : new ArrayList<View>(stateViews))
			hideStateView(view);
		getRefreshableView().setAdapter(null);
		observeAdapter(null);
	}

	private void observeAdapter(ListAdapter adapter) {
		if (observedAdapter != null)
			observedAdapter.unregisterDataSetObserver(dataObserver);
		observedAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
	}

	/**
	 * The list starts a refresh by itself whenever an adapter is set.
	 */
	public final void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	/**
	 * Shows or hides the rows' check boxes (multiple choice).
	 */
	public final void setChoiceEnabled(boolean enabled) {
		getRefreshableView().setChoiceMode(enabled);
	}

	/**
	 * The view the list shows while it has no rows, in place of the state views shown so far.
	 */
	public final void setEmptyLayout(View view) {
		for (View shown : new ArrayList<View>(stateViews))
			hideStateView(shown);
		emptyLayout = view;
		showEmptyLayout();
	}

	private void showEmptyLayout() {
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.isEmpty())
			showStateView(emptyLayout);
		else
			hideStateView(emptyLayout);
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
