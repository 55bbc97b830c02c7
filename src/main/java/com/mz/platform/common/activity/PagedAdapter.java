/*
 * Loads a list one page at a time from a JSON API and shows it through a BaseAdapter backed by
 * items. refresh and loadMore call scheduleLoad, which marks loading and after 500 ms runs
 * loadPage; the response's Data value goes through handler to the main thread, where subclasses
 * turn it into objects in parseData and pass them to appendItems. refreshing decides whether a
 * response replaces items or is added after them, and pageIndex advances only when a non-empty
 * page is appended. An optional PageLoadListener hears of appended, empty and failed loads.
 */
package com.mz.platform.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.DownloadTask;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedAdapter<T> extends BaseAdapter {

	public PagedAdapter(Context context, PullToRefreshScrollView listView,
			String apiName, RequestParams params) {
		// Field defaults apply before this body, so autoLoad is true unless a constructor sets it;
		// this one leaves the first load to the caller.
		autoLoad = false;
		init(context, listView, apiName, params);
	}
	
	public PagedAdapter(Context context, PullToRefreshScrollView listView, ArrayList<T> items,
			String requestApi, RequestParams requestParams) {
		// Items given up front count as a page already loaded, so setupPaging starts paging from 1
		// and does not load on creation.
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			firstLoad = false;
		}
		init(context, listView, requestApi, requestParams);
	}
	
	public PagedAdapter(Context context, PullToRefreshScrollView listView, ArrayList<T> items,
			String requestApi, RequestParams requestParams, boolean isAutoLoad) {
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			firstLoad = false;
		}
		autoLoad = isAutoLoad;
		init(context, listView, requestApi, requestParams);
	}

	/**
	 * 初始化的函数
	 */
	private void init(Context context, PullToRefreshScrollView listView, String requestApi, RequestParams requestParams) {
		this.context = context;
		this.listView = listView;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.apiName = requestApi;
		this.params = requestParams;
		setupPaging();
	}
	
	public ArrayList<T> items = new ArrayList<T>();
	public final int pageSize = 10;
	public Context context;
	private int startIndex = 0;

	private int pageIndex = 0;

	boolean noMoreData = false;

	boolean refreshing = true;// 为false时加载结果替换现有数据，默认为true

	boolean loading = false;// 是否正在加载数据，防止多次加载，默认为false

	public boolean firstLoad = true; // 首次加载标记

	protected LayoutInflater inflater;

	/**
	 * 是否在初始化时自动加载数据
	 */
	public boolean autoLoad = true;

	private void setupPaging() {
		// PageSize is added only when the caller has not set it, with the default of 10.
		if (this.params == null) {
			this.params = new RequestParams();
			this.params.put("PageSize", pageSize);
		} else {
			if (this.params.get("PageSize") == null) {
				this.params.put("PageSize", pageSize);
			}
		}

		// An empty list pages from 0 and loads at once when autoLoad is on; preloaded items make
		// the next page 1.
		if (items.size() == 0) {
			startIndex = 0;
			if (autoLoad){
				refresh();
			}
		} else {
			startIndex = 1;
			pageIndex = startIndex;
		}
	}

	/**
	 * 加载一页数据
	 */
	final void loadPage() {
		// With nothing more to fetch or no API name, the pull-to-refresh indicator stops and
		// loading is cleared so loadMore works again.
		if (noMoreData || TextUtils.isEmpty(apiName)) {
			// 没有更多数据或没有接口时停止刷新
			listView.onRefreshComplete();
			loading = false;
			return;
		}

		// A request still running is cancelled and removed so an older page cannot arrive after
		// the new one.
		if (!TextUtils.isEmpty(requestId)) {
			DownloadTask task = RequestManager.requestMap.get(requestId);
			if (task != null) {
				task.cancel();
				RequestManager.requestMap.remove(requestId);
			}
		}

		params.put("PageIndex", pageIndex);
		requestId  = RequestManager.getInstance(context).getJson(apiName, params, new ApiCallback<JSONObject>(context) {

			@Override
			public void onStart() {
				loading = false;
				scheduleLoad();
			}

			@Override
			public void onSuccess(JSONObject result) {
				requestId = null;
				listView.onRefreshComplete();
				// A non-empty Data array or object becomes the message body; anything else marks
				// noMoreData and sends an empty message, which leads to appendItems(null).
				Object dataArray = result.opt("Data");
				Message msg = Message.obtain();
				if (dataArray instanceof JSONArray) {
					if (null == dataArray || ((JSONArray) dataArray).length() == 0) {
						noMoreData = true;
					} else {
						msg.obj = dataArray;
					}
				} else if (dataArray instanceof JSONObject) {
					if (null == dataArray || ((JSONObject) dataArray).length() == 0) {
						noMoreData = true;
					} else {
						msg.obj = dataArray;
					}
				} else {
					noMoreData = true;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onError(int errorCode, String error) {
				requestId = null;
				listView.onRefreshComplete();
				// The error callback fires only when the list has no items; otherwise the existing
				// rows stay and just a toast is shown.
				if (callback != null && items.size() < 1) {
					callback.onLoadError(callbackPosition);
				}
				ToastUtil.showStringResource(context, R.string.ab);
				loading = false;
			}

			@Override
			public void onUnauthorized() {
				requestId = null;
				loading = false;
			}
		});
	}

	String requestId;
	
	/**
	 * Does not notify the list; resetParams does that after calling it.
	 */
	public final void reset() {
		items.clear();
		pageIndex = 0;
		noMoreData = false;
	}

	public void removeItem(int i) {
		// i must be a valid index into items, as ArrayList.remove throws otherwise.
		items.remove(i);
		notifyDataSetChanged();
	}

	PageLoadListener callback;

	int callbackPosition = 0;

	public void setCallback(PageLoadListener callback, int position) {
		this.callback = callback;
		this.callbackPosition = position;
	}

	/**
	 * 换用新的请求参数并重新加载
	 */
	public final void resetParams(RequestParams params) {
		reset();
		notifyDataSetChanged();
		this.params = params;
		if (this.params.get("pageSize") == null) {
			this.params.put("pageSize", pageSize);
		}
		refresh();
	}

	/**
	 * 加载成功后解析数据，刷新适配器
	 */
	protected abstract void parseData(String response);

	/**
	 * 将前面解析的数据附加到items中
	 */
	public void appendItems(List<T> items) {
		if (items != null && items.size() > 0) {
			// Each non-empty page moves pageIndex on by one, e.g. from 0 to 1 after the first
			// page, so the next loadPage asks for the following page.
			pageIndex++;
			this.items.addAll(items);
			notifyDataSetChanged();
			if (callback != null) {
				callback.onDataAppended(callbackPosition);
			}
		} else if (callback != null && this.items.size() < 1) {
			callback.onEmpty(callbackPosition);
		} else {
			ToastUtil.showStringResource(context, R.string.p);
		}
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// refreshing false makes the next response replace items, and paging restarts at
		// startIndex.
		refreshing = false;
		firstLoad = false;
		noMoreData = false;
		pageIndex = startIndex;
		scheduleLoad();
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Ignored while a load is pending, so repeated calls cannot start two loads.
		if (!loading) {
			refreshing = true;
			scheduleLoad();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		// 此处的msg为联网成功后获取的网络数据
		@Override
		public void handleMessage(Message msg) {
			// Items are cleared here, when the response arrives, not when refresh is called, so
			// old rows stay visible until new data is ready.
			if (!refreshing) {
				items.clear();
			}
			if (null != msg.obj) {
				parseData(msg.obj.toString());
			} else {
				appendItems(null);
			}
			loading = false;
		};
	};

	/**
	 * 网络请求参数
	 */
	protected RequestParams params;

	/**
	 * 网络请求的接口名称
	 */
	protected String apiName;

	protected PullToRefreshScrollView listView;

	/**
	 * 延时加载
	 */
	public void scheduleLoad() { 
		// Set at once, before the delay, so loadMore calls during the next 500 ms are ignored.
		loading = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// With no items and autoLoad off, the pull-to-refresh indicator is switched on so
				// the load is shown.
				if ((items == null || items.size() == 0) && !autoLoad) {
					listView.setRefreshingEnabled(true);
					listView.setRefreshing();
				}
				loadPage();
			}
		}, 500);

	}
}
