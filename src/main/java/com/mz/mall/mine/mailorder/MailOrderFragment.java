/*
 * Shows a paged list of mail orders for one search type, with MailOrderListHelper acting as the
 * list adapter. sendOrderListReq builds the helper on its first call and afterwards only updates
 * its request parameters. setType must run before sendOrderListReq for the new SearchType to be
 * sent.
 */
package com.mz.mall.mine.mailorder;

import android.graphics.Color;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

public class MailOrderFragment extends BaseFragment {

    @ViewInject(R.id.pull_to_refresh_list)
    private PullToRefreshSwipeListView mListView;

    private MailOrderListHelper listHelper;
    private int searchType = 0;

    @Override
    public View getContainerView() {
    	View rootView = View.inflate(getActivity(), R.layout.layout_mail_order_fragment, null);
    	ViewUtils.inject(this, rootView);
    	return rootView;
    }

    @Override
    public void initData() {
    	sendOrderListReq();
    }

    public void sendOrderListReq() {
        RequestParams params = new RequestParams();
        // Ten orders per page request.
        params.put("pageSize", 10);
        params.put("SearchType", searchType);
        // The helper is created once; later calls, such as after setType, reuse it and pass the
        // new searchType only through params, not the constructor.
        if(listHelper==null) {
            listHelper = new MailOrderListHelper(getActivity(), mListView, ApiConstants.MAIL_ORDER_LIST_URL, params, searchType);
        }else {
            listHelper.updateRequest(ApiConstants.MAIL_ORDER_LIST_URL, params);
        }

        // The adapter and the empty-state text, icon and white text colour are set again on every
        // call.
        mListView.setAdapter(listHelper);

        listHelper.setEmptyText(R.string.store_no_order);
        listHelper.setEmptyIcon(R.drawable.merchant_no_consult_list_icon);
        listHelper.setEmptyTextColor(Color.WHITE);
    }

    public void setType(Integer searchType) {
      this.searchType = searchType;
    }
}
