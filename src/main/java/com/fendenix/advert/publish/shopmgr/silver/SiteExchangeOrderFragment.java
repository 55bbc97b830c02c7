/*
 * Shows one page of on-site exchange orders for an enterprise, filtered by exchange status. The
 * tab activity creates it and sets the enterprise id and status through the two setters; initData
 * then builds the request parameters from those fields. It hands the parameters and the list view
 * to an ExchangeOrderAdapter, which is given the list URL, and then sets the empty-list text,
 * colour and icon.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.graphics.Color;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * 到现场兑换订单列表
 */
public class SiteExchangeOrderFragment extends BaseFragment {
    @ViewInject(R.id.pull_to_refresh_list)
    private PullToRefreshSwipeListView mListView;

    private ExchangeOrderAdapter orderAdapter;
    /**
     * Both fields must be set before initData runs, because the request parameters are built from
     * them there.
     */
    private int enterpriseId = 0;
    private int exchangeStatus = 0;

    @Override
    public View getContainerView() {
        View view = View.inflate(getActivity(), R.layout.activity_list, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        sendExchangeOrderListReq();
    }

    public void sendExchangeOrderListReq() {
        final RequestParams params = new RequestParams();
        params.put("EnterpriseId", enterpriseId);
        // ExchangeType is always 1 for this list, while ExchangeStatus varies per tab.
        params.put("ExchangeType", 1);
        params.put("ExchangeStatus", exchangeStatus);
        params.put("KeyWord", "");
        // The adapter is created only once, so it keeps the parameters from the first call; later
        // calls reuse it even if the enterprise id or status has since changed.
        if (orderAdapter == null) {
            orderAdapter = new ExchangeOrderAdapter(getActivity(), mListView, ApiUrls.EXCHANGE_ORDER_LIST, params, exchangeStatus, enterpriseId);
        }
        // The adapter is attached again on every call, and the empty-state settings are applied
        // after it is attached.
        mListView.setAdapter(orderAdapter);
        orderAdapter.setEmptyText(R.string.exchange_no_order);
        orderAdapter.setEmptyTextColor(Color.WHITE);
        orderAdapter.setEmptyIcon(R.drawable.merchant_no_consult_list_icon);
    }

    /**
     * The Integer is unboxed, so passing null throws a NullPointerException.
     */
    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * The type becomes the ExchangeStatus filter; the tab activity passes 0, 2 or 3.
     */
    public void setType(Integer type) {
        exchangeStatus = type;
    }
}
