/*
 * Lets the user enter a whole-number quantity, shows a price of one currency unit per unit
 * entered, and places an order that opens the payment selection screen. setArgmentType must run
 * before initData. initData picks the default quantity, price and description from argumentType (9
 * or 4), and the watcher applies that type's limits. Submit is enabled only when the text passes
 * those limits and AppConfig.currentLogin.EnterpriseStatus is 4. Its click parses the text and
 * calls submitOrder.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

/** 小额购买 */
public class SmallPurchaseFragment extends BaseFragment {

    private View containerView;

    private TextView balanceView;
    TextView priceView, submitButton;
    EditTextDel amountInput;
    /**
     * Set by setArgmentType; it is sent as OrderType and selects the validation rules in the
     * watcher.
     */
    int argumentType;

    /**
     * Orders amount items. On success the parsed BeanOrder goes to ActivityPaymentSelectMain under
     * "order_bean_key", started with request code 125. If parsing returns null, nothing happens
     * after the progress closes.
     */
    private void submitOrder(int amount) {

        RequestParams params = new RequestParams();
        params.put("OrderType", this.argumentType);
        params.put("ItemCount", amount);
        showProgress(OrderApi.requestOrder(context, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMessage) {

                // Both callbacks close the progress first; an error shows the message extracted by
                // BaseApiHelper.
                closeProgress();
                ((BaseActivity) context).showMsg(BaseApiHelper.parseErrorMessage(errorMessage), R.string.q);
            }

            @Override
            public void onSuccess(JSONObject result) {

                closeProgress();
                // 下单成功，进入确认支付方式的页面
                BeanOrder orderBean = OrderApi.parseOrder(result.toString());
                if (orderBean != null) {
                    Intent intent = new Intent(context, ActivityPaymentSelectMain.class);
                    intent.putExtra("order_bean_key", orderBean);
                    startActivityForResult(intent, 125);
                }
            }
        }), false);
    }

    private void bindAmountWatcher() {

        String text = amountInput.getText().toString().trim();
        // Puts the cursor after the preset default text before watching starts.
        amountInput.setSelection(text.length());
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = amountInput.getText().toString();
                // Type 9 needs at least 10000: "9999" disables submit, "10000" enables it, and any
                // text longer than five characters enables it without parsing.
                if (argumentType == 9)
                {
                    if (s.length() > 0 ) {
                        if (s.length() > 5 ) {
                            submitButton.setEnabled(true);
                        }
                        else {
                            if (Integer.parseInt(text) >= 10000) {
                                submitButton.setEnabled(true);
                            }
                            else {
                                submitButton.setEnabled(false);
                            }
                        }
                        // A leading zero overrides the checks above, disabling submit and showing
                        // ￥0.00; otherwise the price is the typed text plus ".00", e.g. "12000"
                        // gives "￥12000.00".
                        if (text.charAt(0) == '0') {
                            submitButton.setEnabled(false);
                            priceView.setText("￥0.00");
                        }
                        else {
                            priceView.setText("￥" + text + ".00");
                        }
                    }
                    else {
                        priceView.setText("￥0.00");
                        submitButton.setEnabled(false);
                    }
                }
                else if (argumentType == 4) 
                {
                    if (s.length() > 0) {
                        // Type 4 accepts three or four characters, that is 100 to 9999; one or two
                        // characters disable submit.
                        if (s.length() > 2) {
                            if (s.length() < 5) {
                                submitButton.setEnabled(true);
                            }
                            else if (text.charAt(0) != '0') {
                                 // Five or more characters not starting with 0 are clamped to
                                 // 9999. The setText re-enters this watcher, which then sees four
                                 // characters and enables submit, and this outer call continues
                                 // with text set to match.
                                 text = "9999";
                                 amountInput.setText("9999");
                            }
                            
                        }
                        else {
                            submitButton.setEnabled(false);
                        }
                        if (text.charAt(0) == '0') {
                            submitButton.setEnabled(false);
                            priceView.setText("￥0.00");
                        }
                        else {
                            priceView.setText("￥" + text + ".00");
                        }
                    }
                    else {
                        priceView.setText("￥0.00");
                        submitButton.setEnabled(false);
                    }
                }
                // 验证通过的用户才能购买
                if (AppConfig.currentLogin.EnterpriseStatus != 4) {
                    submitButton.setEnabled(false);
                }
            }
        });
    }
    /** 获取余额 */
    public String getBalanceNum(){
    	// Returns what setBalanceNum last wrote, or the layout's own text before that.
    	return balanceView.getText().toString();
    }

    @Override
    public View getContainerView() {

        containerView = View.inflate(context, R.layout.e3, null);
        return containerView;
    }

    @Override
    public void initData() {

        if (containerView != null) {
            balanceView = (TextView) containerView.findViewById(R.id.a_b);
            amountInput = (EditTextDel) containerView.findViewById(R.id.a_d);
            priceView = (TextView) containerView.findViewById(R.id.a_e);
            submitButton = (TextView) containerView.findViewById(R.id.a_f);

            String price = "";
            // Defaults sit exactly at each type's minimum (10000 or 100) and are set before
            // bindAmountWatcher, so they skip the validation; any other type leaves input and
            // price unset and formats the description with an empty string.
            if (argumentType == 9) {
                amountInput.setText("10000");
                priceView.setText("￥10000.00");
                price = ResourceUtil.getString(R.string.p8);
            }
            else if (argumentType == 4){
                amountInput.setText("100");
                priceView.setText("￥100.00");
                price = ResourceUtil.getString(R.string.p9);
            }
            TextView description = (TextView) containerView.findViewById(R.id.a_c);
            String temp = String.format(getString(R.string.nv), price);
            description.setText(Html.fromHtml(temp));

            bindAmountWatcher();
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Range rules are not rechecked here; the button's enabled state gates them,
                    // and empty text sends nothing.
                    String amount = amountInput.getText().toString();
                    if (!TextUtils.isEmpty(amount)) {
                        int value;
                        try {
                            value = Integer.parseInt(amount);
                        } catch (NumberFormatException e) {
                            // An amount that does not fit in an int sends no order.
                            return;
                        }
                        submitOrder(value);
                    }
                }
            });
            
            // 验证通过的用户才能购买
            if (AppConfig.currentLogin.EnterpriseStatus != 4) {
                submitButton.setEnabled(false);
            }
        }
    }
    /** 小额购买的界面类型 */
    public void setArgmentType(Integer integer) {

        // Unboxes the argument, so null throws; call it before initData.
        this.argumentType = integer.intValue();
    }

    public void setBalanceNum(double goldCurrency) {

        // Before initData has found balanceView, the value is dropped, not stored.
        if (balanceView != null)
            balanceView.setText(MoneyUtils.formatDecimal(goldCurrency, 2, false));
    }
}
