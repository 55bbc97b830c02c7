/*
 * Provides image helpers for an image-loading layer. They decode files and streams into bitmaps
 * with down-sampling and EXIF-based rotation, and they build DisplayOptions for numeric image type
 * codes. createOptionsForType takes a target width and height from getTargetSize. For
 * screen-relative types, getTargetSize uses getScreenIndex to pick an entry from integer array
 * resources. createOptionsForType then sets per-type placeholder drawables, a suffix type and a
 * displayer, and getSuffix maps the suffix-type codes 100 to 103 to strings. decodeSampledFile
 * chains a bounds-only decode, a sampled decode, getExifRotation and rotateBitmap.
 */
package com.mz.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fendenix.advert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * 根据屏幕宽度返回尺寸数组的下标
	 */
	public static int getScreenIndex() {
		// Only the exact widths 480, 800 and 1080 map to 0, 2 and 3. Any other width between them,
		// such as 720 or 600, keeps the default 1. The index reads into arrays in getTargetSize,
		// so those arrays need at least four entries.
		int width = ResourceUtil.getScreenWidth();
		int index = 1;
		switch (width) {
		case 480:
			index = 0;
			break;
		case 800:
			index = 2;
			break;
		case 1080:
			index = 3;
			break;
		}

		// Clamps widths outside the listed range, so 1440 gives 3 and 320 gives 0.
		if (width > 1080) {
			index = 3;
		} else if (width < 480) {
			index = 0;
		}
		return index;
	}

	public static int getExifRotation(String path) {
		int ret = 0;
		try {
			ExifInterface e = new ExifInterface(path);
			// A missing tag reads as normal, and flips and normal both fall to the default. An
			// unreadable file is caught below, so all of these yield 0 degrees.
			int Orientation = e.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

	/**
	 * 旋转一个Bitmap
	 */
	public static Bitmap rotateBitmap(Bitmap source, int rotation) {
		// If an OutOfMemoryError is thrown, the source comes back unrotated.
		Matrix m = new Matrix();
		m.postRotate(rotation);
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), m, true);
		} catch (OutOfMemoryError ex) {
			// We have no memory to rotate. Return the original bitmap.
		}
		if (result == null)
			result = source;
		// The source is recycled only when a different bitmap was produced, so after this call
		// callers must use only the returned bitmap.
		if (source != result) {
			source.recycle();
		}
		return result;
	}

	/**
	 * 解码流，出错时返回null，并关闭流
	 */
	public static Bitmap decodeStreamSafely(InputStream stream) {
		// The stream is closed in every case, success included, so callers cannot reuse it. Decode
		// exceptions and out-of-memory errors are printed and produce a null result.
		Bitmap result = null;
		try {
			result = BitmapFactory.decodeStream(stream);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Bitmap decodeSampledFile(String fileName, int[] outSize, int degree) {
		File bmpFile = new File(fileName);
		bmpFile.length();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		BitmapFactory.decodeFile(fileName, options);
		int sourcewidth = options.outWidth;
		int sourceheight = options.outHeight;
		int sampleSize = 1;
		// outSize[1] bounds the width and outSize[0] the height, and the larger truncated ratio
		// wins. For example a 4000x3000 file with outSize {600, 800} gives max(5, 5) = 5. A zero
		// entry in outSize throws ArithmeticException here.
		int ss = sourcewidth / outSize[1] > sourceheight / outSize[0] ? sourcewidth / outSize[1]
				: sourceheight / outSize[0];
		// Ratios of 0 or 1 keep a sample size of 1, so files at or below the requested size decode
		// at full resolution.
		if (ss > 1) {
			sampleSize = ss;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		FileInputStream fis = null;
		Bitmap bmp = null;
		try {
			fis = new FileInputStream(bmpFile);
		} catch (FileNotFoundException e1) {
			// A missing file produces null without throwing.
			return bmp;
		}
		try {
			bmp = BitmapFactory.decodeStream(fis, null, options);
			// The angle is read from the file path, separately from the stream decoded above.
			int rotation = getExifRotation(fileName);
			if (bmp != null && (degree != 0 || rotation != 0)) {
				if (degree != 0) {
					// The caller's extra degrees add to the EXIF angle modulo 360, so EXIF 270
					// plus 180 gives 90. With degree 0 the EXIF angle is used unchanged.
					rotation = (rotation + degree) % 360;
				}
				bmp = rotateBitmap(bmp, rotation);
			}
		} catch (OutOfMemoryError ex) {
			// Running out of memory during the decode or the rotation yields null after requesting
			// a collection. The finally block still closes the stream in this case.
			System.gc();
			bmp = null;
			return bmp;
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}

	/**
	 * Tag 3033 picks suffix type 101 when height exceeds width and 103 otherwise, so 200x300 gives
	 * 101. Tag 3057 sets only a suffix and no placeholder images. Any other unlisted tag gets just
	 * caching and the given size.
	 */
	public static DisplayOptions createOptionsForSize(int tag, int width,
			int height) {
		DisplayOptions.Builder builder = new DisplayOptions.Builder();
		builder.setCacheInMemory(true);
		builder.setCacheOnDisk(true);
		builder.setWidth(width);
		builder.setHeight(height);
		// This placeholder is the default, but it is applied only in the branches that call the
		// three image setters.
		int drawableRes = R.drawable.pu;
		switch (tag) {
		case 3033:
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			if (height > width) {
				builder.setSuffixType(101);
			} else {
				builder.setSuffixType(103);
			}
			break;
		case 3057:
			builder.setSuffixType(101);
			break;
		case 3054:
			drawableRes = R.drawable.jf;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3041:
			drawableRes = R.drawable.oy;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		}

		return builder.build();
	}

	/**
	 * 图片类型对应的地址后缀
	 */
	public static String getSuffix(int type ){
		// Codes other than 100, 101, 102 and 103 yield an empty string, so an unknown or unset
		// suffix type adds nothing.
		String suffix = "";
		switch (type) {
		case 100:
			suffix += "_1e_";
			break;
		case 102:
			suffix += "_2e_";
			break;
		case 101:
			suffix += "_1c_";
			break;
		case 103:
			suffix += "_1e_1c_";
			break;
		}
		return suffix;
	}
	
	public static DisplayOptions createOptionsForType(int type) {
		DisplayOptions.Builder builder = new DisplayOptions.Builder();
		builder.setCacheInMemory(true);
		builder.setCacheOnDisk(true);
		final int[] targetSize = getTargetSize(type);
		// getTargetSize returns a two-element array for every type, with zeros for types it does
		// not list. This check therefore always passes, and such types get width and height 0.
		if (targetSize != null && targetSize.length == 2) {
			builder.setWidth(targetSize[0]);
			builder.setHeight(targetSize[1]);
		}
		// The fallback drawable is used as-is only by 3005, 3022 and 3023, which set no drawable
		// of their own. Types with no case here keep only caching and size.
		int drawableRes = R.drawable.pu;
		switch (type) {
		case 3000:
			drawableRes = R.drawable.sb;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3001:
			drawableRes = R.drawable.rw;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3002:
		case 3015:
			drawableRes = R.drawable.sd;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3003:
			drawableRes = R.drawable.pz;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(102);
			break;
		case 3004:
			drawableRes = R.drawable.q0;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(101);
			break;
		case 3005:
		case 3022:
		case 3023:
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3006:
			drawableRes = R.drawable.n4;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(101);
			break;
		case 3007:
			drawableRes = R.drawable.rh;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(101);
			// Only types 3007, 3024, 3025 and 3042 receive an ImageDisplayer; every other type
			// leaves the displayer unset.
			builder.setDisplayer(new ImageDisplayer());
			break;
		case 3008:
			drawableRes = R.drawable.py;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3009:
			drawableRes = R.drawable.rz;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3010:
			drawableRes = R.drawable.s5;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3011:
			drawableRes = R.drawable.p4;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3012:
			drawableRes = R.drawable.ju;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3013:
			drawableRes = R.drawable.j_;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3014:
			drawableRes = R.drawable.pt;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3016:
			drawableRes = R.drawable.lg;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(100);
			break;
		case 3017:
			drawableRes = R.drawable.sc;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3018:
			drawableRes = R.drawable.sc;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			// 3018 is the only type that sets ImageScaleType.NONE. It shares its placeholder with
			// 3017.
			builder.setScaleType(ImageScaleType.NONE);
			break;
		case 3019:
			drawableRes = R.drawable.qd;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3020:
			drawableRes = R.drawable.pv;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3021:
			drawableRes = R.drawable.ow;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3024:
			drawableRes = R.drawable.qc;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			builder.setDisplayer(new ImageDisplayer());
			break;
		case 3025:
			drawableRes = R.drawable.p7;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setDisplayer(new ImageDisplayer());
			break;
		case 3026:
			drawableRes = R.drawable.p6;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3027:
			drawableRes = R.drawable.p8;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3028:
			drawableRes = R.drawable.p9;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3029:
			drawableRes = R.drawable.p_;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3034:
			drawableRes = R.drawable.je;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3035:
			drawableRes = R.drawable.jd;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3036:
			drawableRes = R.drawable.le;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3037:
			drawableRes = R.drawable.lj;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3038:
			drawableRes = R.drawable.p5;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3039:
			drawableRes = R.drawable.oz;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3040:
			drawableRes = R.drawable.p0;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3041:
			drawableRes = R.drawable.oy;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3042:
			drawableRes = R.drawable.ox;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setDisplayer(new ImageDisplayer());
			break;
		case 3043:
			drawableRes = R.drawable.p3;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		case 3053:
			drawableRes = R.drawable.p1;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3055:
			drawableRes = R.drawable.jf;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(100);
			break;
		case 3056:
			drawableRes = R.drawable.p9;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3058:
			drawableRes = R.drawable.p5;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			break;
		case 3059:
			drawableRes = R.drawable.oy;
			builder.setLoadingImage(drawableRes);
			builder.setEmptyUriImage(drawableRes);
			builder.setFailImage(drawableRes);
			builder.setSuffixType(103);
			break;
		}

		return builder.build();
	}

	/**
	 * 获取各类型图片的目标尺寸
	 */
	public static final int[] getTargetSize(int type) {
		// Types with no case, such as 3009, 3020, 3033 or 3057, leave both entries 0.
		int[] result = new int[2];
		final int screenIndex = getScreenIndex();
		switch (type) {
		case 3000:
		case 3013: {
			// Width follows the screen, while height comes from array q at the screen index; a
			// 720-wide screen reads index 1.
			final int[] gt = ResourceUtil.getIntArray(R.array.q);
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = gt[screenIndex];
			break;
		}
		case 3001: {
			// 3001 and 3010 read the same array s, so they always get identical sizes.
			final int[] special = ResourceUtil.getIntArray(R.array.s);
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = special[screenIndex];
			break;
		}
		case 3002:
			result[0] = 290;
			result[1] = 290;
			break;
		case 3003:
			result[0] = 720;
			result[1] = 1060;
			break;
		case 3004:
			result[0] = 300;
			result[1] = 434;
			break;
		case 3005:
			result[0] = 160;
			result[1] = 160;
			break;
		case 3006:
			result[0] = 160;
			result[1] = 230;
			break;
		case 3007:
			result[0] = 140;
			result[1] = 200;
			break;
		case 3008:
			result[0] = 200;
			result[1] = 200;
			break;
		case 3010: {
			final int[] special = ResourceUtil.getIntArray(R.array.s);
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = special[screenIndex];
			break;
		}
		case 3011:
			result[0] = 720;
			result[1] = 675;
			break;
		case 3012: {
			// Both sides come from array t, giving a square whose edge depends on the screen
			// index.
			final int[] square = ResourceUtil.getIntArray(R.array.t);
			result[0] = square[screenIndex];
			result[1] = square[screenIndex];
			break;
		}
		case 3014: {
			final int[] dz = ResourceUtil.getIntArray(R.array.r);
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = dz[screenIndex];
			break;
		}
		case 3015:
			// Width is 90 percent of the screen, truncated, so 1080 gives 972; height is left 0.
			result[0] = (int) (ResourceUtil.getScreenWidth() * .9);
			result[1] = 0;
			break;
		case 3016:
			result[0] = 400;
			result[1] = 565;
			break;
		case 3017:
			result[0] = ResourceUtil.getScreenWidth();
			// The cast truncates the dimension value toward zero, whereas the cases from 3037 on
			// use getDimensionPixelSize instead.
			result[1] = (int) ResourceUtil
					.getDimension(R.dimen.kh);
			break;
		case 3018:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = 0;
			break;
		case 3019:
		case 3022:
			result[0] = 100;
			result[1] = 100;
			break;
		case 3021:
			// This is the only case that fixes the height and leaves the width 0.
			result[0] = 0;
			result[1] = (int) ResourceUtil
					.getDimension(R.dimen.b2);
			break;
		case 3023:
		case 3025:
			result[0] = 90;
			result[1] = 90;
			break;
		case 3024:
		case 3026:
		case 3027:
			result[0] = 120;
			result[1] = 120;
			break;
		case 3028:
		case 3035:
			result[0] = 140;
			result[1] = 140;
			break;
		case 3029:
		case 3034:
		case 3042:
			result[0] = 180;
			result[1] = 180;
			break;
		case 3037:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.ms);
			break;
		case 3038:
			result[0] = 110;
			result[1] = 110;
			break;
		case 3039:
			result[0] = 200;
			result[1] = 280;
			break;
		case 3040:
			result[0] = 280;
			result[1] = 370;
			break;
		case 3041:
			result[0] = 120;
			result[1] = 170;
			break;
		case 3044:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.cx);
			break;
		case 3045:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.cq);
			break;
		case 3046:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.n0);
			break;
		case 3047:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.ff);
			break;
		case 3048:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.ia);
			break;
		case 3049:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.my);
			break;
		case 3050:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.gk);
			break;
		case 3051:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.ky);
			break;
		case 3052:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.n1);
			break;
		case 3053:
			result[0] = ResourceUtil.getScreenWidth();
			result[1] = ResourceUtil.getDimensionPixelSize(R.dimen.ey);
			break;
		case 3055:
			result[0] = ResourceUtil.getScreenWidth();
			// Height is the screen width divided by 0.69 and truncated, so 1080 gives 1565.
			result[1] = (int) (ResourceUtil.getScreenWidth() / .69);
			break;
		case 3056:
			result[0] = 130;
			result[1] = 130;
			break;
		case 3058:
			result[0] = 100;
			result[1] = 100;
			break;
		case 3059:
			result[0] = 120;
			result[1] = 174;
			break;
		}
		return result;
	}

}
