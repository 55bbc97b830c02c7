/*
 * Collects the payer's bank-transfer details for an order and submits them. onCreate reads
 * total_price and order_id from the launching Intent, and init shows the amount and routes clicks
 * to onClick. onClick opens a call dialog, a date-time picker popup that fills the trade-time
 * field, or doBankSubmit. doBankSubmit requires a name, bank serial and trade time, then calls
 * PayBusiness.bankTransferSubmit behind a progress dialog and opens PaymentResultActivity with
 * BANKTYPE set on success. Back, from the title button or the key, finishes with RESULT_CANCELED.
 */
package com.fendenix.utils.payment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.EditTextDel;

import java.util.Calendar;

import org.json.JSONObject;

public class BankofTransferActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 是否为银行转账的标志
     */
    public static final String BANKTYPE = "isbank";
    /**
     * Order id passed on to the submit call; null if the Intent had no order_id.
     */
    private String mOrderSerialNum;
    /**
     * Defaults to 0 when total_price is absent. It is shown with two decimals, for example 12.5
     * shows as " ¥ 12.50", and sent unchanged with the submit.
     */
    private double mTotalMoney;
    /**
     * Filled only by the picker popup. Its text is what doBankSubmit checks and sends.
     */
    private TextView mTradeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pay_result_transfer_info);

        Intent intent = getIntent();
        if (null != intent) {
            mTotalMoney = intent.getDoubleExtra("total_price", 0);
            mOrderSerialNum = intent.getStringExtra("order_id");
        }
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText(R.string.payment_select_bank);

        Button backBtn = (Button) findViewById(R.id.title_back);
        backBtn.setOnClickListener(this);

        ((TextView) findViewById(R.id.pay_transfer_money)).setText(" ¥ " + NumberUtil.doubleToString(mTotalMoney, 2));
        ((TextView) findViewById(R.id.pay_transfer_content)).setOnClickListener(this);
        ((Button) findViewById(R.id.pay_transfer_submit_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.pay_transfer_time)).setOnClickListener(this);
        mTradeTime = (TextView) findViewById(R.id.pay_transfer_time);
    }

    /**
     * Fields are checked in the order name, serial, time, and the first empty one stops the submit
     * with its own tip, so only one message shows at a time.
     */
    private void doBankSubmit() {
        String name = ((EditTextDel) findViewById(R.id.pay_transfer_name)).getText().toString();
        if (TextUtils.isEmpty(name)) {
            showMsg(R.string.fill_name_tip, R.string.tip);
            return;
        }
        String number = ((EditTextDel) findViewById(R.id.pay_transfer_bank_serial)).getText().toString();
        if (TextUtils.isEmpty(number)) {
            showMsg(R.string.fill_bank_serail_tip, R.string.tip);
            return;
        }
        String date = mTradeTime.getText().toString();
        if (TextUtils.isEmpty(date)) {
            showMsg(R.string.fill_time_tip, R.string.tip);
            return;
        }

        // The dialog is closed in both the success and the failure callback.
        BaseView.showProgressDialog(this, "");
        PayBusiness.bankTransferSubmit(this, mOrderSerialNum, mTotalMoney, name, number, date, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                // The result screen is started with BANKTYPE true, and this activity stays open
                // underneath.
                BaseView.CloseProgressDialog();
                Intent intent = new Intent();
                intent.setClass(BankofTransferActivity.this, PaymentResultActivity.class);
                intent.putExtra(BANKTYPE, true);
                startActivity(intent);
            }

            @Override
            public void onFailure(String responseBody, Throwable error) {
                BaseView.CloseProgressDialog();
                // The text shown is taken from the raw response body by
                // BaseBusiness.getResponseMsg.
                showMsg(BaseBusiness.getResponseMsg(BankofTransferActivity.this, responseBody), R.string.tip);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Lets a caller that used startActivityForResult see that the user backed out.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.pay_transfer_content:
                showDialog();
                break;
            case R.id.pay_transfer_time:
                showTimeDiloag();
                break;
            case R.id.pay_transfer_submit_btn:
                doBankSubmit();
                break;
        }
    }

    // 弹出拨打电话的对话框
    private void showDialog() {
        // Confirming dismisses the dialog and starts ACTION_CALL to the fixed number, which needs
        // the CALL_PHONE permission. Cancelling only dismisses the dialog.
        final ZditDialog dialog = new ZditDialog(this, R.string.pay_dilog_call_content, R.string.pay_dilog_call);
        dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

            @Override
            public void onClick(String firstText, String secondText) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });

        dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {

            @Override
            public void onClick(String firstText, String secondText) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 弹出时间选择dialog
     */
    public void showTimeDiloag() {
        // Builds a full-screen, focusable popup holding a date picker and a 24-hour time picker,
        // both starting at the current moment. Confirming writes the picked values, formatted by
        // TimeUtil.getTimeStrFromDatePicker, into mTradeTime; cancelling only dismisses the popup.
        final PopupWindow dialog = new PopupWindow(this);

        final Calendar startTime = Calendar.getInstance();
        Calendar startcalendar = Calendar.getInstance();

        LayoutInflater factory = LayoutInflater.from(this);
        View dialogView = factory.inflate(R.layout.accuracy_direct_condition_time_chooser, null);
        TextView startStxt = (TextView) dialogView.findViewById(R.id.condition_start_txt);
        startStxt.setText(R.string.search_start_time);
        final DatePicker start = (DatePicker) dialogView.findViewById(R.id.condition_time);
        final TimePicker timeStart = (TimePicker) dialogView.findViewById(R.id.condition_time2);
        dialogView.findViewById(R.id.condition_time_title).setVisibility(View.VISIBLE);

        timeStart.setIs24HourView(true);
        timeStart.setVisibility(View.VISIBLE);
        startTime.setTimeInMillis(System.currentTimeMillis());
        startTime.set(startcalendar.get(Calendar.YEAR), startcalendar.get(Calendar.MONTH),
                startcalendar.get(Calendar.DAY_OF_MONTH), startcalendar.get(Calendar.HOUR_OF_DAY),
                startcalendar.get(Calendar.MINUTE));

        timeStart.setCurrentHour(startcalendar.get(Calendar.HOUR_OF_DAY));
        timeStart.setCurrentMinute(startcalendar.get(Calendar.MINUTE));

        // init sets the starting date and the change listener in one call. Months are zero-based,
        // as in Calendar.
        start.init(startcalendar.get(Calendar.YEAR), startcalendar.get(Calendar.MONTH), startcalendar
                .get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startTime.set(year, monthOfYear, dayOfMonth);
            }
        });

        dialogView.findViewById(R.id.input_time_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both pickers are read only at confirm time, so any change made after the popup
                // opened is included.
                mTradeTime.setText(TimeUtil.getTimeStrFromDatePicker(start,timeStart));
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.input_time_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout transfer = (LinearLayout) findViewById(R.id.pay_transfer_layout);
        dialog.setContentView(dialogView);
        dialog.setWidth(LayoutParams.FILL_PARENT);
        dialog.setHeight(LayoutParams.FILL_PARENT);
        dialog.setFocusable(true);
        dialog.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred in the window that holds pay_transfer_layout.
        dialog.showAtLocation(transfer, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_CANCELED, like the title button, and the event is still passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
