/*
 * Wraps a description text together with one page of opening records.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 红包广告枚举，开启详情枚举
 * 
 */
public class RedPacketOpenDetailBean extends BaseBean {

	private static final long serialVersionUID = -4426485535504640703L;

	/** desc**/
	public String Desc;
	/** page list**/
	public List<RedPacketAdvertOpenDetailBean> mPageList;
}
