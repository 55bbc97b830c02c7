/*
 * Displays a pull-to-refresh list of mailed orders, filtered by the status, title and organisation
 * passed in the launching intent. addViewIntoContent adds the layout, registers a receiver for the
 * status-change action and builds the list adapter from the intent, where the where_from extra
 * picks which of two endpoints the adapter loads from. The receiver stays registered until
 * onDestroy removes it, and the back view finishes the activity.
 */
package com.mz.mall.enterprise.postorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

public class PostOrderListActivity extends BaseActivity {

    // ui
    @ViewInject(R.id.fragment_my_exchange_order_ptrslv)
    private PullToRefreshSwipeListView mListView;
    /**
     * Action the status receiver listens for; while this activity lives, any broadcast with it
     * reaches statusReceiver.
     */
    public static final String ACTION_CHANGE_STATUS = "ACTION_CHANGE_STATUS";
    public static final String STATUS = "STATUS";
    public static final String TITLE = "TITLE";
    public static final String BROADCAST_TIME = "BROADCAST_TIME";
    GoodsItemClickListener adapter;
    int name;
    static long lastOrgCode;
    long orgCode;
    int status;
    int whereFrom;

    /*
     * (non-Javadoc)
     *
     * @see com.mz.platform.base.BaseActivity#addViewIntoContent()
     */
    @Override
    public void addViewIntoContent() {
        // The layout is added before initList, which hands mListView to the adapter.
        addView(R.layout.fragment_my_exchange_order);
        registerStatusReceiver();
        initList();

    }

    private void initList() {
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getIntExtra(TITLE, -1);
            if (name > 0) {
                setTitle(name);
            }
            // Read as a long first; when that yields the -1 default, the int form of the same
            // extra is tried, so senders that put it as an int are also accepted. Example: an int
            // extra of 12 gives -1 from getLongExtra, then 12.
            orgCode = intent.getLongExtra("ORG_CODE", -1l);
            if(orgCode == -1l){
                orgCode = intent.getIntExtra("ORG_CODE", -1);
            }
            status = intent.getIntExtra(STATUS, -1);
            // A missing where_from defaults to 1; values other than 1 or 2 leave url null.
            whereFrom = intent.getIntExtra("where_from", 1);
            String url = null;
            switch (whereFrom) {
                case 1:
                    url = ApiConstants.POST_ORDER_LIST;
                    break;
                case 2:
                    url = ApiConstants.ORG_POST_ORDER_LIST;
                    break;
                default:
                    break;
            }
            RequestParams params = new RequestParams();
            // The -1 default for a missing status means the request carries no Status filter.
            if (status > 0) {
                params.put("Status", status);
            }
            if (whereFrom == 2 && orgCode > 0) {
                params.put("OrgCode", orgCode);
            }
            adapter = new GoodsItemClickListener(this, mListView, url, params,
                    status, whereFrom);
            adapter.setEmptyText(R.string.store_no_order); //没有任何数据
            adapter.setEmptyIcon(R.drawable.merchant_no_consult_list_icon); // 无数据的图标
            adapter.setEmptyTab(-1); // 无数据的Tab动态显示
            mListView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.left_view)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;

            default:
                break;
        }
    }

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_STATUS);
        registerReceiver(statusReceiver, filter);
    }

    /**
     * onReceive has an empty body, so matching broadcasts are received but change nothing here.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /*
     * (non-Javadoc)
     *
     * @see com.mz.platform.base.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerStatusReceiver, called from addViewIntoContent.
        unregisterReceiver(statusReceiver);
    }
}
