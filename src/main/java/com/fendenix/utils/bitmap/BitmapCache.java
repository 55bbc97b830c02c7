/*
 * Caches bitmaps by URL in an LruCache measured in kilobytes; the synchronized add and get wrap
 * it, and add empties the whole cache once a counter bumped on each sizeOf call exceeds the
 * kilobyte limit.
 */
package com.fendenix.utils.bitmap;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.Map;

/**
 * 图片缓存
 */
public class BitmapCache {
	private LruCache<String, Bitmap> mBitmapCache;
	/**
	 * A quarter of the runtime's current total memory, in KB to match sizeOf.
	 */
	private int MAX_SIZE = (int) Runtime.getRuntime().totalMemory() / 1024 / 4;
	private long mTotalSize = 0;
	private final int MAX_QUEUE = 10;

	public BitmapCache() {
		mBitmapCache = new LruCache<String, Bitmap>(MAX_SIZE) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Pixel bytes in KB, e.g. 4000-byte rows by 1000 rows gives 3906.
				int bitmapSize = value.getRowBytes() * value.getHeight() / 1024;
				mTotalSize += 1;
				return bitmapSize;
			}
		};
	}

	/**
	 * 缓存中图片数量超过MAX_QUEUE时回收并移除缓存中的图片
	 */
	public void recycle() {
		Map<String, Bitmap> map = mBitmapCache.snapshot();
		for (String key : map.keySet()) {
			if (map.size() > MAX_QUEUE) {
				Bitmap temp = map.get(key);
				if (temp != null && !temp.isRecycled()) {
					temp.recycle();
				}
				mBitmapCache.remove(key);
			} else {
				break;
			}
		}
	}

	public synchronized void addBitmap(String url, Bitmap bitmap) {
		if (mTotalSize > MAX_SIZE) {
			mBitmapCache.evictAll();
			mTotalSize = 0;
		}
		mBitmapCache.put(url, bitmap);
	}

	public synchronized Bitmap getBitmap(String url) {
		if (url == null) {
			return null;
		}
		return mBitmapCache.get(url);
	}
}
