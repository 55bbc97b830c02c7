/*
 * Share record that ShareHelper and ShareResultListener fill with platform and status, then post
 * as JSON.
 */
package com.mz.platform.util.sharesdk;

import com.mz.platform.base.BaseBean;

public class ShareDataBean extends BaseBean {
	public long RefCode;
	public String RefId;
	public int RefType;
	public String ShareId;
	public String RefName;
	public int Platform;
	public int ShareStatus;
	public String Key;
	public int UsePlatform =1;
	public String RefUrl;
}
