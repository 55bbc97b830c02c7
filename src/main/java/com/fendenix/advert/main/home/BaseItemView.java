/*
 * Base for home-page frame views. Subclasses fill frameItem and itemId when binding, stamp
 * lastRefreshTime, and override load, reload and the auto-scroll hooks, which do nothing here.
 * refreshIfExpired decides from the frame's Refresh interval and extra action type whether to call
 * load or reload(true). openExtraAction turns the frame's ActionEvent into an activity launch.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;

public class BaseItemView extends LinearLayout {

	protected Context context;
	/**
	 * Wall-clock milliseconds of the last load, reload or bind, set by subclasses.
	 */
	protected long lastRefreshTime;
	protected FrameItemBean frameItem;
	protected String itemId; // the ID of the frame item

	public BaseItemView(Context context) {
		super(context);
		this.context = context;
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void reload(boolean isUpdate) {
	}

	public void load() {
	}

	public void startAutoScroll() {
	}

	public void stopAutoScroll() {
	}

	/**
	 * Events match case-insensitively. The three store events open StoreMainActivity on tab 0,
	 * each with its own tabShopPosition. Any other event, or a null frame, action or empty event,
	 * starts nothing.
	 */
	public void openExtraAction() {
		if (frameItem != null && frameItem.ExtraAction != null
				&& !TextUtils.isEmpty(frameItem.ExtraAction.ActionEvent)) {
			String event = frameItem.ExtraAction.ActionEvent;
			Intent intent = null;
			if ("showMoreSilver".equalsIgnoreCase(event)) {
				intent = new Intent(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 1);
			} else if ("showMoreMiaodui".equalsIgnoreCase(event)) {
				intent = new Intent(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 0);
			} else if ("showMoreBarter".equalsIgnoreCase(event)) {
				intent = new Intent(context, StoreMainActivity.class);
				intent.putExtra("tabPosition", 0);
				intent.putExtra("tabShopPosition", 2);
			} else if ("showMoreRecommendOrg".equalsIgnoreCase(event)) {
				intent = new Intent(context, SearchResultActivity.class);
			}

			if (intent != null) {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Refresh is in minutes: with Refresh 5, a call reloads once more than 300000 ms have passed.
	 * Zero or negative never expires. A null ExtraAction or Type 1 calls load, Type 2 calls
	 * reload(true), and other types do nothing.
	 */
	public void refreshIfExpired() {
		if (frameItem != null) {
			if (frameItem.Refresh > 0
					&& System.currentTimeMillis() - lastRefreshTime > frameItem.Refresh * 60 * 1000) {
				if (frameItem.ExtraAction != null) {
					if (frameItem.ExtraAction.Type == 1)
						load();
					else if (frameItem.ExtraAction.Type == 2)
						reload(true);
				} else
					load();
			}
		}
	}
}
