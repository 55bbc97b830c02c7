/*
 * Loads a paged JSON list from a URL into a PullToRefreshListView and shows it through
 * subclass-built rows. The constructor fills the params with pageSize, and initListView binds the
 * adapter and listeners and then fires the first request. request() sets LOADING, and doRequest()
 * sends pageIndex, advances mCurrentPage and runs an HTTP GET. A non-empty "Result" or "Value" is
 * passed through mHandler to the subclass onSuccess, which sets the final status through
 * addListData. mCurrentStatus is the shared state that gates every request and drives the footer
 * and header, while scrolling near the end or pulling down starts further loads.
 */
package com.fendenix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.pullToRefresh.ListViewFooter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.pullToRefresh.PullToRefreshListView.StateChangeListener;
import com.fendenix.utils.bitmap.BitmapDownloader;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 集成 ListViewFooter 建立简单的适配器
 */
public abstract class AbsBaseAdapter<B, H> extends BaseAdapter implements OnScrollListener
{
    /**
     * In changeRequestStatus these values choose the footer state. LOADING and PULL_LOADING block
     * every new request. READY also blocks loading triggered by scrolling.
     */
    public final static int STATUS_PENDDING = -1; // 通常等待状态

    public final static int STATUS_READY = -2; // 初始化状态

    public final static int STATUS_LOADING = 0; // 下一页加载状态

    public final static int STATUS_LIST_ISNULL = 1; // 数据为空

    public final static int STATUS_ERROR = 2; // 加载错误

    public final static int STATUS_PULL_LOADING = 3; // 刷新数据

    /**
     * Sent as pageSize. The constructor adds it only when the caller's params lack it, while
     * setRequestParam and setUrlAndParam always overwrite it.
     */
    protected final int PAGE_SIZE = 20; // 分页大小

    protected BitmapDownloader mBitmapUtil;

    protected Context mContext;

    protected PullToRefreshListView mListView;

    protected LayoutInflater mInflater;

    protected List<B> mBeanList = new ArrayList<B>();

    /**
     * Package-private so it can be read in the package. Starts as READY, so scroll loading stays
     * off until a page has arrived.
     */
    int mCurrentStatus = STATUS_READY;
    
    /**
     * The next pageIndex to send. doRequest sends the value and then increments it, so the first
     * request sends 0 and leaves 1. ERROR and LIST_ISNULL step it back.
     */
    protected int mCurrentPage = 0; // 当前页

    /**
     * Once true, request() does nothing until reset() clears it.
     */
    protected boolean isLastPage = false; // 是否为最后一页

    protected RequestParams mParams;

    protected String mUrl;
    
    /**
     * When false, onScroll never loads further pages.
     */
    protected boolean isAutoRequestButtom = true;

    /**
     * Added above the rows only if it is set before initListView runs.
     */
    public LinearLayout headView;

    protected ListViewFooter mFootView;

    /**
     * True while the list moves. getView then uses setOnScrollViewContent instead of
     * setOnScrollIdleView.
     */
    protected boolean mOnScrolleFilpping = false;

    /**
     * Tracks whether the footer is attached, so adding and removing each happen only once.
     */
    protected boolean mAddFooter = false;
    
    protected String tag = "AbsListViewAdapter";
    
    protected String noDataTip;
    
    /**
     * When true, an empty result removes the footer instead of showing the empty footer.
     */
    protected boolean mDirectFooter = false;
    
    /**
     * The retry button on the error footer. It still passes the last-page and loading checks in
     * request().
     */
    private OnClickListener mErrorClickLisenter = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            request();
        }
    };

    /**
     * Gets a message each time scrolling stops and redraws the rows, so the idle-only content is
     * applied. Scrolling that resumes before the message is handled skips the redraw. The message
     * code is never read.
     */
    @SuppressLint("HandlerLeak")
    Handler mOnScrollChangedHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (!mOnScrolleFilpping)
            {
                notifyDataSetChanged();
            }
        }
    };

    /**
     * 产生view Holder
     * 
     * @return
     */
    protected abstract H initHolder(View convertView);

    /**
     * 创建Item View
     * 
     * @return
     */
    protected abstract View createItem();

    /**
     * 设置viewholder值
     * 
     * @param holder
     * @param data
     * @param postion
     */
    protected abstract void setViewContent(H holder, B data, int postion);

    /**
     * 处理返回Json来的结果转化为Bean类 此方法中加入isLastPAge;
     * 
     * @param result json返回的result
     */
    protected abstract void onSuccess(final String result);

    /**
     * Sets only the context and inflater. The list view, URL and params stay null.
     */
    public AbsBaseAdapter(Context context)
    {
        super();
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }

    /**
     * @param context
     * @param url 网络请求url
     * @param param 需要附加的参数，如果没有可以为nul，不需要填写pageSize
     */
    public AbsBaseAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param)
    {
        // A null list view throws NullPointerException. The given params object is kept by
        // reference and gets pageSize only if it has none. initListView at the end starts loading
        // page 0.
        this(context);
        if (listView != null)
        {
            mUrl = url;
            noDataTip = context.getString(R.string.no_data_any_more);
            mBitmapUtil = BitmapUtil.getInstance();
            if (param != null)
            {
                this.mParams = param;
                if (mParams.get("pageSize") == null)
                {
                    mParams.put("pageSize", PAGE_SIZE);
                }
            }
            else
            {
                mParams = new RequestParams();
                mParams.put("pageSize", PAGE_SIZE);
            }
            initListView(listView);
        }
        else
        {
            throw new NullPointerException("listview is null");
        }
    }

    /**
     * Empties the rows and paging and sets READY. Because the status is not PENDDING, the
     * notifyDataSetChanged call here does not switch to LIST_ISNULL.
     */
    public void reset()
    {
        mBeanList.clear();
        mCurrentPage = 0;
        isLastPage = false;
        mCurrentStatus = STATUS_READY;
        notifyDataSetChanged();
    }
    
    /**
     * Creates the footer lazily, attaches it hidden, and does so at most once while attached.
     */
    protected void addFooterView()
    {
        if (!mAddFooter)
        { // 添加footer
            if (mFootView == null)
            {
                mFootView = new ListViewFooter(mInflater);
            }
            mFootView.hideFooterView();
            mListView.addFooterView(mFootView.getFooterView());
            mAddFooter = true;
        }
    }
    
    /**
     * Detaches the footer only if it is attached, and clears the flag so addFooterView can attach
     * it again.
     */
    public void removeFootView()
    {
        // 直接删除listview的footer

        if (mAddFooter && mFootView != null && mFootView.getFooterView() != null)
        {
            mListView.removeFooterView(mFootView.getFooterView());
            mAddFooter = false;
        }
    }
    
    /**
     * Only the first call binds anything; later calls are ignored. Headers are added before
     * setAdapter, and the closing request() loads the first page.
     */
    public void initListView(PullToRefreshListView listView)
    {
        if (mListView == null)
        {
            mListView = listView;
            if(headView!=null)
                mListView.addHeaderView(headView);
            if (mListView instanceof PullToRefreshListView)
            {
                mListView.setAdapter(this);
                // Pull gestures go to onListViewStateChanged, where state 1 starts a refresh.
                mListView.setListener(new StateChangeListener()
                {
                    @Override
                    public void onStateChanged(int state)
                    {
                        onListViewStateChanged(state);
                    }
                });
            }
            else
            {
                mListView.setAdapter(this);
            }
            mListView.setOnScrollListener(this);
            mListView.setOnItemClickListener(new OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // ListView positions count header rows, so the header count is subtracted to
                    // index mBeanList. With one header, position 3 becomes row 2. Taps on a header
                    // or footer fall outside the range and are dropped.
                    int p = position;
                    if (mListView.getHeaderViewsCount() > 0 || mListView.getFooterViewsCount() > 0)
                    {
                        p = position - mListView.getHeaderViewsCount();
                    }
                    if (p >= 0 && p < mBeanList.size())
                    {
                        onDataItemClick(view, p);
                    }
                }
            });
            mListView.setOnTouchListener(new OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning false leaves every touch to the list's own handling.
                    return false;
                }
            });
            mListView.setOnItemLongClickListener(new OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Maps the position the same way as for clicks.
                    int p = position;
                    if (mListView.getHeaderViewsCount() > 0 || mListView.getFooterViewsCount() > 0)
                    {
                        p = position - mListView.getHeaderViewsCount();
                    }
                    if (p >= 0 && p < mBeanList.size())
                    {
                        onDataItemLongClick(view, p);
                    }
                    // Reports the long press as not consumed.
                    return false;
                }
            });
            request();
        }
    }

    /**
     * Does nothing on the last page or while a load or refresh runs. LOADING is set before the
     * network call, so repeated scroll callbacks cannot start a second load.
     */
    public void request()
    {
        if (!isLastPage && mCurrentStatus != STATUS_LOADING && mCurrentStatus != STATUS_PULL_LOADING)
        {
            changeRequestStatus(STATUS_LOADING);
            doRequest();
        }
    }
    
    public void request(String url)
    {
        // An empty url, or a call while a load runs, is ignored and the current data kept;
        // otherwise the list restarts from page 0.
        if(!TextUtils.isEmpty(url) && mCurrentStatus != STATUS_LOADING && mCurrentStatus != STATUS_PULL_LOADING)
        {
            mUrl = url;
            reset();
            request();
        }
    }

    protected void doRequest()
    {
        // With no URL the status goes straight to ERROR, with no network call.
        if (TextUtils.isEmpty(mUrl))
        {
            changeRequestStatus(STATUS_ERROR);
        }
        else
        {
            // Sends the current page and then advances. If mCurrentPage is 2, pageIndex 2 is sent
            // and the counter becomes 3.
            mParams.put("pageIndex", mCurrentPage);
            mCurrentPage++;
            doRequest(mUrl);
        }
    }

    /**
     * Always asks for page 0 and leaves mCurrentPage alone; mHandler sets it to 1 when the refresh
     * succeeds. With no URL, or while a page load runs, only the status changes, to PENDDING.
     */
    public void doRefreshRequest()
    {
        if (TextUtils.isEmpty(mUrl) || mCurrentStatus == STATUS_LOADING)
        {
            changeRequestStatus(STATUS_PENDDING);
        }
        else
        {
            mParams.put("pageIndex", 0);
            changeRequestStatus(STATUS_PULL_LOADING);
            doRequest(mUrl);
        }
    }

    /**
     * During a pull refresh the header is restored first, so the refreshing indicator does not
     * stay.
     */
    public void notifyRequestError()
    {
        if (STATUS_PULL_LOADING == mCurrentStatus)
        {
            mListView.setRecover();
        }
        changeRequestStatus(STATUS_ERROR);
    }

    /**
     * The first switch attaches or detaches the footer for the new status. The second switch sets
     * what the footer or header shows. PENDDING and READY only hide the footer.
     */
    protected void changeRequestStatus(int statusLoading)
    {
        this.mCurrentStatus = statusLoading;
        
        switch (mCurrentStatus)
        {
            case STATUS_LOADING:
            case STATUS_LIST_ISNULL:
            case STATUS_ERROR:
                addFooterView();
                break;
            case STATUS_PULL_LOADING:
                removeFootView();
                break;
            default:
                mFootView.hideFooterView();
                break;
        }

        switch (mCurrentStatus)
        {
            case STATUS_LOADING:
                // When no rows exist yet, the footer is removed and the pull header shows progress
                // (state 2) instead.
                if(mBeanList.isEmpty())
                {
                    removeFootView();
                    mListView.setRefreshState(2); // 头部显示刷新中
                    mListView.changeHeaderViewState();
                }
                else
                {
                    mFootView.showFooterViewWaiting();
                }
                break;
            case STATUS_LIST_ISNULL:
                // Steps the counter back so the same page can be asked for again, with a floor of
                // 0.
                mCurrentPage--;
                if (mCurrentPage < 0)
                {
                    mCurrentPage = 0;
                }
                if(mBeanList == null || mBeanList.isEmpty())
                {
                    if(mDirectFooter) removeFootView();
                    else mFootView.showFooterEmpty();
                    // Nothing loaded: the page goes to 0 and the status to READY.
                    reset();
                }
                else
                {
                    // The rows already loaded stay; the footer tells that no more come.
                    mFootView.showFooterViewError(noDataTip, mErrorClickLisenter);
                }
                break;
            case STATUS_ERROR:
                // After a failed request for page 3, the counter goes from 4 back to 3, so a retry
                // sends pageIndex 3 again.
                mCurrentPage--;
                if (mCurrentPage < 0)
                {
                    mCurrentPage = 0;
                }
                mFootView.showFooterViewError(mErrorClickLisenter);
                // With nothing loaded, reset() sets READY. This stops scroll retries, while the
                // footer's retry button still works.
                if(mBeanList.isEmpty() && mCurrentPage == 0)
                {
                    reset();
                }
                break;
            case STATUS_PULL_LOADING:
                // The footer was already removed by the first switch.
                mListView.setRefreshState(2); // 头部显示刷新中
                mListView.changeHeaderViewState();
                break;
        }
    }
    
    public void setButtomAutoRequest(boolean autoRequest)
    {
        isAutoRequestButtom = autoRequest;
    }
    
    /**
     * Returns the live list. Callers that change it must then call notifyDataSetChanged.
     */
    public List<B> getListData()
    {
        return mBeanList;
    }

    /**
     * Appends a parsed page and sets the final status. A null list gives ERROR. A last page
     * detaches the footer. A list still empty gives LIST_ISNULL. Anything else gives PENDDING,
     * which lets scrolling load again.
     */
    public void addListData(List<B> list, boolean lastPage)
    {
        if (list == null)
        {
            changeRequestStatus(STATUS_ERROR);
        }
        else
        {
            isLastPage = lastPage;

            if (!list.isEmpty())
            {
                mBeanList.addAll(list);
                notifyDataSetChanged();
            }
            if (isLastPage)
            {
                removeFootView();
            }
            // The onDataEmpty hook runs before the status change.
            if (mBeanList.isEmpty())
            {
                onDataEmpty();
            }

            if (mBeanList == null || mBeanList.size() == 0)
            {
                changeRequestStatus(STATUS_LIST_ISNULL);
            }
            else
            {
                changeRequestStatus(STATUS_PENDDING);
            }
        }
    }

    /**
     * Replaces the rows but leaves the status and page counter unchanged. A null list is ignored.
     */
    public void setListData(List<B> list, boolean lastPage)
    {
        if (list != null)
        {
            mBeanList.clear();
            isLastPage = lastPage;
            mBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 子类可以 重写此方法来处理，数据为空的情况 比如 一些动作处理。
     */
    protected void onDataEmpty()
    {

    }

    /**
     * Counts only data rows; ListView adds the header and footer rows itself.
     */
    @Override
    public int getCount()
    {
        return mBeanList.size();
    }

    @Override
    public B getItem(int position)
    {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The position indexes mBeanList, not the list view, so header rows must not be counted.
     */
    public void removeItem(int position)
    {
        mBeanList.remove(position);
        notifyDataSetChanged();
    }

    /*
     * 子类重写此方法处理数据条目的点击
     */
    protected void onDataItemClick(View view, int position)
    {

    }

    /*
     * 子类重写此方法处理数据条目的长按
     */
    protected void onDataItemLongClick(View view, int position)
    {

    }

    /**
     * Recycles rows through the holder kept in each view's tag. The unchecked cast relies on every
     * recycled view coming from createItem. setViewContent always runs, followed by the idle hook
     * or the scrolling hook.
     */
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        H holder;
        if (view == null)
        {
            view = createItem();
            holder = initHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (H) view.getTag();
        }
        setViewContent(holder, getItem(position), position);
        if (!mOnScrolleFilpping)
        {
            setOnScrollIdleView(holder, getItem(position), position);
        }
        else
        {
            setOnScrollViewContent(holder, getItem(position), position);
        }

        return view;
    }

    /*
     * 未滚动时需要处理的逻辑
     */
    protected void setOnScrollIdleView(H holder, B data, int postion)
    {

    }

    /**
     * 当滚动时需要处理的逻辑
     * 
     * @param holder
     * @param data
     * @param position
     */
    protected void setOnScrollViewContent(H holder, B data, int position)
    {

    }

    /**
     * Receives scroll positions with header and footer rows taken out of the total.
     */
    public interface VisibleItemListener {
        void firstVisibleItem(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
    
    public VisibleItemListener mVisibleItemListener;
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (mVisibleItemListener !=null)
        {
            // With one header and one footer, 8 visible rows and 22 in total, the listener gets
            // (first, 8, 20). The visible count becomes 0 only when no more rows than headers and
            // footers are visible.
            int headerFooterCount = mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
            int visibleCount = visibleItemCount - headerFooterCount > 0 ? visibleItemCount : 0;
            mVisibleItemListener.firstVisibleItem(firstVisibleItem, visibleCount, totalItemCount - headerFooterCount);
        }
        
        // 如果有新数据从网络获取
        if (mCurrentStatus != AbsBaseAdapter.STATUS_LOADING
                && STATUS_PULL_LOADING != mCurrentStatus
                && AbsBaseAdapter.STATUS_READY != mCurrentStatus)
        {
            // 如果浏览到底，自动请求加载下一页,并且任务不为空
            if (0 != totalItemCount
                    && isAutoRequestButtom
                    && firstVisibleItem + visibleItemCount >= totalItemCount - 1)
            {
                // Fires when the last visible position reaches the row before the end. For
                // example, 21 rows in total, first visible 12 and 8 visible gives 20 ≥ 20, so the
                // next page loads.
                request();
            }
        }
    }

    /**
     * When the list comes to rest, the flag is cleared before the message is sent, so the redraw
     * uses the idle hook.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE)
        {
            mOnScrolleFilpping = true;
        }
        else
        {
            mOnScrolleFilpping = false;
            mOnScrollChangedHandle.sendEmptyMessage(500);
        }
    }

    public int getRequestState()
    {
        return mCurrentStatus;
    }

    /**
     * Ignored while a load or refresh runs; otherwise the list restarts from page 0. Unlike
     * request(String), it takes an empty URL, and the first request then ends in ERROR.
     */
    public void setUrl(String mUrl)
    {
        if (mCurrentStatus != STATUS_LOADING && mCurrentStatus != STATUS_PULL_LOADING)
        {
            reset();
            this.mUrl = mUrl;
            request();
        }
    }

    /**
     * Changes the given object by setting pageSize, then reloads from page 0. Ignored while a load
     * or refresh runs.
     */
    public void setRequestParam(RequestParams param)
    {
        if (mCurrentStatus != STATUS_LOADING && mCurrentStatus != STATUS_PULL_LOADING)
        {
            reset();
            this.mParams = param;
            mParams.put("pageSize", PAGE_SIZE);
            request();
        }
    }

    /**
     * Ignored while a load or refresh runs. Otherwise sets both values, forces pageSize on the
     * given params and reloads from page 0.
     */
    public void setUrlAndParam(String url, RequestParams param)
    {
        if (mCurrentStatus != STATUS_LOADING && mCurrentStatus != STATUS_PULL_LOADING)
        {
            reset();
            mUrl = url;
            this.mParams = param;
            mParams.put("pageSize", PAGE_SIZE);
            request();
        }
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        // Shows the empty state when the rows run out outside a load, for example after removeItem
        // deletes the last row. That path calls reset(), which sets READY, so the nested call does
        // not repeat this step.
        if (mCurrentStatus == STATUS_PENDDING && mBeanList.isEmpty())
        {
            changeRequestStatus(STATUS_LIST_ISNULL);
        }
        super.notifyDataSetChanged();
    }

    /**
     * 仅仅针对下拉刷新props。
     * @param state
     */
    protected void onListViewStateChanged(int state)
    {
        // State 1 is the start of a pull. doRefreshRequest rejects only LOADING, so it goes ahead
        // after PULL_LOADING is set here.
        switch (state)
        {
            case 1: // 下拉刷新开始
                if (mCurrentStatus != STATUS_LOADING && STATUS_PULL_LOADING != mCurrentStatus)
                {
                    changeRequestStatus(STATUS_PULL_LOADING);
                    doRefreshRequest();
                }
                break;
            default:
                break;
        }
    }

    protected void doRequest(String url)
    {
        // When offline, the header is restored and ERROR is set without any HTTP call.
        if (!BaseView.isNetworkAvaliable(mContext))
        {
            mListView.setRecover();
            notifyRequestError();
            return;
        }

        HttpUtil.getInstance(mContext).get(url, mParams, new JsonHttpResponseHandler()
        {
            public void onSuccess(JSONObject response)
            {
                onResponse();
                mListView.setRecover();
                // Reads "Result" and falls back to "Value".
                Object json = response.opt("Result");
                if(json == null)
                {
                    json = response.opt("Value");
                }
                if (json instanceof JSONArray)
                {
                    // An empty first page or refresh clears the list, while a later page keeps its
                    // rows. Either way the list is marked as finished.
                    if (json == null || ((JSONArray)json).length() == 0)
                    {
                        // A first page or a refresh that brings nothing empties the list; a later
                        // page keeps the rows already shown.
                        if (mCurrentPage <= 1 || mCurrentStatus == STATUS_PULL_LOADING) reset();
                        isLastPage = true;
                        if (mBeanList.isEmpty()) onDataEmpty();
                        changeRequestStatus(STATUS_LIST_ISNULL);
                    }
                    else
                    {
                        // A non-empty value goes through mHandler, so onSuccess runs in a later
                        // message on the thread that created the adapter.
                        Message msg = Message.obtain();
                        msg.obj = json;
                        mHandler.sendMessage(msg);
                    }
                }
                else if (json instanceof JSONObject)
                {
                    if (json == null || ((JSONObject)json).length() == 0)
                    {
                        if (mCurrentPage <= 1 || mCurrentStatus == STATUS_PULL_LOADING) reset();
                        isLastPage = true;
                        if (mBeanList.isEmpty()) onDataEmpty();
                        changeRequestStatus(STATUS_LIST_ISNULL);
                    }
                    else
                    {
                        Message msg = Message.obtain();
                        msg.obj = json;
                        mHandler.sendMessage(msg);
                    }
                }
                else
                {
                    // Any other value, or a missing key, counts as the end of the data.
                    if (mCurrentPage <= 1 || mCurrentStatus == STATUS_PULL_LOADING) reset();
                    isLastPage = true;
                    if (mBeanList.isEmpty()) onDataEmpty();
                    changeRequestStatus(STATUS_LIST_ISNULL);
                }
            }

            // Restores the header and sets ERROR, which steps the page counter back for a retry.
            @Override
            public void onFailure(String response, Throwable e)
            {
                onResponse();
                mListView.setRecover();
                notifyRequestError();
            }
        });
    }

    /**
     * A successful refresh drops the old rows and sets the counter to 1, since page 0 was just
     * fetched, then sets PENDDING. A normal page sets READY. Either way addListData, called from
     * onSuccess, sets the final status; without it scroll loading stays off.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (mCurrentStatus == STATUS_PULL_LOADING)
            {
                // 清空列表
                mBeanList.clear();
                mCurrentPage = 1;
                isLastPage = false;
                mCurrentStatus = STATUS_PENDDING;
            }
            else
            {
                mCurrentStatus = STATUS_READY;
            }
            onSuccess(msg.obj.toString());
        }
    };
    
    /**
     * The message is built by BaseBusiness.getResponseMsg from the raw result. The single button
     * closes the dialog.
     */
    public void showErrorDialog(String result)
    {
        final ZditDialog dialog = new ZditDialog(mContext, BaseBusiness.getResponseMsg(mContext, result), R.string.error_tip_title);
        dialog.setNegativeButton(R.string.sure, new DialogOnClickListener()
        {
            @Override
            public void onClick(String tag, String inputStr)
            {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Hook run first on both success and failure, before the header is restored.
     */
    protected void onResponse()
    {
    
    }
    
    /**
     * Detaches every child of the list and then nulls the list view and the row list.
     */
    public void clear()
    {
        mListView.removeAllViews();
        mBeanList.clear();
        mBeanList = null;
        mListView = null;
    }
    
    public void setVisibleItemListener(VisibleItemListener visibleItemListener)
    {
        mVisibleItemListener = visibleItemListener;
    }
    
    public void setDirectFooter(boolean isDirect)
    {
        // Read when an empty result arrives, to choose between removing the footer and showing the
        // empty footer.
        mDirectFooter = isDirect;
    }
}
