/*
 * Scales, resizes, centres and rotates Android bitmaps, and derives decode sample sizes and EXIF
 * rotation angles. Each transform returns the source object itself when nothing would change, and
 * otherwise draws into a new bitmap whose config copies the source's, falling back to ARGB_8888.
 * When a new bitmap is made, shouldRecycle decides whether the source is recycled and so becomes
 * unusable. shrinkBitmap works out a fit factor and passes it to scaleBitmap, and
 * computeSampleSize relies on floorPowerOfTwo.
 */
package com.mz.platform.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapScaler {
	/**
	 * Rejects zero and negative values; otherwise keeps only the highest set bit, so 13 becomes 8
	 * and 8 stays 8.
	 */
	public static int floorPowerOfTwo(int value) {
		if (value <= 0) {
			throw new IllegalArgumentException();
		}
		return Integer.highestOneBit(value);
	}

	public static int computeSampleSize(int w, int h, int targetSize) {
		// Takes the larger per-axis ratio, with integer division truncating each one; for example
		// 4000x3000 at 500 gives max(8, 6) = 8.
		int initialSize = Math.max(w / targetSize, h / targetSize);
		if (initialSize <= 1) {
			return 1;
		}
		// Factors up to 8 drop to a power of two, so 3 gives 2. Larger factors round down to a
		// multiple of 8, so 13 gives 8 and 20 gives 16.
		return initialSize <= 8 ? floorPowerOfTwo(initialSize) : initialSize
				/ 8 * 8;
	}

	public static int getExifRotation(String path) {
		int ret = 0;
		try {
			ExifInterface e = new ExifInterface(path);
			int Orientation = e.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (Orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				ret = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				ret = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				ret = 270;
				break;
			default:
				ret = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static Bitmap.Config getConfigOrDefault(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		return config;
	}

	/**
	 * scale
	 */
	public static Bitmap scaleBitmap(Bitmap source, float scale,
			boolean shouldRecycle) {
		int width = Math.round(scale * source.getWidth());
		int height = Math.round(scale * source.getHeight());

		// Here the source comes back as is and shouldRecycle has no effect, so callers must
		// compare identities before recycling anything themselves.
		if (width == source.getWidth() && height == source.getHeight()) {
			return source;
		}
		Bitmap target = Bitmap.createBitmap(width, height,
				getConfigOrDefault(source));
		Canvas canvas = new Canvas(target);
		// Because the canvas itself is scaled, drawing at 0,0 covers the whole target; the flags
		// smooth the resampling.
		canvas.scale(scale, scale);
		int flags = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
		canvas.drawBitmap(source, 0, 0, new Paint(flags));
		if (shouldRecycle) {
			source.recycle();
		}
		return target;
	}

	/**
	 * resize
	 */
	public static Bitmap resizeBitmap(Bitmap source, int width, int height,
			boolean shouldRecycle) {
		int w = source.getWidth();
		int h = source.getHeight();
		if (w == width && h == height) {
			return source;
		}

		float scaleVertical = (float) height / h;
		float scaleHorizontal = (float) width / w;

		width = Math.round(w * scaleHorizontal);
		height = Math.round(h * scaleVertical);

		Bitmap target = Bitmap.createBitmap(width, height,
				getConfigOrDefault(source));
		Canvas canvas = new Canvas(target);

		Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
		// Maps the full source rectangle onto the full target rectangle, which stretches each axis
		// independently, so the aspect ratio is not kept.
		canvas.drawBitmap(source, new Rect(0, 0, w, h), new Rect(0, 0, width,
				height), paint);
		if (shouldRecycle) {
			source.recycle();
		}
		return target;
	}

	/**
	 * 收缩
	 */
	public static Bitmap shrinkBitmap(Bitmap source, int maxLength,
			boolean shouldRecycle) {
		// The smaller ratio makes the longer side fit maxLength. For example 2000x1000 with 500
		// gives 0.25 and a 500x250 result.
		float scale = Math.min((float) maxLength / source.getWidth(),
				(float) maxLength / source.getHeight());
		if (scale >= 1.0f) {
			return source;
		}
		return scaleBitmap(source, scale, shouldRecycle);
	}

	/**
	 * center
	 */
	public static Bitmap centerBitmap(Bitmap source, int width, int height,
			boolean shouldRecycle) {
		int w = source.getWidth();
		int h = source.getHeight();
		if (w == width && h == height)
			return source;

		// 源素材两边适应指定区域
		float x_scale = (float) width / w;
		float y_scale = (float) height / h;

		Bitmap target = Bitmap
				.createBitmap(width, height, getConfigOrDefault(source));
		if (target == null)
			return source;

		width = Math.round(source.getWidth() * x_scale);
		height = Math.round(source.getHeight() * y_scale);

		Canvas canvas = new Canvas(target);
		canvas.translate((target.getWidth() - width) / 2.0f,
				(target.getHeight() - height) / 2.0f);
		canvas.scale(x_scale, y_scale);

		final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		if (shouldRecycle) {
			source.recycle();
		}
		return target;
	}

	/**
	 * 依照角度来旋转
	 */
	public static Bitmap rotateBitmap(Bitmap source, int rotation,
			boolean shouldRecycle) {
		if (rotation == 0) {
			return source;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		Matrix m = new Matrix();
		m.postRotate(rotation);
		// A 90 or 270 degree turn swaps width and height, and the final true filters the rotated
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, w, h, m, true);
		if (shouldRecycle) {
			source.recycle();
		}
		return bitmap;
	}

}
