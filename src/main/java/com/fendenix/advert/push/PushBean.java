package com.fendenix.advert.push;

import com.mz.platform.base.BaseBean;

/**
 * Custom content of a clicked push notification: Type picks the screen to open, MsgId is reported
 * back to the server when the app opens from it.
 */
public class PushBean extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public int Type;
	public String MsgId;
}
