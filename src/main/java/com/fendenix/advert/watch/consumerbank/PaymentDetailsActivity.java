/*
 * Shows a scanned consumer code before payment and starts the payment for it. The
 * ScanConsumerCodeBean arrives as the "scan_consumer_code" serializable extra and is bound
 * straight into the views. The same bean then feeds the merchant link and the BeanOrder built for
 * the payment selection screen. That screen is started for result with request code 1103. A
 * successful result carrying data closes this screen and opens ConsumeRecordOrderDetailActivity
 * for the returned order code, under the same "order_code" key that screen reads.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

/**
 * 扫码支付详情
 */
public class PaymentDetailsActivity extends BaseActivity {

    @ViewInject(R.id.aa_)
    private RoundedImageView mMerhcantLogo;
    @ViewInject(R.id.ri)
    private TextView mMerchantName;
    @ViewInject(R.id.rj)
    private ImageView mBusinessLevel;
    @ViewInject(R.id.rk)
    private ImageView mBusinessConsumeLogo;
    @ViewInject(R.id.rm)
    private TextView mConsumeAmount;
    @ViewInject(R.id.ro)
    private TextView mGetIntegral;
    @ViewInject(R.id.ru)
    private TextView mPayee;
    private final int type = 1;
    /**
     * Set once in initFromIntent. Every later method dereferences it without a null check, so the
     * extra is required.
     */
    private ScanConsumerCodeBean consumerCode;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Order code returned by the payment selection, or -1 when the result has no "order_code"
     * extra.
     */
    private long orderCode;

    private void initFromIntent() {
        consumerCode = (ScanConsumerCodeBean) getIntent().getSerializableExtra(
                "scan_consumer_code");

        displayOptions = BitmapUtils.createOptionsForType(3025);

        bindConsumerCode();
    }

    @Override
    public void addViewIntoContent() {
        setTitle(R.string.b87);
        addView(R.layout.e9);
        initFromIntent();
    }

    @OnClick({R.id.apf, R.id.rg, R.id.aaa})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.rg:
                Intent intent = new Intent(this, BusinessDetailActivity.class);
                intent.putExtra("enterprise_id", consumerCode.OrgCode);
                startActivity(intent);
                break;
            case R.id.aaa:
                openPaymentSelect();
                break;
            default:
                break;
        }
    }

    private void bindConsumerCode() {
        imageLoader.with(this).display(consumerCode.OrgLogo, mMerhcantLogo, displayOptions);

        mMerchantName.setText(consumerCode.OrgName);
        if (consumerCode.OrgLevel == 1) {
            mBusinessLevel.setBackgroundResource(R.drawable.w1);
            mMerchantName.setTextColor(ResourceUtil.getColor(R.color.y));
            mBusinessLevel.setVisibility(View.VISIBLE);
        } else if (consumerCode.OrgLevel == 3) {
            mBusinessLevel.setBackgroundResource(R.drawable.oc);
            mMerchantName.setTextColor(ResourceUtil.getColor(R.color.cb));
            mBusinessLevel.setVisibility(View.VISIBLE);
        } else {
            mMerchantName.setTextColor(ResourceUtil.getColor(R.color.a4));
            mBusinessLevel.setVisibility(View.GONE);
        }
        // Unlike the order detail screen, where a flag decides, this screen always shows the
        // consumer-bank badge.
        mBusinessConsumeLogo.setVisibility(View.VISIBLE);
        mConsumeAmount.setText(MoneyUtils.formatAmount(consumerCode.Amount));
        mGetIntegral.setText(MoneyUtils.formatDecimal(consumerCode.EarnIntegral, 2));
        mPayee.setText(consumerCode.CashierUserName);
    }

    private void openPaymentSelect() {
        final BeanOrder order = new BeanOrder();
        order.OrderType = 32;
        order.CurrencyType = 5;
        // One unit priced at the scanned Amount, so a single item carries the whole sum.
        order.ShowCount = 1;
        order.ItemCount = 1;
        // ConsumerId, ConsumerCode and PayWaitSecond are copied unchanged from the scanned code.
        order.ConsumerId = consumerCode.ConsumerId;
        order.ConsumerCode = consumerCode.ConsumerCode;
        order.PayWaitSecond = consumerCode.PayWaitSecond;
        order.UnitPrice = consumerCode.Amount;
        order.EnterpriseName = consumerCode.OrgName;
        order.ProductName = ResourceUtil.getString(R.string.b6r);
        getIntent();
        Intent intent = new Intent(this, ActivityPaymentSelectMain.class);
        intent.putExtra("order_bean_key", order);
        // Request code 1103 must match the check in onActivityResult, otherwise the result is
        // ignored.
        startActivityForResult(intent, 1103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, other request codes and null data all skip the hand-off, while the
        // superclass still receives every result.
        if (requestCode == 1103 && resultCode == RESULT_OK && data != null) {
            orderCode = data.getLongExtra("order_code", -1L);

            // finish only schedules this screen's removal, so the startActivity below still runs.
            // Back navigation from the order detail then skips this screen.
            finish();

            final Intent intent = new Intent(this, ConsumeRecordOrderDetailActivity.class);
            intent.putExtra("order_code", orderCode);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
