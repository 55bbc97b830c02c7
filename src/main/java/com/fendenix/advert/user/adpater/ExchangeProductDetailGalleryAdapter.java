package com.fendenix.advert.user.adpater;

import android.content.Context;

import java.util.List;

/**
 * The picture pages of an exchange product: the same paging as an advert's pictures.
 */
public class ExchangeProductDetailGalleryAdapter extends CheckstandAdvertImagePageAdapter {

	public ExchangeProductDetailGalleryAdapter(Context context, List<String> pictureUrls) {
		super(context, pictureUrls);
	}
}
