package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

/**
 * 举报投诉原因项
 * 
 */
public class ReasonItemBean extends BaseBean
{
	/** 原因代码 */
	public String	ReasonCode;
	/** 原因内容 */
	public String	Reason;
}
