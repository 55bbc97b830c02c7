/*
 * Changes the payment password. submitPwdChange reads the current password, the new one and its
 * repeat from three injected fields. It checks them in a fixed order and sends the change through
 * AccountSecurityApi.changePayPassword. Clicking a6c runs it, apf closes the screen, and the
 * screen closes itself once the server reports success.
 */
package com.fendenix.advert.mine;

import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class ModifyPaymentPwdActivity extends BaseActivity {

    @ViewInject(R.id.r0)
    private EditTextDel mEtOriginPwd;

    @ViewInject(R.id.a6a)
    private EditTextDel mEtNewPwd;

    @ViewInject(R.id.a6b)
    private EditTextDel mEtConfrimNewPwd;

    @Override
    public void addViewIntoContent() {

        addView(R.layout.dm);
        setTitle(R.string.a4u);
    }

    /**
     * Each check shows its own toast and stops at the first one that fails. Example: current
     * "123456", new "654321", repeat "654320" passes the three empty checks, then fails the match
     * check and shows R.string.ml.
     */
    private void submitPwdChange() {

        String originPwd = mEtOriginPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String confrimNewPwd = mEtConfrimNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(originPwd))
            ToastUtil.showStringResource(ModifyPaymentPwdActivity.this,
                    R.string.m3);
        else if (TextUtils.isEmpty(newPwd))
            ToastUtil.showStringResource(ModifyPaymentPwdActivity.this,
                    R.string.m4);
        else if (TextUtils.isEmpty(confrimNewPwd))
            ToastUtil.showStringResource(ModifyPaymentPwdActivity.this,
                    R.string.m5);
        else if (!newPwd.equals(confrimNewPwd))
            ToastUtil.showStringResource(ModifyPaymentPwdActivity.this,
                    R.string.ml);
        else if (newPwd.length() != 6 || originPwd.length() != 6) {
            // This is reached only when the new password equals its repeat, so the length check
            // covers the repeat too. Both the new and the current password must be exactly 6
            // characters after trimming; a new "12345" shows R.string.mm.
            ToastUtil.showStringResource(ModifyPaymentPwdActivity.this,
                    R.string.mm);
        } else {
            // On error the parsed message is shown and the fields keep their text for a retry; on
            // success R.string.mn is shown and the screen closes.
            showProgressDialog(AccountSecurityApi.changePayPassword(this,
                    originPwd, newPwd, new ApiCallback<JSONObject>(this) {

                        @Override
                        public void onError(int errorCode, String message) {

                            closeProgressDialog();
                            ToastUtil.showText(ModifyPaymentPwdActivity.this,
                                    BaseApiHelper.parseErrorMessage(message));
                        }

                        @Override
                        public void onSuccess(JSONObject t) {

                            closeProgressDialog();
                            ToastUtil.showStringResource(
                                    ModifyPaymentPwdActivity.this,
                                    R.string.mn);
                            finish();
                        }
                    }), true);
        }
    }

    @OnClick({
            R.id.apf, R.id.a6c
    })
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.apf:
                finish();
                break;

            case R.id.a6c:
                submitPwdChange();
                break;

            default:
                break;

        }
    }

}
