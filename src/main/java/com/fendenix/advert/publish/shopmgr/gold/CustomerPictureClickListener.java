package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.common.ImageViewActivity;

import java.util.ArrayList;

/**
 * A tap on one of the customer's return pictures opens the viewer over all of them at that
 * picture.
 */
class CustomerPictureClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;
	final ArrayList<String> images;

	CustomerPictureClickListener(Activity activity, ArrayList<String> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		intent.putStringArrayListExtra(ImageViewActivity.IMAGE_PATH_KEY, images);
		intent.putExtra(ImageViewActivity.IMAGE_POSITION_KEY, position);
		activity.startActivity(intent);
	}
}
