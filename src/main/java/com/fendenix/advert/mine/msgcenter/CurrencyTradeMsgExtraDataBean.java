/*
 * Extra payload for a currency trade message: user content, an end user name, a number and a
 * message type code.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class CurrencyTradeMsgExtraDataBean extends BaseBean {
	public String UserContent;
	public String EndUserName;
	public int Number;
	public int MsgType;
}
