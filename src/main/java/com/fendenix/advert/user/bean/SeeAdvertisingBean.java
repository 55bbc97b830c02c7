/*
 * One page of advert-watching history: the page index, size, total count and page count, plus the
 * records on this page.
 */
package com.fendenix.advert.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 看广告历史记录数据对象
 */
public class SeeAdvertisingBean implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	public int PageIndex; //页索引
	public int PageSize; // 页大小
	public int TotalCount; // 总条数
	public int TotalPages; // 总页数
	
	public ArrayList<SeeAdvertisingStatisticsBean> PagedList; // 广告累计列表
	
	/**
	 * Makes an empty list so PagedList is not null right after construction, though a later
	 * assignment can still set it to null.
	 */
	public SeeAdvertisingBean() {
		PagedList = new ArrayList<SeeAdvertisingStatisticsBean>();
	}
}
