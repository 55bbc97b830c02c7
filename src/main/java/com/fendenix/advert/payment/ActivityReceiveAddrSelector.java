/*
 * Lists the user's shipping addresses for choosing one, with the current choice taken from the
 * Intent; ShippingAddressAdapter loads the list from ApiUrls.RECEIVE_ADDR_LIST. The R.id.apk
 * button opens DeliveryAddressManageActivity. When that screen returns RESULT_OK, the adapter
 * drops the selection if it matches the id in del_address_code and then reloads. Leaving by Back
 * or by R.id.apf returns RESULT_OK with the adapter's scheduleLoad result under ADDR_BACK_KEY.
 */
package com.fendenix.advert.payment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;

/**
 * [订单收货地址选择]
 * 
 */
public class ActivityReceiveAddrSelector extends BaseListActivity implements OnClickListener {
    public final static String ADDR_BACK_KEY = "addr_back_key";
    public final static String CURRENT_SELECT_ADDR_ID = "current_select_addr_id";

    private ShippingAddressAdapter addressAdapter;
    /**
     * Request code for DeliveryAddressManageActivity; onActivityResult's parameter has the same
     * name, so the comparison there uses this.requestCode.
     */
    private final int requestCode = 24;// 修改地址返回id
    /**
     * Last id sent back by DeliveryAddressManageActivity, or -1 when the extra is absent.
     */
    private long deletedAddressId;

    private void initFromIntent() {
        Intent i = getIntent();
        if (i == null) {
            showCancelableMsg("error", R.string.q);
        } else {
            // -1 is used when no current selection is passed.
            long currentSelectId = IntentUtils.getLongOrIntExtra(i, CURRENT_SELECT_ADDR_ID, -1L);
            // Null request params, so the list is requested from the URL alone.
            addressAdapter = new ShippingAddressAdapter(this, mListView,  ApiUrls.RECEIVE_ADDR_LIST, null, currentSelectId);
        }
    }

    private void initAddressList() {
        setTitle(R.string.u6);
        setRightTxt(R.string.u5);
        setLeftVisibility(View.VISIBLE);

        addressAdapter.setEmptyTextRes(View.NO_ID);
        addressAdapter.setEmptyImageRes(R.drawable.w0);// 设置没有内容时要显示的图片
        addressAdapter.setEmptyMessageRes(R.string.u7);// 设置没有内容时要显示的文本
        mListView.setAdapter(addressAdapter);
    }

    @Override
    public void init() {
        ViewUtils.inject(this);
        // The adapter must be built before initAddressList configures and binds it.
        initFromIntent();
        initAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                deletedAddressId = data.getLongExtra("del_address_code", -1);
                // The selection is dropped before the refresh so the reloaded list no longer marks
                // a deleted address.
                addressAdapter.clearSelectionIfMatches(deletedAddressId);
                addressAdapter.startRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK, not a cancel, with the same extra as R.id.apf, so the caller
        // gets the same result either way.
        setResult(RESULT_OK, new Intent().putExtra(ADDR_BACK_KEY, addressAdapter.scheduleLoad()));
        finish();
        super.onBackPressed();
    }

    @Override
    @OnClick({ R.id.apf, R.id.apk })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf:
            setResult(RESULT_OK, new Intent().putExtra(ADDR_BACK_KEY, addressAdapter.scheduleLoad()));
            finish();
            break;
        case R.id.apk:
            // The result comes back to onActivityResult under requestCode 24.
            startActivityForResult(new Intent(this, DeliveryAddressManageActivity.class), requestCode);
            break;
        }
    }
}
