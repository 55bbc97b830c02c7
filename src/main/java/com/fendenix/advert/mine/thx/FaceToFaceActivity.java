/*
 * Shows the app version and a QR code that the logged-in user offers face to face.
 * addViewIntoContent inflates the layout and starts requestQrCode, which draws the customer's
 * cached QR text at once and then asks CircleApi for a fresh value. Every drawing goes through
 * loadQrImage, which loads the user's photo to use as the code's logo and then calls showQrCode to
 * build the combined bitmap and put it in the image view.
 */
package com.fendenix.advert.mine.thx;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.QrCodeUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

/**
 * 面对面领积分
 */
public class FaceToFaceActivity extends BaseActivity {

    @ViewInject(R.id.xi)
    private ImageView mQRCodeImageView;// 二维码

    @ViewInject(R.id.xh)
    private TextView mTvAppVersion;// APP版本显示

    /**
     * 点击事件
     */
    @OnClick({R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf: {// 返回
            finish();
            break;
        }
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ck);

        setTitle(R.string.n2);

        showAppVersion();
        requestQrCode();
    }

    private void showAppVersion() {
        try {
            // If the version lookup fails, the error is only logged and the text view keeps what
            // the layout gave it.
            mTvAppVersion.setText(AppInfoUtil.getVersionName(FaceToFaceActivity.this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These sizes are computed once, when the class is loaded. The logo side is a fifth of the
     * code side: a 500 px code gets a 100 px logo, and 503 px also gives 100 because of integer
     * division.
     */
    private static final int qrSize = ResourceUtil.getDimensionPixelOffset(R.dimen.qr_code_size);
    private static final int logoSize = qrSize / 5;
    private static final int qrMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.r);

    final void showQrCode(String url, Bitmap logo) {
        try {
            // A null bitmap or any exception leaves the image the view already holds.
            Bitmap bitmap = QrCodeUtil.createLogoQrCode(url, logo, qrSize, qrSize, logoSize, logoSize, qrMargin);
            if (bitmap != null) {
                mQRCodeImageView.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void loadQrImage(final String qr) {
        // Each finishing outcome of the photo load calls showQrCode with the same qr text. It uses
        // the loaded bitmap when there is one and otherwise the drawable py as the logo.
        ImageLoader.getInstance(FaceToFaceActivity.this).displayImage(
                AppConfig.currentLogin.PhotoUrl, mQRCodeImageView, BitmapUtils.createOptionsForType(3008),
                new ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap logo = loadedImage;
                        if (logo == null) {
                            logo = ResourceUtil.getBitmap(R.drawable.py);
                        }
                        showQrCode(qr, logo);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failReason) {
                        showQrCode(qr, ResourceUtil.getBitmap(R.drawable.py));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        showQrCode(qr, ResourceUtil.getBitmap(R.drawable.py));
                    }
                });
    }

    private void requestQrCode() {
        // With no logged-in user nothing is requested, and the image view keeps its layout
        // content.
        if (AppConfig.currentLogin != null) {
            // The key includes the customer id, so each account keeps its own cached code.
            final String cacheKey = AppStorage.getCachePrefix() + "cache_qr_code" + AppConfig.currentLogin.CustomerId;
            final String qrCodeUrl = AppStorage.readCache(cacheKey).trim();
            // The cached value is drawn before the network call so a code appears without waiting;
            // the response then draws it again.
            loadQrImage(qrCodeUrl);

            CircleApi.requestSecondary(this, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorId, String errorMsg) {
                    // On error the cached value is drawn again.
                    loadQrImage(qrCodeUrl);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    String qr = CircleApi.parseStringResult(response.toString());
                    // Only a non-empty result is written to the cache, so a blank reply never
                    // replaces a cached code, though the blank value is still passed to
                    // loadQrImage.
                    if (!TextUtils.isEmpty(qr)) {
                        AppStorage.writeCache(qr, cacheKey);
                    }
                    loadQrImage(qr);
                }
            });
        }
    }
}
