package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Context;

import java.util.List;

/**
 * The customer's refund proof pictures on the order detail, in the same grid as the return
 * process pictures.
 */
class ReturnProofAdapter extends PictureGridAdapter {

	ReturnProofAdapter(Context context, List<String> pictures) {
		super(context, pictures);
	}
}
