/*
 * Builds a captcha prompt: a custom view with title, message, code field and image is wrapped in
 * an OptionDialog and shown on demand. The captcha image is downloaded to a fixed file in the
 * download directory, read back and scaled into the image view. Tapping the image repeats that
 * download. Cancel reports to the listener and closes the dialog. Confirm passes a non-empty code
 * to the listener and closes, while an empty code only shows a toast and leaves the dialog open.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiResponse;
import com.mz.platform.util.async.ResultCallback;
import com.fendenix.advert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片验证对话框
 */
public class ImageVerifyDialog {

    /**
     * Created last in the constructor; the click handlers check it for null before dismissing.
     */
    OptionDialog dialog;
    private final String imageFileName = "dialog_img_verify.png";

    /**
     * Target height in pixels for the captcha image; displayImage derives the image width from it.
     */
    private int imageWidth = ResourceUtil.getDimensionPixelSize(R.dimen.b2);

    /**
     * A title whose id is not positive, or an empty message, is hidden. Button ids that are not
     * positive keep the layout's default labels. With a null listener neither button gets a click
     * handler.
     */
    public ImageVerifyDialog(final Context context, final ImageVerifyListener verifyListener, int titleId, String message, int verifyCancelId, int verifyConfirmId) {
        View dialogV = LayoutInflater.from(context).inflate(R.layout.nr, null);
        TextView titleTxtView = (TextView) dialogV.findViewById(R.id.aep);
        TextView messageTxtView = (TextView) dialogV.findViewById(R.id.aeq);
        final EditText codeEditText = (EditText) dialogV.findViewById(R.id.bi4);
        final ImageView imageView = (ImageView) dialogV.findViewById(R.id.bi5);
        Button verifyCancelBtn = (Button) dialogV.findViewById(R.id.aes);
        Button verifyConfirmBtn = (Button) dialogV.findViewById(R.id.aeu);
        if (titleId > 0) {
            titleTxtView.setText(titleId);
        } else {
            titleTxtView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTxtView.setText(message);
        } else {
            messageTxtView.setVisibility(View.GONE);
        }
        if (verifyCancelId > 0) {
            verifyCancelBtn.setText(verifyCancelId);
        }
        if (verifyConfirmId > 0) {
            verifyConfirmBtn.setText(verifyConfirmId);
        }
        if (verifyListener != null) {
            verifyCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyListener.onCancel();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            verifyConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = codeEditText.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        verifyListener.onCodeInput(code);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtil.showText(context, "验证码内容不能为空！");
                    }
                }
            });
        }
        // 加载验证码图片
        loadCaptcha(context, imageView);
        // 图片被点击，重新刷新显示图片
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha(context, imageView);
            }
        });

        dialog = new OptionDialog(context, dialogV);
    }

    /**
     * 更新验证码图片
     */
    private void loadCaptcha(final Context context, final ImageView imageView) {
        // 图片路径
        final String imageFilePath = AppStorage.getDownloadDir() + imageFileName;
        // Every load, including each refresh, targets the same file path.
        BaseApiHelper.downloadFile(context, imageFilePath, new ResultCallback<File>() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(ApiResponse<File> apiResponse) {
                // A null response or any code other than 200 is dropped silently, and the previous
                // image stays in place.
                if (apiResponse == null || apiResponse.code != 200) {
                    return;
                }
                InputStream stream = null;
                try {
                    stream = AppStorage.openInputStream(imageFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If opening the file failed, the stream stays null and the image is not updated.
                if (stream != null) {
                    displayImage(stream, imageView);
                }
            }
        });
    }

    private void displayImage(InputStream stream, ImageView imageView) {
        Bitmap bitmap = BitmapUtils.decodeStreamSafely(stream);
        if (bitmap != null) {
            // Keeps the aspect ratio at the fixed height: a 200x50 bitmap with imageWidth 100
            // gives 200*100/50 = 400 pixels wide. Multiplying before dividing limits integer
            // truncation.
            int width = bitmap.getWidth() * imageWidth / bitmap.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 显示该图片验证码
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
