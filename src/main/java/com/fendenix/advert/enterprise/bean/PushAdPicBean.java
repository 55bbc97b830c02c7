/*
 * Holds one advert picture as an id and its URL.
 */
package com.fendenix.advert.enterprise.bean;

public class PushAdPicBean {
	public int Id;
	/** 图片 URL **/
	public String Url;
}
