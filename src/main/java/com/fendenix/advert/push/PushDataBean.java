package com.fendenix.advert.push;

import com.mz.platform.base.BaseBean;

/**
 * Push message detail fetched by its id: Type picks the screen PushHandler opens, the other fields
 * are that screen's arguments.
 */
public class PushDataBean extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public String MsgId;
	public int Type;
	public int ProductType;
	public long ProductCode;
	public String ContentCode;
	public long LotteryCode;
	/** JSON array of objects whose keys become intent extras (Type 1000). */
	public String ParamList;
	public String PackageName;
	public String ClassName;
}
