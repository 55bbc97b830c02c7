package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A tap on one of the merchant's refusal pictures opens the same viewer as the customer's.
 */
class ReplyPictureClickListener extends CustomerPictureClickListener {

	ReplyPictureClickListener(Activity activity, ArrayList<String> images) {
		super(activity, images);
	}
}
