package com.fendenix.advert.watch.store.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.common.ImageViewActivity;

import java.util.ArrayList;

/**
 * A tapped picture of the customer's return application opens the picture viewer on all of the
 * card's pictures, starting at the tapped one.
 */
class ApplyPictureClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;
	final ArrayList<String> urls;

	ApplyPictureClickListener(Activity activity, ArrayList<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		intent.putStringArrayListExtra(ImageViewActivity.IMAGE_PATH_KEY, urls);
		intent.putExtra(ImageViewActivity.IMAGE_POSITION_KEY, position);
		activity.startActivity(intent);
	}
}
