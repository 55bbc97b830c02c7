package com.mz.platform.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (zxing), black on white. Returns null for empty text or text too long to
 * encode.
 */
public class QrCodeUtil {

	public static Bitmap createQrCode(String text, int width, int height) {
		return encode(text, width, height, 1, ErrorCorrectionLevel.L);
	}

	/**
	 * A QR code with the logo drawn over its centre at logoWidth x logoHeight. The high error
	 * correction level keeps it readable under the logo. margin is the quiet zone in modules.
	 */
	public static Bitmap createLogoQrCode(String text, Bitmap logo, int width, int height, int logoWidth,
			int logoHeight, int margin) {
		Bitmap bitmap = encode(text, width, height, margin, ErrorCorrectionLevel.H);
		if (bitmap != null && logo != null) {
			int left = (width - logoWidth) / 2;
			int top = (height - logoHeight) / 2;
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight),
					null);
		}
		return bitmap;
	}

	private static Bitmap encode(String text, int width, int height, int margin, ErrorCorrectionLevel level) {
		if (text == null || text.length() == 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, margin);
		hints.put(EncodeHintType.ERROR_CORRECTION, level);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
