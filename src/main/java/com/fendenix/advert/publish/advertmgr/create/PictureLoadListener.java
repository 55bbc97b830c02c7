/*
 * Image load callback that fits a loaded bitmap to the item size held by a PictureAdapter before
 * showing it. Only completion does any work: a null bitmap is ignored, and the target view must be
 * a RoundedImageView.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.graphics.Bitmap;
import android.view.View;

import com.mz.platform.util.BitmapScaler;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoadFailure;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

class PictureLoadListener implements ImageLoadListener {
	/**
	 * Supplies itemWidth and itemHeight, which are read again on each completed load.
	 */
	final PictureAdapter activity;

	PictureLoadListener(PictureAdapter adapter) {
		this.activity = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View parent, Bitmap loadedBitmap) {
		if (null != loadedBitmap) {
			// Bitmaps larger than the item in either dimension are center-fitted, and the rest are
			// resized. An itemWidth of -1 is smaller than any bitmap width, so it always takes
			// this branch and never reaches resizeBitmap.
			if ((loadedBitmap.getWidth() > this.activity.itemWidth)
					|| (loadedBitmap.getHeight() > this.activity.itemHeight)) {
				// 宽度为 -1 时按屏幕宽度减去边距计算
				int value = this.activity.itemWidth;
				if (this.activity.itemWidth == -1) {
					value = ResourceUtil.getScreenWidth()
							- ResourceUtil.getDimensionPixelOffset(R.dimen.ay);
				}
				loadedBitmap = BitmapScaler.centerBitmap(loadedBitmap, value,
						this.activity.itemHeight, false);
			} else {
				loadedBitmap = BitmapScaler.resizeBitmap(loadedBitmap,
						this.activity.itemWidth, this.activity.itemHeight, false);
			}
			((RoundedImageView) parent).setImageBitmap(loadedBitmap);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			ImageLoadFailure failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
