/*
 * Entry screen for payment-password management. aab opens ModifyPaymentPwdActivity. aac opens
 * ForgetPaymentPwdActivity only when there is a current login with a verified phone; otherwise it
 * shows a dialog that can lead to PhoneAuthActivity. apf closes the screen.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

public class ManagePaymentPwdActivity extends BaseActivity {

    @Override
    public void addViewIntoContent() {

        addView(R.layout.e_);
        setTitle(R.string.a4s);
    }

    /**
     * The dialog shows R.string.mp with an empty second text. Its second button only closes it.
     * Its first button closes it and starts PhoneAuthActivity without asking for a result, so
     * after verifying, the user has to tap aac again.
     */
    private void showPhoneAuthDialog() {

        final OptionDialog dialog = new OptionDialog(this, R.string.mp, "");
        dialog.setSecondButton(R.string.ah, new ButtonListener() {

            @Override
            public void onAction() {

                dialog.dismiss();
            }
        });
        dialog.setFirstButton(R.string.ms, new ButtonListener() {

            @Override
            public void onAction() {

                dialog.dismiss();
                startActivity(new Intent(ManagePaymentPwdActivity.this,
                        PhoneAuthActivity.class));
            }
        });
        dialog.show();
    }

    @OnClick({
            R.id.apf, R.id.aab, R.id.aac
    })
    private void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;

            case R.id.aab:
                intent = new Intent(ManagePaymentPwdActivity.this,
                        ModifyPaymentPwdActivity.class);
                break;

            case R.id.aac:
                // A missing login is handled the same as a phone that is not verified.
                if (AppConfig.currentLogin == null
                        || !AppConfig.currentLogin.IsPhoneVerified) {
                    showPhoneAuthDialog();
                } else {
                    intent = new Intent(ManagePaymentPwdActivity.this,
                            ForgetPaymentPwdActivity.class);
                }
                break;

            default:
                break;
        }

        // intent stays null for apf and for the dialog path, so only the aab case and the verified
        // aac case start a screen here.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
