/*
 * Feeds a ViewPager with zoomable PhotoView pages built from a list of image URLs and loaded
 * through a shared ImageLoader. With two or more images, the reported count lets the pager wrap,
 * and each page maps its position back onto the list by remainder. A tap on any page finishes the
 * owning ImageViewActivity through ImagePagerTapListener.
 */
package com.mz.platform.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.scaleimage.PhotoView;
import com.fendenix.advert.R;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
	/**
	 * ImagePagerTapListener reads this field to finish the activity on tap.
	 */
	final ImageViewActivity activity;
	private List<String> images;
	private Context context;
	private ImageLoader imageLoader;
	
	public ImagePagerAdapter(ImageViewActivity activity, Context context, List images) {
		super();
		this.activity = activity;
		this.context = context;
		this.images = images;

		imageLoader = ImageLoader.getInstance(context);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		if (container != null) {
			((ViewPager)container).removeView((View) object);
		}
	}

	// more than one image: report an effectively endless count so paging wraps around
	@Override
	public int getCount() {
		return images != null && images.size() > 1 ? Integer.MAX_VALUE : (images == null ? 0 : images.size());
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View layout = null;

		layout = LayoutInflater.from(context).inflate(R.layout.l9, null);
		PhotoView img = (PhotoView) layout.findViewById(R.id.b92);
		// Maps the position onto the list, e.g. 3 images at position 7 give index 1; a single
		// image always gives 0.
		int index = position % images.size();

		imageLoader.displayImage(images.get(index), img );
		
		img.setOnTapListener(new ImagePagerTapListener(this));
		
		((ViewPager) container).addView(layout, 0);
		
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
