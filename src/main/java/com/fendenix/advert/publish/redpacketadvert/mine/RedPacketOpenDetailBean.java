/*
 * Wraps a page of open-record rows (RedPacketAdvertRecordDetailBean) together with a description
 * text, as the detail data for an opened red-packet advert.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 打开红包广告详情bean
 * 
 *
 */
public class RedPacketOpenDetailBean extends BaseBean {
	private static final long serialVersionUID = -4426485535504640703L;
	
	
	public List<RedPacketAdvertRecordDetailBean> mPageList;
	
	/**
	 * 描述
	 */
	public String Desc;
	
}
