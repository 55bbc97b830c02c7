/*
 * Generic message record holding an id, title, description, date string and link, where T is the
 * type of the related data object carried with it.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class MessageBean<T> extends BaseBean {
	
	/**
	 * 消息Id
	 */
	public long MsgId;
	
	
	/**
	 * 消息标题
	 */
	public String Title;
	/**
	 * 消息描述
	 */
	public String Description;
	/**
	 * 消息日期
	 */
	public String MsgDate;
	
	/**
	 * 链接地址
	 */
	public String Link;
	
	/**
	 * 相关数据对象
	 */
	public T RelatedDataInfo;
	
}
