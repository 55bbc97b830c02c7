/*
 * Runs the first registration screen, where the user enters a phone number, asks the server for a
 * verification code, then types the code and moves on. requestVerifyCode validates the number,
 * records it in sentPhone and sends a GET whose reply goes to VerifyCodeCallback. checkAndProceed
 * later requires the phone field to still match sentPhone before it passes the phone and code to
 * RegistStepTwoActivity. On success the callback shares a server-provided item to WeChat Moments.
 * On the error code held in accountExistsCode it clears both fields and offers to open the login
 * entry screen with the phone.
 */
package com.fendenix.advert.account;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class RegistStepOneActivity extends BaseActivity
{
    public final static String TAG = "RegistStepOneActivity";

    /**
     * Intent extra keys that RegistStepTwoActivity reads back: PHONE_KEY for the phone here and
     * CODE_KEY below for the typed verification code.
     */
    public final static String PHONE_KEY = "phoneKey";

    public final static String CODE_KEY = "codeKey";

    @ViewInject(R.id.regist_next_step)
    private TextView mNextStep;

    @ViewInject(R.id.regist_get_verify_code)
    private TextView mGetVerifyCode;

    @ViewInject(R.id.regist_des)
    private TextView mDesContent;

    @ViewInject(R.id.phoneNumberInput)
    EditText mEtPhone;

    @ViewInject(R.id.verificationCodeInput)
    TextView mTvVerifyCode;

    /**
     * Phone from the last code request that passed validation. It stays null until then, and it is
     * set before the request is sent, so a failed request still leaves it set.
     */
    String sentPhone = null;
    /**
     * Compared with the parsed server error code in VerifyCodeCallback.onError. Step two keeps its
     * own, different value.
     */
    private final int accountExistsCode = 1501;

    @Override
    public void addViewIntoContent()
    {
        addView(R.layout.activity_regist_step_one);

        setTitle(R.string.regist_step_one);

        /**设置注册服务声明*/
        SpannableString desContent = new SpannableString(ResourceUtil.getString(R.string.regist_des));
        // Offsets are character positions in the regist_des string. Characters 0 to 14 get the
        // small description colour and 16 to 23 become the disclaimer link, while character 15 is
        // left plain. The string must be at least 24 characters long, or setSpan throws.
        desContent.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.common_small_des_text)), 0, 15, 
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        desContent.setSpan(new DisclaimerSpan(this), 16, 24, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

        mDesContent.setText(desContent);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mDesContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({ R.id.left_view, R.id.regist_next_step, R.id.regist_get_verify_code })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_view:
                finish();
                break;
            case R.id.regist_next_step:
                checkAndProceed();
                break;
            case R.id.regist_get_verify_code:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * 验证数据并跳到下一步
     */
    private void checkAndProceed()
    {
        // Checks run in order and only the first failing one shows a toast. For example, a valid
        // number that differs from sentPhone is rejected even when a code is typed, because the
        // code went to sentPhone.
        String verification = mTvVerifyCode.getText().toString().trim();
        String verifyPhoneText = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(verifyPhoneText))
        { // 取消了软件盘之后，若此处为空，需要提示一下吧
            ToastUtil.show(this, R.string.input_phone_num);
        }
        else if (!BaseApiHelper.isMobileNumber(verifyPhoneText))
        { // 手机号码格式校验
            ToastUtil.show(this, R.string.input_right_phone_num);
        }
        else if (TextUtils.isEmpty(sentPhone))
        { // 输入的电话一定是点击过获得验证码了所以此处为空不允许
            ToastUtil.show(this, R.string.insert_identifying_code);
        }
        else if (!sentPhone.equals(verifyPhoneText))
        { // 输入的手机号须与获取验证码时的一致
            ToastUtil.show(this, R.string.register_phone_different);
        }
        else if (TextUtils.isEmpty(verification))
        { // 下面验证验证码是否为空
            ToastUtil.show(this, R.string.insert_identifying_code);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this, RegistStepTwoActivity.class);
            // Passes sentPhone, which equals the field text at this point. This activity is not
            // finished, so back returns here.
            intent.putExtra(PHONE_KEY, sentPhone);
            intent.putExtra(CODE_KEY, verification);
            startActivity(intent);
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode()
    {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone))
        { // 手机号码为空
            ToastUtil.show(this, R.string.input_phone_num);
        }
        else if (!BaseApiHelper.isMobileNumber(phone))
        { // 手机号码格式不正确
            ToastUtil.show(this, R.string.input_right_phone_num);
        }
        else
        {
            // Recorded before the request goes out, so the later match check compares against the
            // number the code was requested for.
            sentPhone = phone;
            RequestParams params = new RequestParams();
            params.put("phone", phone);

            // If the IMEI comes back empty a toast is shown, but the request is still sent with
            // that empty value.
            String imei = DeviceUtils.getImei(this);
            params.put("imei", imei);
            if (TextUtils.isEmpty(imei))
            {
                ToastUtil.show(this, R.string.read_imei_failed);
            }

            // The request handle is handed to showProgressDialog. Both onSuccess and onError close
            // that dialog first.
            showProgressDialog(RequestManager.getInstance(this).get(ApiUrls.GET_REGIST_VERIFY_CODE, params,
                    new VerifyCodeCallback(this, this)), true);
        }
    }

    /**设置注册服务声明*/
    private static final class DisclaimerSpan extends ClickableSpan
    {
        /**
         * Used both as the Context for the Intent and to start the web view screen with the
         * WebKeys.DISCLAIMER page.
         */
        final RegistStepOneActivity activity;
        DisclaimerSpan(RegistStepOneActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View widget)
        {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.DISCLAIMER);
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Replaces the default link look with the bold description colour and no underline.
            ds.setColor(ResourceUtil.getColor(R.color.common_bold_des_text));
            ds.setUnderlineText(false);
        }

    }

    /**
     * 请求验证码
     */
    private static final class VerifyCodeCallback extends ApiCallback<JSONObject>
    {
        final RegistStepOneActivity activity;
        VerifyCodeCallback(RegistStepOneActivity activity, Object requestTag)
        {
            super(requestTag);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            activity.closeProgressDialog();
            // If parsing yields null, nothing is shown or shared, though the progress dialog is
            // already closed.
            PropertyBean bean = BaseApiHelper.parsePropertyBean(response.toString());
            if (bean != null)
            {
                ToastUtil.show(activity, R.string.code_success);

                // Share link and title link both point to ClickUrl, and site is the app name.
                bean.siteUrl = bean.ClickUrl;
                bean.titleUrl = bean.ClickUrl;
                bean.site = activity.getString(R.string.app_name);
                bean.PictureUrl = bean.PictureUrl;

                // Copies the reference fields into a ShareDataBean, which ShareResultListener
                // receives with the share outcome.
                ShareDataBean shareDataBean = new ShareDataBean();
                shareDataBean.Key = bean.Key;
                shareDataBean.RefCode = bean.RefCode;
                shareDataBean.RefType = bean.RefType;
                shareDataBean.RefId = bean.RefId;
                shareDataBean.RefName =bean.RefName;
                shareDataBean.ShareId = bean.ShareId;
                bean.callbackResult = new ShareResultListener(activity, shareDataBean, false);
                BaseApiHelper.shareToWechatMoments(activity, bean, bean.callbackResult);
            }
        }

        @Override
        public void onError(int failureCode, String errMsg)
        {
            activity.closeProgressDialog();
            // Any code other than accountExistsCode shows the parsed message in a plain dialog
            // titled with the tip string.
            int code = BaseApiHelper.parseErrorCode(errMsg);
            // 账号已存在
            if (code == activity.accountExistsCode)
            {
                // Both inputs are cleared, but sentPhone keeps the number so the login button can
                // still pass it on.
                activity.mEtPhone.setText("");
                activity.mTvVerifyCode.setText("");
                final OptionDialog dialog = new OptionDialog(activity,BaseApiHelper.parseErrorMessage(errMsg),R.string.tip);
                dialog.setNegativeButton(R.string.cancel, new DismissListener(this, dialog));
                dialog.setPositiveButton(R.string.login_right_now, new LoginNowListener(this, dialog));
                dialog.show();
            }
            else
            {
                activity.showMsg(BaseApiHelper.parseErrorMessage(errMsg), R.string.tip);
            }
        }

        /**
         * Cancel button: only closes the dialog and leaves the user on this screen.
         */
        private static final class DismissListener implements ButtonListener
        {
            final VerifyCodeCallback parent;
            final OptionDialog dialog;
            DismissListener(VerifyCodeCallback parent, OptionDialog dialog)
            {
                this.parent = parent;
                this.dialog = dialog;
            }

            @Override
            public void onAction()
            {
                dialog.dismiss();
            }
        }

        /**
         * Login button: opens RegistLoginEntryActivity with sentPhone under "loginPhone" and
         * finishes this screen, so back does not return to registration.
         */
        private static final class LoginNowListener implements ButtonListener
        {
            final VerifyCodeCallback parent;
            final OptionDialog dialog;
            LoginNowListener(VerifyCodeCallback parent, OptionDialog dialog)
            {
                this.parent = parent;
                this.dialog = dialog;
            }
            @Override
            public void onAction()
            {
                dialog.dismiss();
                Intent intent = new Intent(parent.activity, RegistLoginEntryActivity.class);
                intent.putExtra("loginPhone", parent.activity.sentPhone);
                parent.activity.startActivity(intent);
                parent.activity.finish();
            }
        }
    }
}
