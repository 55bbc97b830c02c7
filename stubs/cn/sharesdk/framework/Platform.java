/*
 * Stand-in for ShareSDK's Platform, one social platform. No social service is reached from this
 * machine: share() answers the listener at once, as cancelled, unless a test has called
 * ShareSDK.setShareDone(true); a completed share leaves an authorized account (isValid) until
 * removeAccount. getId is the platform's own number, getSortId the number the app's server uses.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final int id;
	private final int sortId;
	private PlatformActionListener listener;
	private boolean valid;

	protected Platform(String name, int id, int sortId) {
		this.name = name;
		this.id = id;
		this.sortId = sortId;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getSortId() {
		return sortId;
	}

	public boolean isValid() {
		return valid;
	}

	public void removeAccount() {
		valid = false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener == null) {
			return;
		}
		if (ShareSDK.shareDone) {
			valid = true;
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		} else {
			listener.onCancel(this, ACTION_SHARE);
		}
	}

	/** What to share; the fields the app sets directly, the rest kept by name. */
	public static class ShareParams extends HashMap<String, Object> {
		public String title;
		public String text;
		public String url;
		public String imageUrl;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			put("imagePath", imagePath);
		}

		public void setTitleUrl(String titleUrl) {
			put("titleUrl", titleUrl);
		}

		public void setSite(String site) {
			put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			put("siteUrl", siteUrl);
		}
	}
}
