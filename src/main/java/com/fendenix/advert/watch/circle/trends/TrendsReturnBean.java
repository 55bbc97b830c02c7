/*
 * Values sent back to the trends list as a serializable extra that TrendsReceive reads: the row
 * position, updated comment, like and share counts, and state flags.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseBean;

/**
 * 动态内页返回首页的字段
 *
 */
public class TrendsReturnBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	public int itemPosition;
	public int resultCommentNum;
	public int resultDiggNum;
	public int resultShareNum;
	public boolean resultIsDigg;
	public boolean resultIsDelete;
	public boolean stateChanged;
	public boolean focusState;
	public boolean publishSuccess;
	public long msgCode;             // 更新后的微博
}
