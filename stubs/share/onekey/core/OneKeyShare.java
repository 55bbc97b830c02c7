/*
 * Stand-in for the one-key share panel. There is no panel and no social service on this machine:
 * show() takes the platform set with setPlatform, or else the first one not excluded, lets the
 * customizer adjust the params and shares on it, which answers the callback as cancelled unless a
 * test has called ShareSDK.setShareDone(true). Only a test's call to setCustomItemTapped(true)
 * makes show() hand a tap to the first custom item's listener instead.
 */
package share.onekey.core;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

public class OneKeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private final List<String> excluded = new ArrayList<String>();
	private final List<CustomItem> customItems = new ArrayList<CustomItem>();
	private boolean silent;
	private String platform;
	private PlatformActionListener callback;
	private ShareParamsCustomizer customizer;
	private static boolean customItemTapped;

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setTitle(String title) {
		params.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.url = url;
	}

	public void setFilePath(String filePath) {
		params.put("filePath", filePath);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setCustomizer(ShareParamsCustomizer customizer) {
		this.customizer = customizer;
	}

	public void addCustomItem(String text, int iconResId, String iconPath, View.OnClickListener listener) {
		CustomItem item = new CustomItem();
		item.text = text;
		item.iconResId = iconResId;
		item.iconPath = iconPath;
		item.listener = listener;
		customItems.add(item);
	}

	/** For tests only: whether the user taps the panel's first custom item (true) rather than a platform. */
	public static void setCustomItemTapped(boolean tapped) {
		customItemTapped = tapped;
	}

	public void excludePlatform(String name) {
		excluded.add(name);
	}

	public void show(Context context) {
		if (customItemTapped && !customItems.isEmpty()) {
			customItems.get(0).listener.onClick(new View(context));
			return;
		}
		Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
		for (Platform p : ShareSDK.getPlatformList()) {
			if (target == null && !excluded.contains(p.getName())) {
				target = p;
			}
		}
		if (target == null) {
			return;
		}
		if (customizer != null) {
			customizer.customizeShareParams(target, params);
		}
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
