/*
 * Holds one published notice: its id, title, content text and publish time as a string.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *           消息的bean类
 */
public class NoticeBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	//资讯Id
	public int Id;
	
	//资讯标题
	public String Title;
	
	//资讯内容
	public String Content;
	
	//发布时间
	public String PublishedTime;
}
