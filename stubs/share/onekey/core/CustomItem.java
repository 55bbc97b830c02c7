/*
 * Stand-in for the one-key share panel's custom item: an extra entry (text and icon) the app asks
 * the panel to show beside the platforms, with the listener that a tap on it is handed to. The
 * panel stand-in (OneKeyShare) keeps it.
 */
package share.onekey.core;

import android.view.View;

public class CustomItem {
	public String text;
	public int iconResId;
	public String iconPath;
	public View.OnClickListener listener;
}
