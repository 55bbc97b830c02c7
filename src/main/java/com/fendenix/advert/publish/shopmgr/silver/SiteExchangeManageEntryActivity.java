/*
 * Lets a merchant redeem an on-site exchange code, either by scanning it or by typing it into a
 * dialog, and opens the list of exchange orders. The enterprise and exchange-address ids are read
 * from the launching intent in addViewIntoContent and kept in fields, so that call must run before
 * any submit. Both input paths end in submitExchangeCode, which posts the code with those ids and
 * shows a progress dialog keyed to the request id. The scan path passes a null dialog because no
 * input dialog exists there.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.zxing.CaptureActivity;

/**
 * 现场兑换入口
 */
public class SiteExchangeManageEntryActivity extends BaseActivity {

    @ViewInject(R.id.input)
    private TextView mInput;
    @ViewInject(R.id.scan)
    private TextView mScan;

    /**
     * Stays 0 if the launching intent has no "enterpriseId" extra, and 0 is then sent to the
     * server as is.
     */
    int enterpriseId = 0;
    int exchangeAddressId = 0;

    /**
     * 提交兑换码
     * @param exchageCode 兑奖码
     * @param dialog 对话框
     */
    final void submitExchangeCode(String exchageCode, OptionDialog dialog) {
        // An empty or null code sends no request and shows no progress, so a cancelled or blank
        // scan result does nothing.
        if (!TextUtils.isEmpty(exchageCode)) {
            final RequestParams params = new RequestParams();
            params.put("OrderNumber", exchageCode);
            params.put("EnterpriseId", enterpriseId);
            params.put("ExchangeAddressId", exchangeAddressId);
            // The callback gets the dialog and the code as well as the activity, so it can react
            // to the result; the dialog is null when the code came from the scanner.
            String requsetID = RequestManager.getInstance(SiteExchangeManageEntryActivity.this).post(ApiUrls.EXCHANGE_BY_ORDER_NUMBER, params, new ExchangeRequestCallback(this, SiteExchangeManageEntryActivity.this, dialog, exchageCode));
            // The request id returned by post ties the progress dialog to this request.
            showProgressDialog(requsetID, true);
        }
    }

    /**
     * 显示兑换码输入对话框
     */
    private void showCodeInputDialog() {
        final View view = getLayoutInflater().inflate(R.layout.layout_exchange_code_input, null);
        EditTextDel mCodeInput = ((EditTextDel) view.findViewById(R.id.code_input));
        // Clearing is turned off on the code field, so the field shows no delete control in this
        // dialog.
        mCodeInput.setClearEnabled(false);
        OptionDialog confirmDialog = new OptionDialog(this, view);
        // The confirm listener gets the input field and the dialog, so it can read the typed code
        // when the button is pressed.
        confirmDialog.setPositiveButton(R.string.sure, new ConfirmClickListener(this, mCodeInput, confirmDialog));
        confirmDialog.setNegativeButton(R.string.cancel, new DismissButtonListener(confirmDialog));
        confirmDialog.show();
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_exchange_manage_entry);
        setTitle(R.string.exchange_manage_entry);
        Intent intent = getIntent();
        if (intent != null) {
            enterpriseId = intent.getIntExtra("enterpriseId", 0);
            exchangeAddressId = intent.getIntExtra("exchangeAddressId", 0);
        }
    }

    /**
     * Only a result with request code 1001 (the scan launch below) and result code 10010 is
     * handled; any other result, such as a cancelled scan, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通过自定义扫描Activity
        if (requestCode == 1001 && resultCode == 10010 && data != null) {
            // The scanned text is read from the "scanResultKey" extra and submitted with no
            // dialog.
            submitExchangeCode(data.getStringExtra("scanResultKey"), null);
        }
    }

    @OnClick({R.id.scan, R.id.input, R.id.all_order, R.id.left_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan: {
                // Request code 1001 must match the check in onActivityResult.
                startActivityForResult(new Intent(SiteExchangeManageEntryActivity.this, CaptureActivity.class), 1001);
                break;
            }
            case R.id.input: {
                showCodeInputDialog();
                break;
            }
            case R.id.all_order: {
                Intent intent = new Intent(SiteExchangeManageEntryActivity.this, SiteExchangeOrderTabActivity.class);
                // Only the enterprise id is passed on; the order tabs do not need the
                // exchange-address id.
                intent.putExtra("enterpriseId", enterpriseId);
                startActivity(intent);
                break;
            }
            case R.id.left_view: {
                finish();
                break;
            }
        }
    }
}
