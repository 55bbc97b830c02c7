/*
 * Holds a count and an existence value for each of three message kinds (consult, trade and
 * user-system), with plain accessors.
 */
package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class UserMsgBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private int ConsultMsgCount;
	/**
	 * The Exist values are int rather than boolean, and the bean stores whatever number it is
	 * given without mapping it to true or false.
	 */
	private int ConsultMsgExist;
	private int TradeMsgCount;
	private int TradeMsgExist;
	private int UserSystemMsgCount;
	private int UserSystemMsgExist;
	/**
	 * A count that was never set reads as 0, the same as an explicit zero.
	 */
	public int getConsultMsgCount() {
		return ConsultMsgCount;
	}
	public int getConsultMsgExist() {
		return ConsultMsgExist;
	}
	public int getTradeMsgCount() {
		return TradeMsgCount;
	}
	public int getTradeMsgExist() {
		return TradeMsgExist;
	}
	public int getUserSystemMsgCount() {
		return UserSystemMsgCount;
	}
	public int getUserSystemMsgExist() {
		return UserSystemMsgExist;
	}
	public void setConsultMsgCount(int consultMsgCount) {
		ConsultMsgCount = consultMsgCount;
	}
	public void setConsultMsgExist(int consultMsgExist) {
		ConsultMsgExist = consultMsgExist;
	}
	public void setTradeMsgCount(int tradeMsgCount) {
		TradeMsgCount = tradeMsgCount;
	}
	public void setTradeMsgExist(int tradeMsgExist) {
		TradeMsgExist = tradeMsgExist;
	}
	public void setUserSystemMsgCount(int userSystemMsgCount) {
		UserSystemMsgCount = userSystemMsgCount;
	}
	public void setUserSystemMsgExist(int userSystemMsgExist) {
		UserSystemMsgExist = userSystemMsgExist;
	}
}
