/*
 * Shows one tab's paged list of exchange orders, filtered by searchType. Each load reads orgCode
 * and exchangeAddressCode from the host, so the fragment must be attached to
 * MerchantExchangeOrderHomeActivity. initData triggers the first load, so setType and
 * setMerchantType must be called before it for their values to reach the adapter.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 兑换订单列表
 */
public class MerchantExchangeOrderFragment extends BaseFragment implements ExchangeOrderViewHolder {

    @ViewInject(R.id.ll)
    private PullToRefreshSwipeListView mListView;

    private MerchantExchangeOrderAdapter orderList;
    private long orgCode;

    private int merchantType;

    /**
     * 商家查询的订单状态, 默认为0
     */
    private int searchType = 0;

    @Override
    public View getContainerView() {
        View v = View.inflate(getActivity(), R.layout.m2, null);
        ViewUtils.inject(this, v);
        return v;
    }

    @Override
    public void initData() {
        sendOrderListReq();
    }

    public void sendOrderListReq() {
        // No request is made unless the host's address code is positive; the list is then left as
        // it was.
        long exchangeAddressCode = ((MerchantExchangeOrderHomeActivity) this.context).exchangeAddressCode;
        this.orgCode = ((MerchantExchangeOrderHomeActivity) this.context).orgCode;
        if (exchangeAddressCode > 0) {
            RequestParams params = new RequestParams();
            String url;
            params.put("pageSize", 10);
            params.put("OrgCode", orgCode);
            // Both branches send the same SearchType; only the URL depends on the current mall.
            if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {
                params.put("SearchType", searchType);
                url = ApiUrls.EXCHANGE_MALL_ORDER_LIST;
            } else {
                params.put("SearchType", searchType);
                url = ApiUrls.DEFAULT_MALL_ORDER_LIST;
            }

            // The first load builds the adapter with searchType and merchantType; later loads only
            // swap the URL and params, so a later merchantType change does not reach the adapter.
            if (orderList == null) {
                orderList = new MerchantExchangeOrderAdapter(getActivity(), mListView, url, params, searchType, merchantType);
            } else {
                orderList.refreshWithUrl(url, params);
            }
            mListView.setAdapter(orderList);

            orderList.setEmptyMessageRes(R.string.ab1);
            orderList.setEmptyImageRes(R.drawable.w0);
            // -1 is passed as the empty-text resource for the empty-order style.
            orderList.setEmptyTextRes(-1);          //空订单样式
        }
    }

    public void setMerchantType(Integer type) {
        merchantType = type;
    }

    public void setType(Integer type) {
        this.searchType = type;
    }
}
