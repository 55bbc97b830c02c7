package com.fendenix.advert.mine.msgcenter;

import com.fendenix.advert.base.BaseBean;

public class SystemMsgExtraDataBean extends BaseBean {
	public int MsgType;
}
