package com.fendenix.advert.watch.store.mine.order;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A tapped picture of the merchant's refusal opens the picture viewer like those of the
 * application.
 */
class DisagreePictureClickListener extends ApplyPictureClickListener {

	DisagreePictureClickListener(Activity activity, ArrayList<String> urls) {
		super(activity, urls);
	}
}
