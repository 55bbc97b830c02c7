/*
 * Consumer-bank menu screen where each tapped view either closes the screen or starts one action.
 * The actions are calling BaseApiHelper.loadByKey with CONSUMER_BANK, opening the code scanner,
 * the merchant search, the consume record list, the reward records, or a web page of type
 * CONSUMER_BANK_EXPLAIN. The only state is the constant type, which is passed to the merchant
 * search.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.searchmerchant.SearchMerchantHomeActivity;

/**
 * 消費銀行主界面
 */
public class ConsumerBankActivity extends BaseActivity {
    @ViewInject(R.id.ae)
    private TextView mConsumeBankExplain;
    /**
     * Passed as the is_consumer_business extra, together with which_tab 2, when the merchant
     * search opens.
     */
    private final int type = 2;

    @Override
    public void addViewIntoContent() {
        setTitle(R.string.b8d);
        setRightDrawable(R.drawable.fp);
        addView(R.layout.a);
    }

    @OnClick({R.id.apf, R.id.apj, R.id.aa, R.id.ab, R.id.ac, R.id.ad, R.id.ae})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apj:
                BaseApiHelper.loadByKey(this, BaseApiHelper.CONSUMER_BANK);
                break;
            case R.id.aa:
                // The scanner opens only when PermissionManager.checkAndPrompt returns false for
                // check 1. A true result ends the click here.
                if (!PermissionManager.checkAndPrompt(this, 1)) {
                    startActivity(new Intent(this, ConsumeBankCaptureActivity.class));
                }
                break;
            case R.id.ab:
                Intent intent = new Intent(this, SearchMerchantHomeActivity.class);
                intent.putExtra("which_tab", 2);
                intent.putExtra("is_consumer_business", type);
                startActivity(intent);
                break;
            case R.id.ac:
                startActivity(new Intent(this, ConsumeRecordListActivity.class));
                break;
            case R.id.ad:
                startActivity(new Intent(this, RewardRecordActivity.class));
                break;
            case R.id.ae:
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.CONSUMER_BANK_EXPLAIN);
                startActivity(webIntent);
                break;
        }
    }
}
