package com.mz.platform.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Prepares a picture for upload.
 */
public class ImageUploadUtils {
	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 80;

	/**
	 * Decodes srcPath scaled down to about 1280 pixels a side, turned upright by its EXIF
	 * orientation plus degree, and writes it as a JPEG to path. Returns path, or null when the
	 * picture cannot be read or written.
	 */
	public static String compressImage(Context context, String srcPath, String path, int degree) {
		Bitmap bitmap = BitmapUtils.decodeSampledFile(srcPath, new int[] { MAX_SIDE, MAX_SIDE }, degree);
		if (bitmap == null) {
			return null;
		}
		boolean saved = AppStorage.saveBitmap(bitmap, path, QUALITY);
		bitmap.recycle();
		return saved ? path : null;
	}
}
