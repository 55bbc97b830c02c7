/*
 * Offers two ways to recover a forgotten payment password. xn opens CheckImageVerifyCodeActivity
 * for a result, and xo fetches the account security info and dials a fixed service number once
 * that call succeeds. When the verify screen returns RESULT_OK, this screen passes RESULT_OK to
 * its own caller and closes; apf just closes.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class ForgetPaymentPwdActivity extends BaseActivity {

    @Override
    public void addViewIntoContent() {

        addView(R.layout.cm);
        setTitle(R.string.a4v);
    }

    /**
     * The number is dialed only after fetchSecurityInfo succeeds; on error the parsed message is
     * shown as a toast and nothing is dialed.
     */
    private void requestSecurityInfoAndDial() {

        showProgressDialog(AccountSecurityApi.fetchSecurityInfo(
                this, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String message) {

                        closeProgressDialog();
                        ToastUtil.showText(ForgetPaymentPwdActivity.this,
                                BaseApiHelper.parseErrorMessage(message));
                    }

                    @Override
                    public void onSuccess(JSONObject t) {

                        closeProgressDialog();
                        PhoneUtil.dial(
                                ForgetPaymentPwdActivity.this, "400-000-0000", -1);
                    }
                }), true);
    }

    @OnClick({
            R.id.apf, R.id.xn, R.id.xo
    })
    private void onClick(View v) {
        // Only the xn case sets this, so only xn starts an activity after the switch; xo and apf
        // handle themselves inside it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.xn:
                intent = new Intent(ForgetPaymentPwdActivity.this,
                        CheckImageVerifyCodeActivity.class);
                break;

            case R.id.xo:
                requestSecurityInfoAndDial();
                break;

            case R.id.apf:
                finish();
                break;

            default:
                break;
        }

        if (intent != null) {
            // The request code 1001 must match the check in onActivityResult.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, and any result other than RESULT_OK, leave this screen
        // open.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
