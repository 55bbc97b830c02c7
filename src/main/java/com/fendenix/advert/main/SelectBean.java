/*
 * Holds one select-bar entry: icon resource, label, unread count, message flag and description
 * text.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class SelectBean extends BaseBean{

	private static final long serialVersionUID = -3555663446731355749L;
	public int resId;
	public String selectName;
	public int msgCount;
	
	public boolean hasMsg;
	
	public String description;
}
