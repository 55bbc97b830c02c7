/*
 * Drives a two-step password recovery. On start it inflates the layout, sets the title and
 * downloads a verification image into app storage. A successful download is decoded and shown as
 * the background of mTVChangeVerify, and verifyImageLoaded is set. Tapping the submit view checks
 * the phone number and the typed code, then sends an SMS captcha request behind a progress dialog.
 * On success it starts ResetPwActivity for a result, passing the phone and code as extras; when
 * that returns RESULT_OK, a fresh image is fetched and the code field is cleared.
 */
package com.fendenix.advert.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.ApiResponse;
import com.mz.platform.util.async.ResultCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 忘记密码Activity
 *
 */
public class LoginForgetPwActivity extends BaseActivity
{
    @ViewInject(R.id.zs)
    private EditText mEtPhone;

    @ViewInject(R.id.zw)
    private EditText mEtVerifyCode;

    @ViewInject(R.id.oj)
    private TextView mDesContent;

    /**
     * Shows the downloaded verification image; tapping it triggers a new download.
     */
    @ViewInject(R.id.oi)
    private ImageView mTVChangeVerify;

    public static final String PHONE_KEY = "phoneNumKey";
    public static final String INPUT_CODE_KEY = "inputCodeKey";
    /**
     * Request code for ResetPwActivity; onActivityResult compares against this field, not its own
     * parameter of the same name.
     */
    private final int requestCode = 100;

    /**
     * Gates submission; no shown code ever sets it back to false once a download has been shown.
     */
    private boolean verifyImageLoaded = false;

    @Override
    public void addViewIntoContent()
    {
        addView(R.layout.cu);
        setTitle(R.string.dt);
        loadVerifyImage();
    }

    /**
     * 获取网络验证图片
     */
    private void loadVerifyImage()
    {
        // The path is the same on every call, so each download overwrites the previous image.
        final String file = AppStorage.getStoragePath() + "img_verify.png";

        BaseApiHelper.downloadFile(this, file, new ResultCallback<File>()
        {
            @Override
            public void onError(int status, String msg)
            {
                ToastUtil.showText(LoginForgetPwActivity.this, BaseApiHelper.parseErrorMessage(msg));
            }

            @Override
            public void handleResponse(ApiResponse<File> response)
            {
                // Responses other than code 200 are dropped without any message, and the image and
                // flag stay unchanged.
                if (response != null && response.code == 200)
                {
                    InputStream is = null;
                    try
                    {
                        is = AppStorage.openInputStream(file);
                    }catch (IOException e)
                    {
                        // If the file can't be opened, the stream stays null, so nothing is shown
                        // and the flag is not set.
                        e.printStackTrace();
                    }
                    if (is != null){
                        showVerifyImage(is);
                    }
                }
            }
        });
    }

    /**
     * The flag is set even when decoding returns null, in which case the old background stays.
     */
    private void showVerifyImage(InputStream is){
        Bitmap bitmap = BitmapUtils.decodeStreamSafely(is);
        if (bitmap != null)
        {
            mTVChangeVerify.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        verifyImageLoaded = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // The field is qualified with the class name because the method parameter shadows it.
        if (LoginForgetPwActivity.this.requestCode == requestCode && resultCode == RESULT_OK){
            loadVerifyImage();
            mEtVerifyCode.setText("");
        }
    }

    @OnClick(value =
            {R.id.apf, R.id.oi, R.id.oj})
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
            // The description view acts as the submit button.
            case R.id.oj:
                // This validates the input and submits it.
                checkAndSubmitCode();
                break;
            case R.id.oi:
                loadVerifyImage();
                break;
        }
    }

    /**
     * 校验手机号和验证码后提交
     */
    private void checkAndSubmitCode()
    {
        String phoneNum = mEtPhone.getText().toString().trim();
        String code = mEtVerifyCode.getText().toString().trim();

        // An empty number or one that BaseApiHelper rejects as a mobile number stops here with a
        // toast.
        if (TextUtils.isEmpty(phoneNum) || !BaseApiHelper.isMobileNumber(phoneNum))
        {
            ToastUtil.showStringResource(this, R.string.cy);
            return;
        }

        if (TextUtils.isEmpty(code))
        {
            ToastUtil.showStringResource(this, R.string.a6s);
            return;
        }

        // Without a loaded image, this tap only starts a new download, and the user has to tap
        // submit again afterwards.
        if (!verifyImageLoaded){
            loadVerifyImage();
            return;
        }

        submitVerifyCode(code, phoneNum);
    }

    private void submitVerifyCode(final String code, final String phoneNum){
        // The call returned by sendSmsCaptcha is handed to showProgressDialog, and both callbacks
        // close the dialog before doing anything else.
        showProgressDialog(BaseApiHelper.sendSmsCaptcha(this, phoneNum, code, 1, 1,
                    new ApiCallback<JSONObject>(this)
                    {
                        @Override
                        public void onError(int status, String msg)
                        {
                            closeProgressDialog();
                            ToastUtil.showText(LoginForgetPwActivity.this, BaseApiHelper.parseErrorMessage(msg));
                        }

                        @Override
                        public void onSuccess(JSONObject response)
                        {
                            closeProgressDialog();
                            Intent intent = new Intent(LoginForgetPwActivity.this, ResetPwActivity.class);
                            intent.putExtra(LoginForgetPwActivity.PHONE_KEY, phoneNum);
                            intent.putExtra(LoginForgetPwActivity.INPUT_CODE_KEY, code);
                            // The same request code is used here so that onActivityResult can
                            // recognise the return from ResetPwActivity.
                            startActivityForResult(intent, requestCode);
                        }
                    }), true);

    }

}
