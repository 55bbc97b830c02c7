package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

/**
 * <p>Description: 获取未读消息总数的对象<p>
 *
 */
public class CountBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int TotalCount;
	
	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
}
