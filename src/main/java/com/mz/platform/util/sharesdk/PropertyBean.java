/*
 * Carries everything one share needs: the content fields that ShareDispatcher.shareToPlatforms
 * copies into a OneKeyShare panel, the silent flag, target platform, customizer and result
 * listener, and reference fields of the shared item.
 */
package com.mz.platform.util.sharesdk;

import share.onekey.core.CustomItem;
import share.onekey.core.ShareParamsCustomizer;

import cn.sharesdk.framework.PlatformActionListener;

import com.mz.platform.base.BaseBean;

public class PropertyBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int notifyIconResId = -1;
	public String notifyTitle = null;
	public CustomItem customItem;// 定制动作项
	/**
	 * Starts as empty rather than null, so shareToPlatforms passes it to setAddress unless a
	 * caller sets null.
	 */
	public String address = "";
	public String Title = null;
	public String titleUrl = null;
	public String Content = null;
	public String imagePath = null;
	public String PictureUrl = null;
	public String ClickUrl = null;
	public String filePath = null;
	public String comment = null;
	public String site = null;
	public String siteUrl = null;
	public String venueName = null;
	public String venueDescription = null;
	public float latitude = 0F;
	public float longitude = 0F;
	public boolean slient = true;
	public String platform = null;
	public ShareParamsCustomizer callback = null;
	public PlatformActionListener callbackResult = null;
	
	public long RefCode;
	public String RefId;
	public int RefType;
	public String ShareId;
	public String RefName;
	public String Key;
}
