package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

/**
 * <p>Description: 平台消息对象<p>
 *
 */
public class PlatformMsgBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
