/*
 * Replaces the share text with a string resource for the platform whose id is 3, and leaves the
 * parameters for every other platform as they were built.
 */
package com.fendenix.utils.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.fendenix.advert.R;

public class SharePlatformCallback implements ShareContentCustomizeCallback {
	private Context mContext;
	public SharePlatformCallback(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// 判断是否是QQ空间
		if (platform.getId() == 3) {
			paramsToShare.setText(mContext.getString(R.string.share_content_qzone_string));
		}
	}

}
