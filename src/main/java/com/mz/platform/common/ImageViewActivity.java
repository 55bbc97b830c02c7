package com.mz.platform.common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：extras imagePathKey (a list of image paths or URLs, or one path) and imagePositionKey
 * (the index shown first). A tap on a picture closes the screen.
 */
public class ImageViewActivity extends BaseActivity {
	public static final String IMAGE_PATH_KEY = "imagePathKey";
	public static final String IMAGE_POSITION_KEY = "imagePositionKey";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_image_view);
		setHeadVisible(false);
		Intent intent = getIntent();
		final List<String> images = readImages(intent);
		final TextView indexText = (TextView) findViewById(R.id.image_view_index);
		if (images.isEmpty()) {
			showCancelableMsg(getString(R.string.e9), R.string.ac);
			return;
		}
		final int size = images.size();
		int position = intent.getIntExtra(IMAGE_POSITION_KEY, 0);
		if (position < 0 || position >= size) {
			position = 0;
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_view_pager);
		pager.setAdapter(new ImagePagerAdapter(this, this, images));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				indexText.setText((page % size + 1) + "/" + size);
			}
		});
		// With several images the adapter pages endlessly, so start in the middle of its range
		// at the requested image.
		int start = size > 1 ? (Integer.MAX_VALUE / 2) / size * size + position : position;
		pager.setCurrentItem(start);
		indexText.setText((position + 1) + "/" + size);
		indexText.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
	}

	@SuppressWarnings("unchecked")
	private static List<String> readImages(Intent intent) {
		List<String> images = new ArrayList<String>();
		Object value = intent.getExtras() == null ? null : intent.getExtras().get(IMAGE_PATH_KEY);
		if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				if (item != null) {
					images.add(item.toString());
				}
			}
		} else if (value instanceof String[]) {
			for (String item : (String[]) value) {
				images.add(item);
			}
		} else if (value != null) {
			images.add(value.toString());
		}
		return images;
	}
}
