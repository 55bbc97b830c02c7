/*
 * An abstract list adapter that fills a pull-to-refresh swipe list either from a list passed in or
 * by fetching pages of JSON from a URL. Pull gestures and setup go through scheduleLoad, which
 * waits 500 ms and then calls loadNextPage. loadNextPage cancels any pending request, sends the
 * current page index, and posts the response's "Data" payload to uiHandler. uiHandler hands the
 * payload to the subclass's addPageFromJson, while addPage and appendData append a page and settle
 * the state. The int state, pageIndex and noMoreData fields are shared by the request callbacks
 * and setState, which turns each state into list-view actions. Rows are built by createRow, which
 * wraps subclass views in a swipe layout when choice mode or swiping is on.
 */
package com.mz.platform.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.DownloadTask;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.NoOpSwipeListener;
import com.mz.platform.widget.swipelistview.SwipeListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.fendenix.advert.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 加载更多的列表适配器.
 * 用法: 继承并实现 createItemView / createViewHolder / bindViewHolder;
 * 设置 url 和 params 时自动分页加载, 或直接传入 items.
 * 支持可滑动 item、多选模式和单击事件过滤器.
 *
 * @param <B> item class
 * @param <H> item view holder
 */
public abstract class PullToRefreshListAdapter<B, H> extends BaseAdapter
        implements StickyListHeadersAdapter {

    /**
     * Request parameter key for the page number, written into params before every request.
     */
    protected static final String PAGE_INDEX = "pageIndex";

    public Context context;
    protected LayoutInflater inflater;
    protected PullToRefreshSwipeListView listView;
    /**
     * Page size put into the request params whenever they carry no "pageSize".
     */
    private final int defaultPageSize = 20;
    public List<B> items = new ArrayList<B>();
    /**
     * Index of the next page to request. The request sends the current value and then increments
     * it, and the error, unauthorized and empty-page paths step it back. For example, the first
     * load sends 0 and leaves 1; if that request fails, the index returns to 0.
     */
    protected int pageIndex = 0;
    /**
     * Once true, loadNextPage does nothing and scheduleLoad only settles to idle. It is reset by
     * pull-down, reload and clearData.
     */
    protected boolean noMoreData = false;
    /**
     * State codes for setState's switch; only their being distinct matters.
     */
    private final int stateIdle = 110;
    private final int stateRefreshing = 100;
    private final int stateLoadingMore = 101;
    private final int stateRefreshFailed = 102;
    private final int stateLoadMoreFailed = 103;
    private final int stateEmpty = 104;
    protected final int stateNoMore = 105;
    private final int stateNoKeyword = 106;
    private final int stateReload = 107;
    private final int stateLoadError = 108;
    /**
     * Current state, read by the request callbacks to choose which failure state to enter.
     */
    int state = stateIdle;
    /**
     * Key of the in-flight request in RequestManager.requestMap, used to cancel it before the next
     * one. The error, success and unauthorized callbacks clear it.
     */
    String pendingRequestId;
    private ImageView loadMoreImage;
    private View emptyView;
    private View loadMoreView;
    private ItemClickFilter clickFilter;
    /**
     * For each empty-view part, 0 keeps the layout's default, a positive resource id replaces it,
     * and -1 hides that part.
     */
    private int emptyImageRes;
    private int emptyTextRes;
    private int emptyMessageRes;
    /**
     * When null or empty, the action text view keeps the layout's own text.
     */
    private String actionText = null;
    /**
     * When false, showLoadMoreView adds a top margin of 30 to the load-more image.
     */
    private boolean useFooterMargin = true;
    private boolean emptyViewEnabled = true;
    /**
     * When true, swipe rows make the pv and bip views visible.
     */
    private boolean showExtraActions = false;
    /**
     * 分页大小
     */
    private int pageSize = defaultPageSize;
    /**
     * 控制是否自动分页
     */
    private boolean autoPaging = true;
    /**
     * 是否选择模式
     */
    private boolean choiceMode = false;
    /**
     * 空数据时展示的头部view
     */
    private View emptyHeaderView;

    /**
     * request url and params used for automatic paging
     */
    public String url;
    /**
     * Changed in place: "pageSize" and the page index are put into this object.
     */
    public RequestParams params;

    /**
     * Sets only the context and inflater; the list view is attached by the other constructors
     * through setupListView.
     */
    public PullToRefreshListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Makes sure params exist and carry a page size. For example, params holding pageSize 10 keep
     * it, and null params become new params with 20.
     */
    public PullToRefreshListAdapter(Context context,
                                    PullToRefreshSwipeListView listView, String url, RequestParams params) {
        this(context);

        if (listView == null)
            throw new NullPointerException("listview is null");

        this.url = url;
        if (params != null) {
            this.params = params;
            if (this.params.get("pageSize") == null)
                this.params.put("pageSize", defaultPageSize);
        } else {
            this.params = new RequestParams();
            this.params.put("pageSize", defaultPageSize);
        }

        // The field mirrors the request's page size so that addPage can tell a short page, and so
        // the end of the list.
        pageSize = (Integer) this.params.get("pageSize");

        // With url and params set, setupListView enables both pull directions and schedules the
        // first load.
        setupListView(listView);
    }

    /**
     * Copies the given entries into the adapter's own list. With no url set, setupListView
     * disables pulling.
     */
    public PullToRefreshListAdapter(Context context,
                                    PullToRefreshSwipeListView listView, List<B> list) {
        this(context);

        if (listView == null)
            throw new NullPointerException("listview is null");

        if (list == null)
            throw new NullPointerException("list data is null");

        this.items.addAll(list);

        setupListView(listView);
    }

    /**
     * Without url or data, setupListView disables pulling; reload can later turn it back on.
     */
    public PullToRefreshListAdapter(Context context,
                                    PullToRefreshSwipeListView listView) {
        this(context);

        setupListView(listView);
    }

    /**
     * 多选模式下显示并绑定选择图标
     */
    private void updateCheckIcon(final ImageView icon, final int position) {
        // A null icon or a negative position is ignored. In choice mode the icon is shown with the
        // wrapped SwipeListView's checked state, and a tap toggles that state and redraws. The
        // listener captures this position, so getView calls this again for recycled rows.
        if (icon == null || position < 0)
            return;
        if (choiceMode) {
            final SwipeListView wrappedList = listView.getRefreshableView().getWrappedList();
            icon.setVisibility(View.VISIBLE);
            boolean checked = wrappedList.isChecked(position);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrappedList.toggleChecked(position);
                    boolean checked1 = wrappedList.isChecked(position);
                    // The checked state is read again after toggling, because toggleChecked
                    // returns nothing.
                    updateCheckIcon(icon, checked1);
                }
            });
            updateCheckIcon(icon, checked);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    private void updateCheckIcon(ImageView icon, boolean checked) {
        // Drawable k1 marks a checked row and k4 an unchecked one.
        if (checked)
            icon.setImageResource(R.drawable.k1);
        else
            icon.setImageResource(R.drawable.k4);
    }

    /**
     * 0 keeps the row layout's height; createRow applies any other value to swipe rows only.
     */
    protected int getItemHeight() {
        return 0;
    }

    /**
     * create item view
     */
    protected abstract View createItemView(int position);

    /**
     * create item view holder, eg. ViewHolder, AQuery, etc.
     */
    protected abstract H createViewHolder(View view);

    /**
     * bind view to holder
     *
     * @param viewHolder createViewHolder(View view);
     * @param data       item data
     * @param position   item index in list
     */
    protected abstract void bindViewHolder(H viewHolder, B data, int position);

    /**
     * parse json data list
     */
    protected abstract void addPageFromJson(String jsonDataString);

    /**
     * Hook called by showEmptyView, and by appendData when the list is still empty.
     */
    protected void onNoData() {
    }

    /**
     * Hook called when the state becomes load-error, before the load-more view is shown.
     */
    public void onLoadFailed() {
    }

    /**
     * Called when item is clicked by user
     */
    protected void onItemClick(int position, B item) {

    }

    /**
     * Every row gets the same blank header and header id 0, so all rows fall in one header group.
     */
    @Override
    public View getHeaderView(final int position, View convertView, final ViewGroup parent) {
        //non null
        if (convertView == null)
            convertView = new View(context);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    /**
     * Called when requesting api failed with error message.
     */
    public void onRequestError(int errorCode, String errorMsg) {

    }

    /**
     * 控制空数据的时候 是否显示空数据视图
     */
    public void setEmptyViewEnabled(boolean emptyViewEnabled) {
        this.emptyViewEnabled = emptyViewEnabled;
    }

    /**
     * 控制空数据的时候 空数据图片的图片
     */
    public final void setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
    }

    /**
     * 控制空数据的时候 空数据图片的文字
     */
    public final void setEmptyTextRes(int emptyTextRes) {
        this.emptyTextRes = emptyTextRes;
    }

    /**
     * 控制空数据的时候 空数据图片的提示信息
     */
    public final void setEmptyMessageRes(int emptyMessageRes) {
        this.emptyMessageRes = emptyMessageRes;
    }

    /**
     * @param url    网络地址
     * @param params 参数
     * @description 在指定地址加载数据
     */
    public void reload(String url, RequestParams params) {
        // An empty url only ends the refresh indicator through the no-keyword state; nothing is
        // loaded.
        if (TextUtils.isEmpty(url))
            setState(stateNoKeyword);
        else {
            this.url = url;
            // The params are used as given and must not be null, since "pageSize" is read from
            // them next.
            this.params = params;
            pageIndex = 0;
            noMoreData = false;
            // Paging restarts at page 0 with both pull directions on. The first page is requested
            // at once instead of through scheduleLoad's delay.
            listView.setShowRefreshingView(false);
            listView.setMode(RefreshMode.BOTH);
            if (this.params.get("pageSize") == null)
                this.params.put("pageSize", defaultPageSize);
            setState(stateIdle);
            loadNextPage();
        }
    }

    protected void loadNextPage() {
        // Does nothing when the end is reached or no url is set. Cancelling the previous request
        // keeps a late reply to it from appending a page.
        if (!noMoreData && !TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(pendingRequestId)) {
                DownloadTask task = RequestManager.requestMap
                        .get(pendingRequestId);
                if (task != null) {
                    task.cancel();
                    RequestManager.requestMap.remove(pendingRequestId);
                }
            }

            // Sends the current index and then advances it, so pageIndex always names the page
            // after the one in flight.
            params.put(PAGE_INDEX, pageIndex);

            pageIndex++;

            pendingRequestId = RequestManager.getInstance(context).getJson(url,
                    params, new ApiCallback<JSONObject>(context) {
                        @Override
                        public void onStart() {
                            PullToRefreshListAdapter.this.scheduleLoad();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Undoes the increment so a retry asks for the same page. Loading more
                            // goes to load-more-failed and refreshing goes to refresh-failed, both
                            // of which show a toast. Any other state, such as a first load, goes
                            // to load-error, which shows the tap-to-retry view.
                            pendingRequestId = null;
                            pageIndex--;
                            if (state == stateLoadingMore)
                                setState(stateLoadMoreFailed);
                            else {
                                if (state == stateRefreshing)
                                    setState(stateRefreshFailed);
                                else
                                    setState(stateLoadError);
                            }
                            onRequestError(errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            pendingRequestId = null;
                            // A non-empty JSONArray or JSONObject under "Data" becomes msg.obj. An
                            // empty one, a missing key or any other type marks the end and leaves
                            // msg.obj null. The message is sent in every case, so uiHandler always
                            // runs.
                            Object jsonData = result.opt("Data");
                            Message msg = Message.obtain();
                            if (jsonData instanceof JSONArray) {
                                if (jsonData != null && ((JSONArray) jsonData).length() != 0) {
                                    msg.obj = jsonData;
                                } else
                                    noMoreData = true;
                            } else if (jsonData instanceof JSONObject) {
                                if (jsonData != null && ((JSONObject) jsonData).length() != 0) {
                                    msg.obj = jsonData;
                                } else
                                    noMoreData = true;
                            } else {
                                noMoreData = true;
                            }
                            // The Handler was built without a Looper argument, so the result is
                            // handled on the Looper of the thread that created the adapter.
                            uiHandler.sendMessage(msg);
                        }

                        @Override
                        public void onUnauthorized() {
                            // Undoes the page increment and quietly returns any loading state to
                            // idle, with no toast.
                            pendingRequestId = null;
                            pageIndex--;
                            if (state == stateLoadingMore
                                    || state == stateRefreshing
                                    || state == stateReload)
                                setState(stateIdle);
                        }
                    });
        }
    }

    private void scheduleLoad() {
        // With no more data, only the idle state is applied. Otherwise, after 500 ms, an empty url
        // gives the no-keyword state. An empty list shows the full reload indicator before the
        // next page is requested.
        if (noMoreData)
            setState(stateIdle);
        else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url))
                        setState(stateNoKeyword);
                    else {
                        if (items == null || items.size() == 0)
                            setState(stateReload);

                        loadNextPage();
                    }
                }
            }, 500);
        }
    }

    /**
     * 改变数据状态
     */
    protected void setState(int newState) {
        // The code is stored first and then acted on. The refresh-failed, load-more-failed, empty,
        // no-keyword and load-error states reset themselves to idle, so they never outlast this
        // call. Refreshing, loading-more, no-more, reload and idle stay set.
        state = newState;
        switch (state) {
            case stateRefreshing:
                listView.setRefreshing();
                break;
            case stateRefreshFailed: {
                listView.onRefreshComplete();
                ToastUtil.showStringResource(context, R.string.ab);
                state = stateIdle;
            }
            break;
            case stateLoadMoreFailed:
                listView.onRefreshComplete();
                // Keeps the index from staying negative after the error path's decrement.
                if (pageIndex < 0)
                    pageIndex = 0;
                ToastUtil.showStringResource(context,
                        R.string.ab);
                state = stateIdle;
                break;
            case stateEmpty: {
                // Marks the end, allows pull-down only, and shows the empty view.
                noMoreData = true;
                listView.onRefreshComplete();
                listView.setMode(RefreshMode.PULL_FROM_START);
                showEmptyView();
                state = stateIdle;
            }
            break;
            case stateNoMore:
                noMoreData = true;
                listView.onRefreshComplete();
                listView.setMode(RefreshMode.PULL_FROM_START);
                // An empty list shows the empty view, and a list longer than one page shows the
                // "no more" toast. For example, with pageSize 20, 45 items give the toast while 15
                // items end silently.
                if (items == null || items.size() == 0)
                    showEmptyView();
                else if (items.size() > pageSize)
                    showNoMoreData();
                break;
            case stateIdle:
                // Hides the empty view. Pull-up is turned back on when only pull-down was allowed
                // and more data may still come.
                listView.onRefreshComplete();
                listView.hideStateView(emptyView);
                if (!noMoreData
                        && listView.getMode() == RefreshMode.PULL_FROM_START)
                    listView.setMode(RefreshMode.BOTH);
                break;
            case stateNoKeyword:
                listView.onRefreshComplete();
                state = stateIdle;
                break;
            case stateReload:
                // Shows the full refreshing view, which scheduleLoad uses when the list has no
                // items.
                listView.setShowRefreshingView(true);
                listView.setRefreshing();
                break;
            case stateLoadError:
                // After the hook, the indicator stops and the load-more view appears; tapping it
                // starts a refresh.
                onLoadFailed();
                listView.onRefreshComplete();
                state = stateIdle;
                showLoadMoreView();
                break;
        }
    }

    /**
     * 用新参数重新刷新
     */
    public final void refresh(RequestParams params) {
        // Clears the rows and paging counters, stores the new params (which must not be null), and
        // enters the refreshing state. uiHandler then clears any rows again before adding the
        // first new page.
        clearData();
        notifyDataSetChanged();
        state = stateIdle;
        this.params = params;
        if (this.params.get("pageSize") == null)
            this.params.put("pageSize", defaultPageSize);
        setState(stateRefreshing);
    }

    /**
     * 用新地址和参数重新刷新
     */
    public void refreshWithUrl(String url, RequestParams params) {
        // Same as refresh, but the url is replaced as well.
        clearData();
        notifyDataSetChanged();
        state = stateIdle;
        this.url = url;
        this.params = params;
        if (this.params.get("pageSize") == null)
            this.params.put("pageSize", defaultPageSize);
        setState(stateRefreshing);
    }

    /**
     * 添加一页数据; 自动分页时不足一页视为没有更多数据
     */
    public final void addPage(List<B> B) {
        // With automatic paging, a null page or one shorter than pageSize ends the list. For
        // example, with pageSize 20, a page of 20 leaves more to load while a page of 7 marks the
        // end. Without automatic paging, page size never ends the list.
        appendData(B, autoPaging && (B == null || B.size() < pageSize));
    }

    /**
     * Append items and update the loading state.
     *
     * @param items
     * @param noMoreData true if data is end of list.
     */
    protected final void appendData(final List<B> items, final boolean noMoreData) {
        // An empty page undoes the page increment. It then enters the empty state if nothing was
        // loaded, or the no-more state otherwise, and returns.
        if (items == null || items.size() == 0) {
            pageIndex--;
            if (this.items.isEmpty()) {
                setState(stateEmpty);
            } else
                setState(stateNoMore);
            return;
        } else
            this.noMoreData = noMoreData;

        // Only non-empty pages reach this point; they are appended and the list is redrawn.
        if (!items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        if (this.items.isEmpty()) {
            onNoData();
        }

        if (this.items == null || this.items.size() == 0)
            setState(stateEmpty);
        else
            setState(stateIdle);

        // Idle is applied first. When this page ended the list, the state then moves to no-more,
        // which may show the toast.
        if (this.noMoreData && state != stateNoMore)
            setState(stateNoMore);
    }

    /**
     * Returns the live list, not a copy; changes made through it need notifyDataSetChanged.
     */
    public final List<B> getItems() {
        return items;
    }

    /**
     * add a single item to list
     */
    public final void addItem(B item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * remove a single item from list by position
     */
    public void removeItem(int position) {
        // Positions at or past the end are ignored; a negative position makes ArrayList.remove
        // throw.
        if (position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();

            // Removing the last row shows the empty view.
            if (this.items == null || this.items.size() == 0)
                showEmptyView();
        }
    }

    public void showNoMoreData() {
        ToastUtil.showStringResource(context, R.string.p);
    }

    public void showEmptyView() {
        // The empty view is built on the first call and cached, so later changes to the empty
        // resources do not affect it. onNoData runs even when the view is disabled.
        if (emptyViewEnabled) {
            if (emptyView == null) {
                emptyView = inflater.inflate(R.layout.p8, null);
                ImageView imageView = (ImageView) emptyView.findViewById(R.id.bfl);
                TextView textView = (TextView) emptyView.findViewById(R.id.boh);
                TextView messageView = (TextView) emptyView.findViewById(R.id.bfm);

                if (emptyImageRes > 0)
                    imageView.setImageResource(emptyImageRes);
                else if (emptyImageRes == -1)
                    imageView.setVisibility(View.GONE);

                if (emptyTextRes == -1)
                    textView.setVisibility(View.GONE);
                else if (emptyTextRes > 0)
                    textView.setText(emptyTextRes);

                if (emptyMessageRes > 0)
                    messageView.setText(emptyMessageRes);
                else if (emptyMessageRes == -1)
                    messageView.setVisibility(View.GONE);

                // all parts disabled: keep the view's space but hide it
                if (emptyImageRes == -1 && emptyTextRes == -1 && emptyMessageRes == -1)
                    emptyView.setVisibility(View.INVISIBLE);

                // Puts the header view at the top of the empty layout; the layout's root is cast
                // to LinearLayout.
                if (emptyHeaderView != null)
                    ((LinearLayout) emptyView).addView(emptyHeaderView, 0);
            }
            listView.showStateView(emptyView);
        }
        onNoData();
    }

    /**
     * 替换数据集
     */
    public final void replaceData(List<B> items, boolean noMoreData) {
        // A null list is ignored. Paging index and state are left untouched.
        if (items != null) {
            this.items.clear();
            this.noMoreData = noMoreData;
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Resets the rows and paging without redrawing; callers call notifyDataSetChanged themselves.
     */
    public final void clearData() {
        items.clear();
        pageIndex = 0;
        noMoreData = false;
        state = stateIdle;
    }

    public void setEmptyHeaderView(View emptyHeaderView) {
        this.emptyHeaderView = emptyHeaderView;
    }

    protected void hideEmptyView() {
        listView.hideStateView(emptyView);
    }

    protected void hideLoadMoreView() {
        listView.hideStateView(loadMoreView);
    }

    public final void setClickFilter(ItemClickFilter clickFilter) {
        this.clickFilter = clickFilter;
    }

    public final boolean isChoiceMode() {
        return choiceMode;
    }

    /*
     * 开启多选模式; 需在绑定列表之后调用
     */
    public final void enableChoiceMode() {
        // The mode is passed to the refreshable view if one is attached, and the rows are redrawn.
        choiceMode = true;
        if (listView != null)
            listView.getRefreshableView()
                    .setChoiceMode(choiceMode);
        notifyDataSetChanged();
    }

    public final void setAutoPaging(boolean autoPaging) {
        this.autoPaging = autoPaging;
    }

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public final void startRefresh() {
        // Does not clear rows itself; because the state is refreshing, uiHandler clears them when
        // the next response arrives.
        setState(stateRefreshing);
    }

    public boolean isRefreshing() {
        return state == stateRefreshing;
    }

    protected boolean shouldHandleClick(int position) {
        // With no filter every click is handled; otherwise the filter decides.
        return clickFilter != null ? clickFilter.onItemClick(position) : true;
    }

    /**
     * 滑动删除动画结束后移除该项
     */
    public final void dismissItem(final int position) {
        // Closes any open swipe rows, animates the row out, and removes its data only when the
        // animation ends.
        SwipeListView wrappedList = listView.getRefreshableView().getWrappedList();
        wrappedList.closeOpenedItems();
        wrappedList.dismissAnimated(position, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                removeItem(position);
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public B getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        H viewHolder;
        // A new row is built by createRow with its holder stored as the tag. A recycled row
        // rebinds the action text and check icon to the new position, because createRow bound them
        // to the row's first position.
        if (convertView == null) {
            convertView = createRow(position);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Unchecked cast; the tag is always the holder that createViewHolder made for this
            // row.
            viewHolder = (H) convertView.getTag();
            bindActionText((TextView) convertView.findViewById(R.id.bim), position);
            updateCheckIcon((ImageView) convertView.findViewById(R.id.bio), position);
        }
        final B data = getItem(position);
        bindViewHolder(viewHolder, data, position);
        return convertView;
    }

    /**
     * 创建行视图; 多选或可滑动时包裹在滑动布局中
     */
    protected View createRow(int position) {
        View convertView = null;
        // Swipe layout o1 is used when choice mode or swiping is on. The subclass view goes into
        // the b8s frame, the back layout is hidden in choice mode, and the bin layout shows only
        // in choice mode.
        if (choiceMode || (listView != null && listView.getRefreshableView().isSwipeEnabled())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.o1, null);
            LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.cj);
            LinearLayout backLayout = (LinearLayout) convertView.findViewById(R.id.ci);

            if (choiceMode)
                backLayout.setVisibility(View.GONE);

            FrameLayout b8sLayout = (FrameLayout) contentLayout.findViewById(R.id.b8s);
            b8sLayout.addView(createItemView(position));
            TextView titleView = (TextView) convertView.findViewById(R.id.bim);
            ImageView logoView = (ImageView) convertView.findViewById(R.id.bio);
            View logoLayout = convertView.findViewById(R.id.bin);
            logoLayout.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
            if (showExtraActions) {
                convertView.findViewById(R.id.pv).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.bip).setVisibility(View.VISIBLE);
            }
            updateCheckIcon(logoView, position);
            bindActionText(titleView, position);

            int itemHeight = getItemHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // A nonzero getItemHeight overrides the content layout's height.
            if (itemHeight != 0) {
                layoutParams.height = itemHeight;
                contentLayout.setLayoutParams(layoutParams);
            }

        } else {
            // Without choice mode or swiping, the subclass view is the row itself.
            convertView = createItemView(position);
        }
        return convertView;

    }

    /** The word on each row's swipe action, where the screen's action is not a delete. */
    protected void setActionText(String actionText) {
        this.actionText = actionText;
    }

    private void bindActionText(final TextView actionTitleText, final int position) {
        // A null view or a negative position is ignored. A click dismisses the row when
        // shouldHandleClick allows it, and the text is set only when actionText is non-empty.
        if (actionTitleText == null || position < 0)
            return;

        actionTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldHandleClick(position))
                    dismissItem(position);
            }
        });

        //显示actionText
        if (!TextUtils.isEmpty(actionText))
            actionTitleText.setText(actionText);
    }

    private void setupListView(PullToRefreshSwipeListView listView) {
        // Only the first list view is adopted; later calls are ignored.
        if (this.listView == null) {
            this.listView = listView;
            final SwipeListView wrappedList = this.listView
                    .getRefreshableView().getWrappedList();

            if (wrappedList.isSwipeEnabled()) {
                wrappedList.setSwipeListViewListener(new NoOpSwipeListener() {
                    @Override
                    public void onClickFrontView(int pos) {
                        int index;
                        // Converts the list position to a data index by subtracting the header
                        // count, and ignores positions that fall outside the data. For example,
                        // with one header, a tap at position 3 calls onItemClick(3, items.get(2));
                        // note that the unadjusted position is what gets passed.
                        if (wrappedList.getHeaderViewsCount() > 0
                                || wrappedList.getFooterViewsCount() > 0)
                            index = pos - wrappedList.getHeaderViewsCount();
                        else
                            index = pos;

                        if (index >= 0 && index < items.size())
                            onItemClick(pos, items.get(index));
                    }
                });
            } else
                this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        int index;
                        // Same position-to-index rule as the swipe listener, used when swiping is
                        // off.
                        if (wrappedList.getHeaderViewsCount() > 0
                                || wrappedList.getFooterViewsCount() > 0)
                            index = position - wrappedList.getHeaderViewsCount();
                        else
                            index = position;
                        if (index >= 0 && index < items.size())
                            PullToRefreshListAdapter.this.onItemClick(position, items.get(index));
                    }
                });

            this.listView
                    .setOnRefreshListener(new OnRefreshListener<StickyListHeadersListView>() {

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<StickyListHeadersListView> refreshView) {
                            // Pull-down restarts paging. Marking the state as refreshing makes
                            // uiHandler replace the old rows with the first new page.
                            pageIndex = 0;
                            noMoreData = false;
                            PullToRefreshListAdapter.this.state = stateRefreshing;
                            PullToRefreshListAdapter.this.scheduleLoad();
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<StickyListHeadersListView> refreshView) {
                            // A pull-up is ignored while a load-more is already running.
                            if (state != stateLoadingMore) {
                                PullToRefreshListAdapter.this.state = stateLoadingMore;
                                PullToRefreshListAdapter.this.scheduleLoad();
                            }
                        }
                    });
            PullToRefreshLoadingLayout<StickyListHeadersListView> layout = new PullToRefreshLoadingLayout<StickyListHeadersListView>(
                    context);
            // Attaches the refresh raw resource to the REFRESHING loading state.
            layout.addSoundEvent(LoadingState.REFRESHING,
                    R.raw.refresh);
            this.listView.setOnPullEventListener(layout);

            //init listview
            if (!TextUtils.isEmpty(url) && params != null
                    && this.listView instanceof PullToRefreshSwipeListView) {
                this.listView.setMode(RefreshMode.BOTH);
                scheduleLoad();
            } else
                this.listView.setMode(RefreshMode.DISABLED);
        }
    }

    public void setShowExtraActions(boolean showExtraActions) {
        this.showExtraActions = showExtraActions;
    }

    private void showLoadMoreView() {

        // Built on first use and cached; tapping it starts a refresh.
        if (loadMoreView == null) {
            loadMoreView = inflater.inflate(R.layout.h5, null);
            loadMoreImage = (ImageView) loadMoreView.findViewById(R.id.arx);
            if (!useFooterMargin) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadMoreImage
                        .getLayoutParams();
                // LayoutParams margins are in pixels.
                params.topMargin = 30;
                loadMoreImage.setLayoutParams(params);
            }
            loadMoreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startRefresh();
                }
            });
        }
        listView.showStateView(loadMoreView);
    }

    @SuppressLint("HandlerLeak")
    protected Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // A refresh replaces the data, so the old rows are cleared before the new page is
            // added.
            if (stateRefreshing == state) {
                items.clear();
                notifyDataSetChanged();
            }

            if (msg.obj != null)
                addPageFromJson(msg.obj.toString());
            else {
                // A null payload takes appendData's empty-page path, which also steps pageIndex
                // back, before the onEmpty hook runs.
                addPage(null);
                onEmpty();
            }
        }


    };

    /**
     * Hook called after a response with no usable data.
     */
    protected void onEmpty() {
    }
}
