/*
 * Holds a horizontal image strip inside a base template layout. initView inflates the content and
 * looks up the image view, so it must run before setImages. setImages pushes the stored clickable
 * flag to the view, then passes the list on. For a null or empty list it gives the view null and
 * calls showLoading with true; otherwise it calls showLoading with false.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class HorizontalImageTemplateLayout extends BaseTemplateLayout{
	
	public AdvertTemplateHorizontalImageView horizontalImageView;
	private boolean clickable = true;

	public HorizontalImageTemplateLayout(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		inflateContent(R.layout.ng);
		
		horizontalImageView = (AdvertTemplateHorizontalImageView) contentView.findViewById(R.id.bh9);
	}
	
	public void setImages(ArrayList<String> images){
		horizontalImageView.setItemsClickable(clickable);
		if(images == null || images.size() == 0) {
			horizontalImageView.setImages(null);
			showLoading(ResourceUtil.getString(R.string.b52), true);
		} else {
			horizontalImageView.setImages(images);
			showLoading(ResourceUtil.getString(R.string.b52), false);
		}
	}
	
	/**
	 * The flag only reaches the image view at the next setImages call, so call this before
	 * setImages.
	 */
	public void setImagesClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
