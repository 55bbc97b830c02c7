package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 横向图模块：图片轮播，两张及以上时每3秒自动翻页，pause/resume控制自动翻页。
 */
public class AdvertTemplateHorizontalImageView extends FrameLayout {

	private static final long SCROLL_INTERVAL = 3000;

	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private boolean itemsClickable = true;
	private boolean paused = false;
	private Handler handler = new Handler();

	private Runnable scrollTask = new Runnable() {

		@Override
		public void run() {
			if (adapter != null && adapter.getCount() > 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
				handler.postDelayed(this, SCROLL_INTERVAL);
			}
		}
	};

	public AdvertTemplateHorizontalImageView(Context context) {
		super(context);
		init(context);
	}

	public AdvertTemplateHorizontalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Applies to the next setImages call.
	 */
	public void setItemsClickable(boolean clickable) {
		itemsClickable = clickable;
	}

	/**
	 * A null list shows no pages. With two or more images the pager starts in the middle of its
	 * endless range, on the first image, so it can scroll both ways.
	 */
	public void setImages(ArrayList<String> images) {
		handler.removeCallbacks(scrollTask);
		adapter = new ImagePagerAdapter(getContext(), images);
		adapter.setClickable(itemsClickable);
		pager.setAdapter(adapter);
		if (images != null && images.size() > 1) {
			int middle = Integer.MAX_VALUE / 2;
			pager.setCurrentItem(middle - middle % images.size(), false);
			if (!paused) {
				handler.postDelayed(scrollTask, SCROLL_INTERVAL);
			}
		}
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(scrollTask);
	}

	public void resume() {
		paused = false;
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, SCROLL_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
