/*
 * Image captcha step before password recovery. The captcha image is downloaded to a temp file,
 * decoded and shown, and tapping it fetches a new one. The typed code is sent with the SMS
 * request. On success CheckVerifyCodeActivity opens for a result; on failure the image is
 * reloaded. A RESULT_OK from the next step finishes this screen with RESULT_OK.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 找回密码前的图片验证码验证
 */
public class CheckImageVerifyCodeActivity extends BaseActivity {

	@ViewInject(R.id.oh)
	private EditTextDel mEtPicCode;

	@ViewInject(R.id.oi)
	private ImageView mTVChangeVerify;

	public static final int CHECK_FLAG = 1001;

	/**
	 * A stream that cannot be decoded leaves the current image in place.
	 */
	private void showVerifyImage(InputStream  is) {

		Bitmap bitmap = BitmapUtils.decodeStreamSafely(is);

		if (bitmap != null) {
			mTVChangeVerify.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.bb);
		setTitle(R.string.mf);
		loadVerifyImage();
	}

	@OnClick({ R.id.apf, R.id.oj, R.id.oi })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
			
		case R.id.oi:
			//刷新验证码
			loadVerifyImage();
			break;
		case R.id.oj:

			//验证验证码是否一致
			verifyInput();
			break;

		default:
			break;
		}
	}

	final void loadVerifyImage() {
		//每次都重新下载验证码图片并显示
		final String fileName = AppStorage.getTempPath() + "img_verify.png";
		BaseApiHelper.downloadFile(CheckImageVerifyCodeActivity.this,
				fileName, new ResultCallback<File>() {
					@Override
					public void onError(int errorCode, String message) {
						ToastUtil.showText(CheckImageVerifyCodeActivity.this, BaseApiHelper.parseErrorMessage(message));
					}
					@Override
					public void onSuccess(ApiResponse<File> response) {
						// Only a response code of 200 shows the image; other codes leave the view
						// unchanged without a message.
						if (null != response && response.code == 200) {
							FileInputStream filePic = null;
							try {
								// If opening fails, the exception is printed and the old image
								// stays.
								filePic = AppStorage.openFileStream(fileName);
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (null != filePic) {
								showVerifyImage(filePic);
							}
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CHECK_FLAG is the request code used when CheckVerifyCodeActivity is opened.
		if (requestCode == CHECK_FLAG && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void checkImageCode(String code){
		// Sends an empty phone value with the typed image code, and 8 and 1 as the two numeric
		// arguments.
		showProgressDialog(BaseApiHelper.sendSmsCaptcha(this,"",code,8,1, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				closeProgressDialog();
				ToastUtil.showText(CheckImageVerifyCodeActivity.this, BaseApiHelper.parseErrorMessage(message));
				//重新刷新验证码
				loadVerifyImage();
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				closeProgressDialog();
				Intent intent = new Intent(CheckImageVerifyCodeActivity.this, CheckVerifyCodeActivity.class);
				startActivityForResult(intent, CHECK_FLAG);
			}
		}),true);

	}

	/**
	 * 验证验证码
	 */
	private void verifyInput() {
		String code = mEtPicCode.getText().toString().trim();
		// The input is trimmed first, so whitespace-only input shows the prompt instead of sending
		// a request.
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showStringResource(this, R.string.a6s);
		} else {
			checkImageCode(code);
		}
	}
}
