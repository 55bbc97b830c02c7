/*
 * Lets a newly registered user name the person who referred them by phone number, then moves on in
 * the registration flow. The intent's from_phone_auth flag picks one of two page variants, which
 * differ in title, button text, dialog text and next screen. A phone number, either typed or
 * delivered through a custom-scheme link in onNewIntent, is confirmed in a dialog and posted with
 * a device id and a signature. On success the referrer is recorded on the shared login and
 * openNextStep runs; the skip button calls openNextStep too.
 */
package com.fendenix.advert.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SignUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.AdvertApplication;
import com.fendenix.advert.mine.NameAuthActivity;

import org.json.JSONObject;

public class RegistThankfulActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.ai8)
    EditText mEtPhone;

    @ViewInject(R.id.ai9)
    private TextView mTvSubmit;
    /**
     * Phone taken from a scanned link. It starts empty so the equals check in bindPresenter works
     * before any scan.
     */
    private String scannedPhone = "";
    private int pageType = TYPE_THANKFUL;
    private int permission = 0;
    public static final String KEY_TYPE_PAGE = "key_type_page";
    public static final int TYPE_THANKFUL = 0;
    public static final int TYPE_RECOMMEND = 1;
    private boolean fromPhoneAuth = false;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.fa);
        // A permission bit mask. Bit 4 decides whether openNextStep opens
        // NameAuthActivity.
        permission = getIntent().getIntExtra("permission", 0);
        fromPhoneAuth = getIntent().getBooleanExtra("from_phone_auth", false);
        pageType = fromPhoneAuth ? TYPE_RECOMMEND : TYPE_THANKFUL;
        setTitle(pageType == TYPE_THANKFUL ? R.string.di : R.string.a7y);
        mTvSubmit.setText(pageType == TYPE_THANKFUL ? R.string.dm : R.string.t9);
        setRightTxt(R.string.dc);
        setLeftVisibility(View.INVISIBLE);
        openChannelThanksPage();
    }

    @OnClick({R.id.apk, R.id.ai9})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apk:
                openNextStep();
                break;
            case R.id.ai9:
                showPresenterConfirmDialog();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen can be left only through openNextStep.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Opens an external page for the current user name, but only on channel 3. Any failure, such
     * as no app to handle the view intent, is caught and printed.
     */
    private void openChannelThanksPage() {
        try {
            if ("3".equals(AdvertApplication.CHANNEL)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://download.example/thanks/" + AppConfig.currentLogin.UserName));
                startActivity(intent);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent.
        setIntent(intent);
        if (intent != null) {
            String scheme = intent.getDataString();
            // "miaozhuan://" 为 自定义的scheme
            if (!TextUtils.isEmpty(scheme)) {
                // Strips the fixed scheme prefix, keeps the remaining text as the phone and fills
                // the input field with it.
                scannedPhone = scheme.substring("miaozhuan://".length(), scheme.length());
                mEtPhone.setText(scannedPhone);
            }
        }
    }


    private void showPresenterConfirmDialog() {

        final String phone = mEtPhone.getText().toString().trim();
        // A non-empty value that passes BaseApiHelper.isMobileNumber is required before any dialog
        // is shown.
        if (TextUtils.isEmpty(phone) || !BaseApiHelper.isMobileNumber(phone)) {
            ToastUtil.showStringResource(this, R.string.cy);
            return;
        }

        String showMsg = pageType == TYPE_THANKFUL ? String.format(ResourceUtil.getString(R.string.dl), phone) : String.format(ResourceUtil.getString(R.string.a80), phone);
        int title = pageType == TYPE_THANKFUL ? R.string.o : R.string.a7z;
        final OptionDialog dialog = new OptionDialog(this, showMsg, title);

        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });

        // Confirm closes the dialog and sends the binding; the second button only closes it.
        dialog.setFirstButton(R.string.a3, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
                bindPresenter(phone);
            }
        });

        dialog.show();
    }

    /**
     * 感恩
     */
    final void bindPresenter(final String phone) {
        RequestParams params = new RequestParams();
        // The signature is computed over the phone alone.
        final String sign = SignUtil.sign(this, phone);
        params.put("PresenterPhone", phone);
        final String currentImei = DeviceUtils.getDeviceId(this);
        params.put("CurrentImei", currentImei);
        // An empty device id only shows a warning toast; the request is still sent.
        if (TextUtils.isEmpty(currentImei)) {
            ToastUtil.showStringResource(RegistThankfulActivity.this, R.string.bh);
        }
        params.put("Sign", sign);
        // CampaignType is 1 when the submitted phone equals the scanned one and 2 otherwise, so an
        // edited scanned number counts as typed.
        params.put("CampaignType", scannedPhone.equals(phone) ? 1 : 2);
        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.BIND_PRESENTER, params, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                // Clears the input so a rejected number must be entered again, and shows the
                // server message in a dialog.
                mEtPhone.setText("");
                showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
            }

            @Override
            public void onSuccess(JSONObject object) {
                closeProgressDialog();
                ToastUtil.showText(RegistThankfulActivity.this, BaseApiHelper.parseErrorMessage(object));
                // Marks the shared login as having a referrer, with that referrer's phone.
                AppConfig.currentLogin.HasParent = true;
                AppConfig.currentLogin.ParentPhone = phone;
                openNextStep();
            }
        }), true);
    }

    /**
     * 成功
     */
    final void openNextStep() {
        // Finishes first, so this screen closes in every branch. In the recommend variant without
        // the value-4 bit set, nothing new opens. NameAuthActivity receives the same permission
        // mask.
        finish();
        if (pageType == TYPE_THANKFUL) {
            startActivity(new Intent(RegistThankfulActivity.this, RegistAddPersonalInfoActivity.class));
        } else if ((permission & 4) != 0) {
            Intent intent = new Intent(RegistThankfulActivity.this, NameAuthActivity.class);
            intent.putExtra("permission", permission);
            startActivity(intent);
        }
    }


}
