package com.mz.platform.common.banner;

import com.mz.platform.base.BaseBean;

/**
 * Parsed banner parameters. Type and Id pick the destination screen.
 */
public class CommonBannerParams extends BaseBean{

	public long AdvertId;
	public int Type;
	public String Code;
	public long Id;
	public int Readonly;
}
