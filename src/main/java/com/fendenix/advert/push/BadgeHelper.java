package com.fendenix.advert.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Unread-count badge on the launcher icon, set through the launcher's badge broadcast.
 */
public class BadgeHelper
{
	public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

	public static void setBadge(Context context, int count)
	{
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName launcher = launch != null ? launch.getComponent() : null;
		if (launcher == null)
		{
			return;
		}
		Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", launcher.getPackageName());
		intent.putExtra("badge_count_class_name", launcher.getClassName());
		context.sendBroadcast(intent);
	}

	public static void resetBadge(Context context)
	{
		setBadge(context, 0);
	}
}
