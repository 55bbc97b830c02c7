package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class AccountMsgBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
