/*
 * Lists return orders. init injects the views, sets the title and loads the list through a
 * ReturnOrderAdapter on the base class's mListView, with OrderType fixed at 4. When a child screen
 * returns RESULT_OK, the adapter reloads; codes 101 and 102 also need a data intent for this,
 * while 103 does not.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseListActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

public class ReturnOrderActivity extends BaseListActivity {

    public static final int CONFIRM_RETURN_REQ = 101;
    /**
     * Sent as OrderType in the list request and handed to the adapter; nothing in this class
     * changes it.
     */
    private int orderType = 4;

    private ReturnOrderAdapter adapter;

    @OnClick({R.id.left_view})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.left_view:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void init() {
        ViewUtils.inject(this);
        setTitle(R.string.rejected_order_title);
        sendOrderListReq();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            // Any other request code, or a result without data for 101 and 102, leaves the list as
            // it is.
            if(requestCode == CONFIRM_RETURN_REQ || requestCode == 102){
                if(data != null){
                    adapter.refresh();
                }
            }else if(requestCode == 103){
                adapter.refresh();
            }

        }
    }

    /**
     * Builds the adapter on the first call and on later calls only replaces its request URL and
     * parameters. It then attaches the adapter to the list again and sets the empty-state text,
     * image and a height of -1.
     */
    public void sendOrderListReq() {
        RequestParams params = new RequestParams();
        params.put("OrderType", orderType);

        if(adapter == null){
            adapter = new ReturnOrderAdapter(this, mListView,
                    ApiUrls.ORDER_LIST_URL, params, this.orderType);
        }else{
            adapter.setRequest(ApiUrls.ORDER_LIST_URL, params);
        }
        mListView.setAdapter(adapter);

        adapter.setEmptyText(R.string.store_no_order);
        adapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
        adapter.setEmptyViewHeight(-1);
    }


}
