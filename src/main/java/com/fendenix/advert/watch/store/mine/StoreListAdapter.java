package com.fendenix.advert.watch.store.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Paged list of the store's order screens, with the calls those screens make on their lists: an
 * empty view (R.layout.p8) whose text, picture, background and height they set, reloading with the
 * current or a new request.
 */
public abstract class StoreListAdapter<B, H> extends PullToRefreshListAdapter<B, H> {

	private View storeEmptyView;

	public StoreListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	private View emptyView() {
		if (storeEmptyView == null) {
			storeEmptyView = inflater.inflate(R.layout.p8, null);
			setEmptyView(storeEmptyView);
		}
		return storeEmptyView;
	}

	public void setEmptyText(int resId) {
		((TextView) emptyView().findViewById(R.id.boh)).setText(resId);
	}

	public void setEmptyImage(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	public void setEmptyBackgroundColor(int color) {
		emptyView().setBackgroundColor(color);
	}

	/**
	 * -1 fills the list's height.
	 */
	public void setEmptyViewHeight(int height) {
		emptyView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * -1 shows the empty view without its message line, picture and text only.
	 */
	public void setEmptyViewStyle(int style) {
		emptyView().findViewById(R.id.bfm).setVisibility(style == -1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Reloads from the first page with the current request.
	 */
	public void refresh() {
		refresh(params);
	}

	/**
	 * Loads from the first page of another request.
	 */
	public void setRequest(String url, RequestParams params) {
		reload(url, params);
	}
}
