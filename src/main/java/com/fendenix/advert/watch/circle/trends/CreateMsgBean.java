/*
 * Fields for a new message: content text, picture ids, product codes, a forwarded message code and
 * a type.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseBean;

public class CreateMsgBean extends BaseBean {

	private static final long serialVersionUID = 1165875079424462527L;

	public String MsgContent;
	public String[] PictureIds;
	public long[] ProductCodes;
	public long ForwardMsgCode;
	public int MsgType;
}
