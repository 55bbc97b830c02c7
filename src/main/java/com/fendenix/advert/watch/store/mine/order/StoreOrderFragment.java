/*
 * Shows a pull-to-refresh list of store orders filtered by an order type. The container view is
 * inflated and injected first, then initData sends the list request. The adapter is built once
 * from the list view, endpoint, OrderType parameter and type, and later requests only swap its
 * endpoint and parameters. setType must be called before a request for the new type to be sent,
 * and notifyAdapter passes a remaining-time update for one order to the adapter.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class StoreOrderFragment extends BaseFragment {
    @ViewInject(R.id.pull_to_refresh_list)
    private PullToRefreshSwipeListView mListView;
    private ReturnOrderAdapter adapter;
    /**
     * Used as 0 until setType is called.
     */
    private int orderType = 0;

    @Override
    public View getContainerView() {
        View view = View.inflate(getActivity(), R.layout.activity_list, null);
        // Injection must run on this view so mListView is set before sendOrderListReq uses it.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        sendOrderListReq();
    }

    /**
     * Does nothing until the first request has created the adapter.
     */
    public void notifyAdapter(int orderId, String remaining) {
        if (adapter != null) {
            adapter.updateItem(orderId, remaining);
        }
    }

    public void sendOrderListReq() {
        RequestParams params = new RequestParams();
        params.put("OrderType", orderType);
        if (adapter == null) {
            adapter = new ReturnOrderAdapter(getActivity(), mListView, ApiUrls.STORE_ORDER_LIST, params, orderType);
        } else {
            // Only the endpoint and parameters change here. The orderType passed to the
            // constructor stays at its first value, so a later setType reaches the adapter only
            // through the OrderType parameter.
            adapter.setRequest(ApiUrls.STORE_ORDER_LIST,params);
        }
        mListView.setAdapter(adapter);
        adapter.setEmptyTextRes(R.string.store_no_order);
        adapter.setEmptyIconRes(R.drawable.merchant_no_consult_list_icon);
        adapter.setEmptyButtonRes(-1);
    }
    /**
     * The Integer is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setType(Integer orderType) {
        this.orderType = orderType;
    }
}
