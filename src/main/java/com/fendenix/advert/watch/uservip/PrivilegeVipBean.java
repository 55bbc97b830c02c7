package com.fendenix.advert.watch.uservip;

import com.mz.platform.base.BaseBean;

/**
 * 用户VIP特权信息：当前的VIP等级（1-7）
 */
public class PrivilegeVipBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public int VipLevel;
}
