package com.fendenix.advert.publish.shopmgr;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Paged list of the shop screens (gold goods and orders, silver exchange orders), with the calls
 * those screens make on their lists: an empty view (R.layout.p8) whose text, colour, picture and
 * style they set, and reloading with the current or new parameters, optionally behind the page's
 * progress overlay.
 */
public abstract class ShopListAdapter<B, H> extends PullToRefreshListAdapter<B, H> {

	private View shopEmptyView;
	/** True from reloadWithProgress until the first answer (a page, the end, or an error). */
	private boolean progressShown;

	public ShopListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	private View emptyView() {
		if (shopEmptyView == null) {
			shopEmptyView = inflater.inflate(R.layout.p8, null);
			setEmptyView(shopEmptyView);
		}
		return shopEmptyView;
	}

	public void setEmptyText(int resId) {
		((TextView) emptyView().findViewById(R.id.boh)).setText(resId);
	}

	public void setEmptyTextColor(int color) {
		((TextView) emptyView().findViewById(R.id.boh)).setTextColor(color);
	}

	public void setEmptyImage(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	public void setEmptyIcon(int resId) {
		setEmptyImage(resId);
	}

	/**
	 * -1 shows the empty view without its message line, picture and text only.
	 */
	public void setEmptyStyle(int style) {
		emptyView().findViewById(R.id.bfm).setVisibility(style == -1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Reloads from the first page with the current request.
	 */
	public void refresh() {
		refresh(params);
	}

	/**
	 * Reloads from the first page of the current url with other parameters.
	 */
	public void reload(RequestParams params) {
		reload(url, params);
	}

	/**
	 * Like reload, with the hosting page's progress overlay shown until the first answer.
	 */
	public void reloadWithProgress(String url, RequestParams params) {
		if (context instanceof BaseActivity) {
			progressShown = true;
			((BaseActivity) context).showProgress();
		}
		reload(url, params);
	}

	private void closeShownProgress() {
		if (progressShown) {
			progressShown = false;
			((BaseActivity) context).closeProgress();
		}
	}

	@Override
	protected void addPageFromJson(String jsonDataString) {
		closeShownProgress();
		addPageJson(jsonDataString);
	}

	@Override
	protected void onEmpty() {
		closeShownProgress();
	}

	@Override
	public void onRequestError(int errorCode, String errorMsg) {
		closeShownProgress();
	}

	/**
	 * Parses one page of the reply and adds it with addPage.
	 */
	protected abstract void addPageJson(String jsonDataString);
}
