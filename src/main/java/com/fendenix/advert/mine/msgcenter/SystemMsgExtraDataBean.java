package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * Holds a single integer message type attached to a system message.
 */
public class SystemMsgExtraDataBean extends BaseBean {
	public int MsgType;
}
