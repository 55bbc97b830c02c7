package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;

import java.util.EnumMap;
import java.util.Map;

/**
 * ImageView showing text as a QR code, optionally with a logo in its middle.
 */
public class Code2DView extends ImageView {

	private int codeWidth;
	private int codeHeight;

	public Code2DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Size of the code bitmap; without it the view's own size (or 300 px) is used.
	 */
	public void setCodeSize(int width, int height) {
		codeWidth = width;
		codeHeight = height;
	}

	/**
	 * Size of the view itself; a smaller code (setCodeSize) sits unscaled in its middle, the rest
	 * is a white border.
	 */
	public void setOuterSize(float width, float height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams((int) width, (int) height);
		lp.width = (int) width;
		lp.height = (int) height;
		setLayoutParams(lp);
		setScaleType(ScaleType.CENTER);
		setBackgroundColor(Color.WHITE);
	}

	public void showCode(String content) {
		setImageBitmap(encode(content));
	}

	public void showCode(String content, int logoResId) {
		Bitmap code = encode(content);
		if (code != null)
			setImageBitmap(addLogo(code, BitmapFactory.decodeResource(getResources(), logoResId)));
	}

	/**
	 * Shows the code at once and puts the logo in when it has been loaded.
	 */
	public void showCodeWithLogo(String content, String logoUrl) {
		final Bitmap code = encode(content);
		setImageBitmap(code);
		if (code != null)
			ImageLoader.getInstance(getContext()).loadImage(logoUrl, new ImageLoadListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failure) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null)
						setImageBitmap(addLogo(code, loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
	}

	private Bitmap encode(String content) {
		int width = codeWidth > 0 ? codeWidth : getWidth() > 0 ? getWidth() : 300;
		int height = codeHeight > 0 ? codeHeight : getHeight() > 0 ? getHeight() : width;
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// High correction keeps the code readable under a logo.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE,
					width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++)
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Draws the logo over the middle fifth of the code.
	 */
	private Bitmap addLogo(Bitmap code, Bitmap logo) {
		if (logo == null)
			return code;
		Bitmap result = code.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		int size = Math.min(result.getWidth(), result.getHeight()) / 5;
		int left = (result.getWidth() - size) / 2;
		int top = (result.getHeight() - size) / 2;
		canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
		return result;
	}
}
