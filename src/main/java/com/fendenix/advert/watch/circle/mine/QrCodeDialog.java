package com.fendenix.advert.watch.circle.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.Preferences;
import com.mz.platform.util.QrCodeUtil;
import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

/**
 * The logged-in user's own circle QR code: the login account encoded, with the user's photo in its
 * middle. CircleCaptureActivity reads such a code and opens the details of that account.
 */
public class QrCodeDialog extends Dialog {

	private final TextView nameView;
	private final ImageView codeView;
	private final int codeSize;
	/** True once the code is drawn with the photo, or without one when the user has none. */
	private boolean imageLoaded;

	public QrCodeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.circle_qr_code_dialog);
		setCanceledOnTouchOutside(true);
		nameView = (TextView) findViewById(R.id.circle_qr_name);
		codeView = (ImageView) findViewById(R.id.circle_qr_code);
		codeSize = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		codeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		refresh();
	}

	public boolean isImageLoaded() {
		return imageLoaded;
	}

	/**
	 * Draws the code again from the current login, for a name or photo changed since. The plain
	 * code shows at once; the photo is put in its middle when it has loaded.
	 */
	public void refresh() {
		final String account = Preferences.getInstance(getContext()).getString("userName", "");
		String name = AppConfig.currentLogin != null ? AppConfig.currentLogin.UserName : null;
		String photoUrl = AppConfig.currentLogin != null ? AppConfig.currentLogin.PhotoUrl : null;
		nameView.setText(TextUtils.isEmpty(name) ? account : name);
		Bitmap code = QrCodeUtil.createQrCode(account, codeSize, codeSize);
		codeView.setImageBitmap(code);
		imageLoaded = code != null && TextUtils.isEmpty(photoUrl);
		if (code == null || TextUtils.isEmpty(photoUrl)) {
			return;
		}
		ImageLoader.getInstance(getContext()).loadImage(photoUrl, new ImageLoadListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failure) {
				imageLoaded = false;
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap photo) {
				// A fifth of the code's width stays readable at the high correction level.
				int logoSize = codeSize / 5;
				codeView.setImageBitmap(QrCodeUtil.createLogoQrCode(account, photo, codeSize, codeSize, logoSize,
						logoSize, 1));
				imageLoaded = true;
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				imageLoaded = false;
			}
		});
	}
}
