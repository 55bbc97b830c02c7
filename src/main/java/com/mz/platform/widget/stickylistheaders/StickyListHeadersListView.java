package com.mz.platform.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;
import com.mz.platform.widget.swipelistview.SwipeListView;

/**
 * A SwipeListView whose rows are grouped under section headers. With a StickyListHeadersAdapter
 * each row that starts a section shows its header above it, and the header of the section at the
 * top stays pinned over the list while it scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

	private final SwipeListView list;
	private final FrameLayout stickyContainer;
	private StickyListHeadersAdapter stickyAdapter;
	private View stickyHeader;
	private long stickyHeaderId = -1;
	private AbsListView.OnScrollListener scrollListener;
	private AbsListView.OnScrollListener stickyListViewListener;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new SwipeListView(context, attrs);
		list.setId(View.NO_ID);
		// The layout's padding and background belong to this frame, the list attributes to the list.
		list.setPadding(0, 0, 0, 0);
		list.setBackgroundDrawable(null);
		addView(list, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickyContainer = new FrameLayout(context);
		addView(stickyContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null)
					scrollListener.onScrollStateChanged(view, scrollState);
				if (stickyListViewListener != null)
					stickyListViewListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader();
				if (scrollListener != null)
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				if (stickyListViewListener != null)
					stickyListViewListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public SwipeListView getWrappedList() {
		return list;
	}

	/**
	 * A StickyListHeadersAdapter gets its section headers; any other adapter is shown as is.
	 */
	public void setAdapter(ListAdapter adapter) {
		stickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
		stickyContainer.removeAllViews();
		stickyHeader = null;
		stickyHeaderId = -1;
		list.setAdapter(stickyAdapter != null ? new SectionAdapter(stickyAdapter) : adapter);
	}

	public ListAdapter getAdapter() {
		return stickyAdapter != null ? stickyAdapter : list.getAdapter();
	}

	public boolean isSwipeEnabled() {
		return list.isSwipeEnabled();
	}

	public void setChoiceMode(boolean choiceMode) {
		list.setChoiceModeEnabled(choiceMode);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * A second scroll listener, kept apart from the one of setOnScrollListener.
	 */
	public void setStickyListViewListener(AbsListView.OnScrollListener listener) {
		stickyListViewListener = listener;
	}

	public void addHeaderView(View view) {
		list.addHeaderView(view);
	}

	public boolean removeHeaderView(View view) {
		return list.removeHeaderView(view);
	}

	public void addFooterView(View view) {
		list.addFooterView(view);
	}

	public boolean removeFooterView(View view) {
		return list.removeFooterView(view);
	}

	public void setSelectionFromTop(int position, int y) {
		list.setSelectionFromTop(position, y);
	}

	public void setDividerHeight(int height) {
		list.setDividerHeight(height);
	}

	private boolean startsSection(int position) {
		return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
	}

	/**
	 * Pins the header of the top row's section; the next section's header pushes it up.
	 */
	private void updateStickyHeader() {
		int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
		if (stickyAdapter == null || position < 0 || position >= stickyAdapter.getCount()) {
			stickyContainer.setVisibility(View.GONE);
			return;
		}
		stickyContainer.setVisibility(View.VISIBLE);
		long headerId = stickyAdapter.getHeaderId(position);
		if (stickyHeader == null || headerId != stickyHeaderId) {
			View header = stickyAdapter.getHeaderView(position, stickyHeader, stickyContainer);
			if (header != stickyHeader) {
				stickyContainer.removeAllViews();
				stickyContainer.addView(header);
				stickyHeader = header;
			}
			stickyHeaderId = headerId;
		}
		float offset = 0;
		View next = list.getChildAt(1);
		if (next != null && position + 1 < stickyAdapter.getCount() && startsSection(position + 1)
				&& next.getTop() < stickyContainer.getHeight())
			offset = next.getTop() - stickyContainer.getHeight();
		stickyContainer.setTranslationY(offset);
	}

	/**
	 * Shows each row of the sticky adapter below its section header when it starts a section.
	 */
	private class SectionAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter adapter;

		SectionAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
					post(new Runnable() {
						@Override
						public void run() {
							stickyHeaderId = -1;
							updateStickyHeader();
						}
					});
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView
					: new SectionRow(parent.getContext());
			View item = adapter.getView(position, row.item, row);
			View header = startsSection(position) ? adapter.getHeaderView(position, row.header, row) : null;
			row.bind(header, item);
			return row;
		}
	}

	/**
	 * A row: the section header (when shown) above the item view.
	 */
	private static class SectionRow extends LinearLayout {
		View header;
		View item;

		SectionRow(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
		}

		void bind(View newHeader, View newItem) {
			if (newHeader != null && newHeader != header) {
				if (header != null)
					removeView(header);
				header = newHeader;
				addView(header, 0);
			}
			if (header != null)
				header.setVisibility(newHeader != null ? View.VISIBLE : View.GONE);
			if (newItem != item) {
				if (item != null)
					removeView(item);
				item = newItem;
				addView(item);
			}
		}
	}
}
