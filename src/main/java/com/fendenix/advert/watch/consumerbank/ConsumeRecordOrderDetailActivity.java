/*
 * Shows one consumer-bank order: it reads the order code from the launching intent, fetches the
 * order through ConsumeBankApi and binds the parsed ConsumeBankOrderBean into the injected views.
 * addViewIntoContent inflates the layout before initFromIntent runs, because the success callback
 * of requestOrderDetail writes into the injected views. The order field holds the last successful
 * result, and bindOrder and the merchant click both read it; the merchant click does nothing until
 * it is set. The mCleanOrder button repeats the same request with cleanRequested raised, so
 * loading and that action share one request path.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import org.json.JSONObject;

/**
 * 消费记录订单详情界面
 */
public class ConsumeRecordOrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.rh)
    private RoundedImageView mBusinessLogo;
    @ViewInject(R.id.ri)
    private TextView mBusinessName;
    @ViewInject(R.id.rj)
    private ImageView mBusinessLevel;
    @ViewInject(R.id.rk)
    private ImageView mBusinessConsumeLogo;
    @ViewInject(R.id.rm)
    private TextView mConsumeAmount;
    @ViewInject(R.id.rn)
    private LinearLayout mIsGetIntergral;
    @ViewInject(R.id.ro)
    private TextView mGetInteGral;
    @ViewInject(R.id.rp)
    private TextView mConsumeOrderCode;
    @ViewInject(R.id.rq)
    private TextView mPaymentMethod;
    @ViewInject(R.id.rr)
    private TextView mPaymentStatues;
    @ViewInject(R.id.rs)
    private LinearLayout mPaymentTimely;
    @ViewInject(R.id.rt)
    private TextView mPaymentDate;
    @ViewInject(R.id.ru)
    private TextView mPayee;
    @ViewInject(R.id.rv)
    private Button mCleanOrder;
    /**
     * Order code read through IntentUtils from the "order_code" extra with -1L as the default, and
     * sent to the server unchanged.
     */
    private long orderCode;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Sent with every detail request. Only the mCleanOrder click sets it to true, and nothing in
     * this class resets it, so later retries from the failed view also carry true.
     */
    private boolean cleanRequested = false;
    /**
     * Last order parsed by a successful request. It is null before that, or when parseOrder
     * returns null, and both bindOrder and the merchant click read it.
     */
    ConsumeBankOrderBean order;

    /**
     * Runs at the end of addViewIntoContent, so the layout's views already exist when the request
     * starts.
     */
    private void initFromIntent() {
        orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "order_code", -1L);

        displayOptions = BitmapUtils.createOptionsForType(3025);

        requestOrderDetail();
    }

    @Override
    public void addViewIntoContent() {
        setTitle(R.string.akl);
        addView(R.layout.bs);
        initFromIntent();
    }

    @OnClick({R.id.apf, R.id.rv, R.id.rg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.rv:
                // The flag must be set before the call so that getOrderDetail receives it in this
                // same request.
                cleanRequested = true;
                requestOrderDetail();
                break;
            case R.id.rg:
                // Guards a tap made before any order has loaded, since the extra below is taken
                // from order.OrgCode.
                if (order == null) {
                    break;
                }
                Intent intent = new Intent(this, BusinessDetailActivity.class);
                intent.putExtra("enterprise_id", order.OrgCode);
                intent.putExtra("which_tab", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Issues the detail request and hands its handle to showProgress. Both callbacks call
     * closeProgress first, so either outcome clears the indicator.
     */
    final void requestOrderDetail() {
        showProgress(ConsumeBankApi.getOrderDetail(this, orderCode, cleanRequested, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
                closeProgress();
                // Error codes above 10000, parsed from the message, are shown as a toast with the
                // parsed text. Any other code replaces the content with a failed view, and
                // clicking it reruns this method with the same orderCode and flag.
                if (BaseApiHelper.parseErrorCode(msg) > 10000) {
                    ToastUtil.showText(ConsumeRecordOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(msg));
                } else {
                    showFailedView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestOrderDetail();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                closeProgress();
                // The response is parsed from its string form. A null result leaves the views as
                // they were.
                order = ConsumeBankApi.parseOrder(data.toString());
                if (order != null) {
                    bindOrder();
                }
            }
        }), false);
    }

    /**
     * Fills every field from order and expects it to be non-null, which onSuccess checks before
     * calling.
     */
    final void bindOrder() {
        imageLoader.with(this).display(order.OrgLogo, mBusinessLogo, displayOptions);
        mBusinessName.setText(order.OrgName);

        // Levels 1 and 3 each get their own badge and name colour. Every other level hides the
        // badge and uses colour a4.
        if (order.OrgLevel == 1) {
            mBusinessLevel.setBackgroundResource(R.drawable.w1);
            mBusinessLevel.setVisibility(View.VISIBLE);
            mBusinessName.setTextColor(ResourceUtil.getColor(R.color.y));
        } else if (order.OrgLevel == 3) {
            mBusinessLevel.setBackgroundResource(R.drawable.oc);
            mBusinessName.setTextColor(ResourceUtil.getColor(R.color.cb));
            mBusinessLevel.setVisibility(View.VISIBLE);
        } else {
            mBusinessName.setTextColor(ResourceUtil.getColor(R.color.a4));
            mBusinessLevel.setVisibility(View.GONE);
        }

        if (order.ConsumerBankFlag) {
            mBusinessConsumeLogo.setVisibility(View.VISIBLE);
        } else {
            mBusinessConsumeLogo.setVisibility(View.GONE);
        }

        mConsumeAmount.setText(MoneyUtils.formatAmount(order.PayAmount));
        mConsumeOrderCode.setText(String.valueOf(order.OrderCode));
        RewardTypeLabels.setTypeLabel(order.PayType, mPaymentMethod);

        // Status 501 is the only branch that shows the earned-integral row, formatted with two
        // decimals. Status 102 is the only branch that shows mCleanOrder, and it also hides
        // mPaymentTimely. All other values fall to the last branch.
        if (order.Status == 501) {
            mPaymentStatues.setText(R.string.va);
            mCleanOrder.setVisibility(View.GONE);
            mGetInteGral.setText(MoneyUtils.formatDecimal(order.EarnIntegral, 2));
            mIsGetIntergral.setVisibility(View.VISIBLE);
        } else if (order.Status == 102) {
            mPaymentStatues.setText(R.string.aje);
            mPaymentStatues.setTextColor(getResources().getColor(R.color.at));
            mCleanOrder.setVisibility(View.VISIBLE);
            mPaymentTimely.setVisibility(View.GONE);
            mIsGetIntergral.setVisibility(View.GONE);
        } else {
            mPaymentStatues.setText(R.string.vg);
            mPaymentStatues.setTextColor(getResources().getColor(R.color.y));
            mCleanOrder.setVisibility(View.GONE);
            mIsGetIntergral.setVisibility(View.GONE);
        }

        // PayTime must match the pattern with a literal T between date and time. It is re-rendered
        // with slashes in the date and a space before the time.
        mPaymentDate.setText(DateUtil.convertDatePattern(order.PayTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy'/'MM'/'dd HH:mm:ss"));
        mPayee.setText(order.CashierUserName);
    }
}
