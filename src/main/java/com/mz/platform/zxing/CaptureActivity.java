package com.mz.platform.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanner screen. With no camera here it decodes the picture it is handed as the intent's data
 * (a file or content uri): the text of the QR or bar code found in it is the scan. Unless a
 * subclass claims it, the scan goes back to the caller with result code 10011 and the text in
 * the extra "scanResultKey", as MerchantExchangeOrderHomeActivity reads it (the callers that read
 * 10010 are reached from no screen; the README names them).
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

	public static final int RESULT_SCAN = 10011;
	public static final String SCAN_RESULT_KEY = "scanResultKey";

	/** Decodes the handed picture; restartCapture decodes it again. */
	public CaptureHandler captureHandler;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.zxing_capture);
		init();
	}

	public void init() {
		findViewById(R.id.apf).setOnClickListener(this);
		captureHandler = new CaptureHandler(this);
		captureHandler.restartCapture();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.apf)
			finish();
	}

	/**
	 * Decodes the picture of the intent's data; a code found in it is handled as a scan.
	 */
	void decodeHandedPicture() {
		Uri uri = getIntent().getData();
		if (uri == null)
			return;
		String text = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				text = decode(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtils.e("CaptureActivity", "cannot read " + uri + ": " + e.getMessage());
		}
		if (text != null)
			handleDecode(text);
	}

	static String decode(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints)
					.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	/**
	 * A scan: a subclass may claim it as one of its urls, otherwise thanks delivers it.
	 */
	protected void handleDecode(String text) {
		if (!interceptUrl(text))
			thanks(text, 0);
	}

	/**
	 * Returning true claims the scanned text; the base claims none.
	 */
	protected boolean interceptUrl(String url) {
		return false;
	}

	/**
	 * Whether a scan no subclass claims goes back to the caller. A screen acting on its own scans
	 * answers false; an unclaimed scan is then only shown.
	 */
	protected boolean shouldReturnScanResult() {
		return true;
	}

	/**
	 * Delivers the scanned text, back to the caller or shown on screen.
	 *
	 * @param from where the text came from, 0 for a handed picture
	 */
	public void thanks(String decodeValue, int from) {
		if (shouldReturnScanResult()) {
			setResult(RESULT_SCAN, new Intent().putExtra(SCAN_RESULT_KEY, decodeValue));
			finish();
		} else {
			ToastUtil.showText(this, decodeValue);
		}
	}

	@Override
	protected void onDestroy() {
		if (captureHandler != null)
			captureHandler.removeMessages(CaptureHandler.DECODE);
		super.onDestroy();
	}
}
