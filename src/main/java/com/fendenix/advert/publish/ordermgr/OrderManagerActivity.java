/*
 * Shows the order-management screen and routes each of its four buttons to either the post-order
 * list or the exchange-order home screen. addViewIntoContent loads the layout and then reads the
 * launching intent, which decides whether the buttons act for the logged-in enterprise or for an
 * enterprise passed in the intent. onClick reads the fields that initFromIntent sets, so the
 * intent must be read before any click is handled.
 */
package com.fendenix.advert.publish.ordermgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MerchantExchangeOrderHomeActivity;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantPostOrderActivity;

/**
 * 订单管理
 */
public class OrderManagerActivity extends BaseActivity {

    /**
     * Intent extra key read as a boolean; when true, the buttons act for the enterprise passed
     * under ENTERPRISE_ID instead of the logged-in one.
     */
    public static final String FROM_WAITER = "from_waiter";
    /**
     * Intent extra key for the target enterprise id, read as either a long or an int.
     */
    public static final String ENTERPRISE_ID = "enterprise_id";

    /**
     * True only when the screen was opened with FROM_WAITER set and an enterprise id different
     * from the current customer's; it selects the extras branch in every button case.
     */
    private boolean fromWaiter;
    private long enterpriseId;
    /**
     * Forwarded as exchange_address_id only on the fromWaiter path.
     */
    private int exchangeAddressId;

    /**
     * A null intent leaves fromWaiter false, so every button then uses the logged-in enterprise.
     * Example: FROM_WAITER true and ENTERPRISE_ID equal to AppConfig.customerInfo.EnterpriseId
     * ends with fromWaiter reset to false.
     */
    private void initFromIntent(Intent imt) {
        if (imt != null) {
            fromWaiter = imt.getBooleanExtra(FROM_WAITER, false);
            if (fromWaiter) {
                // A missing id yields -1, which keeps fromWaiter true unless the current
                // EnterpriseId is also -1.
                enterpriseId = IntentUtils.getLongOrIntExtra(imt, ENTERPRISE_ID, -1L);
                // 同一企业时按本企业处理
                if (enterpriseId == AppConfig.customerInfo.EnterpriseId) {
                    fromWaiter = false;
                }
            }
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.e5);

        setTitle(R.string.arx);

        // Runs after the layout is added; onClick depends on the fields set here.
        initFromIntent(getIntent());
    }

    /**
     * apf closes the screen; an id with no matching case leaves intent null, so nothing is
     * started.
     */
    @OnClick({R.id.apf, R.id.a_h, R.id.a_i, R.id.a_j, R.id.a_k, R.id.xq})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            // a_h and a_j both open MerchantPostOrderActivity and differ only in where_from (17 vs
            // 18); a_i and a_k do the same for the exchange-order home screen.
            case R.id.a_h:
                intent = new Intent(this, MerchantPostOrderActivity.class);
                // The fromWaiter branch sends the passed enterpriseId, the address id and merchant
                // type 22; the other branch sends the current EnterpriseId and merchant type 21,
                // with no address id.
                if (fromWaiter) {
                    intent.putExtra("org_code", enterpriseId)
                            .putExtra("where_from", 17)
                            .putExtra("exchange_address_id", exchangeAddressId)
                            .putExtra("tag_merchant_type", 22);
                } else {
                    intent.putExtra("org_code", AppConfig.customerInfo.EnterpriseId)
                            .putExtra("where_from", 17)
                            .putExtra("tag_merchant_type", 21);
                }

                break;
            case R.id.a_i:
                intent = new Intent(this, MerchantExchangeOrderHomeActivity.class);
                if (fromWaiter) {
                    intent.putExtra("org_code", enterpriseId)
                            .putExtra("where_from", 17)
                            .putExtra("exchange_address_id", exchangeAddressId)
                            .putExtra("tag_merchant_type", 22);
                } else {
                    intent.putExtra("org_code", AppConfig.customerInfo.EnterpriseId)
                            .putExtra("where_from", 17)
                            .putExtra("tag_merchant_type", 21);
                }
                break;
            case R.id.a_j:
                intent = new Intent(this, MerchantPostOrderActivity.class);
                if (fromWaiter) {
                    intent.putExtra("org_code", enterpriseId)
                            .putExtra("where_from", 18)
                            .putExtra("exchange_address_id", exchangeAddressId)
                            .putExtra("tag_merchant_type", 22);
                } else {
                    intent.putExtra("org_code", AppConfig.customerInfo.EnterpriseId)
                            .putExtra("where_from", 18)
                            .putExtra("tag_merchant_type", 21);
                }
                break;
            case R.id.a_k:
                intent = new Intent(this, MerchantExchangeOrderHomeActivity.class);
                if (fromWaiter) {
                    intent.putExtra("org_code", enterpriseId)
                            .putExtra("where_from", 18)
                            .putExtra("exchange_address_id", exchangeAddressId)
                            .putExtra("tag_merchant_type", 22);
                } else {
                    intent.putExtra("org_code", AppConfig.customerInfo.EnterpriseId)
                            .putExtra("where_from", 18)
                            .putExtra("tag_merchant_type", 21);
                }
                break;
        }

        // Needed because the apf case and any unmatched id leave intent null.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
