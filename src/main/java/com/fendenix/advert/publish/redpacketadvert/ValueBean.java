/*
 * Data holder with an Open flag and Name and code strings.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class ValueBean extends BaseBean {
	private static final long serialVersionUID = 8794596263888234851L;
	public boolean Open;
	public String Name;
	public String code;
}
