package com.mz.platform.widget.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Paged list whose rows show text with emotions. Parsed texts are kept (softly) for reuse, and
 * animated emotions stand still while the list scrolls.
 */
public abstract class EmotionTextListAdapter<B, H> extends PullToRefreshListAdapter<B, H> {

	/** true while the list scrolls */
	protected boolean scrolling;
	private final Map<String, SoftReference<SpannableString>> textCache = new HashMap<String, SoftReference<SpannableString>>();

	public EmotionTextListAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params) {
		super(context, listView, url, params);
		listView.getRefreshableView().setStickyListViewListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean nowScrolling = scrollState != SCROLL_STATE_IDLE;
				if (nowScrolling != scrolling) {
					scrolling = nowScrolling;
					for (int i = 0; i < view.getChildCount(); i++)
						updateRow(view.getChildAt(i));
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * A visible row: its holder is the tag of the row or of the row's item view.
	 */
	@SuppressWarnings("unchecked")
	private void updateRow(View row) {
		Object tag = row.getTag();
		if (tag == null && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0)
			tag = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).getTag();
		if (tag == null)
			return;
		try {
			if (scrolling)
				updateScrolling((H) tag);
			else
				updateIdle((H) tag);
		} catch (ClassCastException e) {
			// a header or footer row of the list, not one of this adapter's rows
		}
	}

	/** A visible row as the list starts scrolling. */
	protected void updateScrolling(H holder) {
	}

	/** A visible row as the list comes to rest. */
	protected void updateIdle(H holder) {
	}

	protected abstract H createHolder(View view);

	@Override
	protected H createViewHolder(View view) {
		return createHolder(view);
	}

	/**
	 * Called for a row before it is bound.
	 */
	protected void prepareItem(H holder) {
	}

	@Override
	protected void bindViewHolder(H holder, B data, int position) {
		prepareItem(holder);
	}

	protected void setEmotionText(String text, GifTextView view) {
		String key = text == null ? "" : text;
		SoftReference<SpannableString> cached = textCache.get(key);
		SpannableString parsed = cached == null ? null : cached.get();
		if (parsed == null) {
			parsed = EmotionHelper.parseEmotions(key, context);
			textCache.put(key, new SoftReference<SpannableString>(parsed));
		}
		view.setText(parsed);
		if (!scrolling)
			view.startGif();
	}
}
