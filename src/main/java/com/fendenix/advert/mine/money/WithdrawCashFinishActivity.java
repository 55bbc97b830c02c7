/*
 * Confirms a finished withdrawal. It reads the amount and order number from the launching intent
 * and shows the order number. The left button is hidden and the back key is consumed, so the
 * right-side button is the only way out; it returns RESULT_OK with the amount under
 * "withdraw_cash".
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

public class WithdrawCashFinishActivity extends BaseActivity {
    /**
     * The extra key a caller must use for the order number; the amount uses the literal
     * "withdraw_cash" both coming in and going back.
     */
    public static final String ORDER_NUMBER = "order_number";
    /**
     * Defaults to 0 when the launching intent has no "withdraw_cash" extra, and is returned
     * unchanged as the result.
     */
    private double withdrawCash = 0;
    private String orderNumber;


    @OnClick(R.id.apk)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apk:
                Intent intent = new Intent();
                // The amount read at start-up is echoed back so the caller receives it along with
                // RESULT_OK.
                intent.putExtra("withdraw_cash", withdrawCash);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.gc);
        setLeftVisibility(View.INVISIBLE);
        setTitle(R.string.l0);
        setRightTxt(R.string.ai);

        withdrawCash = getIntent().getDoubleExtra("withdraw_cash", 0);
        orderNumber = getIntent().getStringExtra(ORDER_NUMBER);

        ((TextView) findViewById(R.id.ap3)).setText(ResourceUtil.getFormattedString(R.string.l2, orderNumber));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the screen cannot close without setting a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
