/*
 * Holds a customer's id, name, photo URL and card id. Unlike the other fields, businessCardId
 * starts with a lowercase letter.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *            姓名与头像路径的bean类
 */
public class NameAndPhotoUrlBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	//客户Id
	public int CustomerId;
	//名字
	public String Name;
	//头像路径
	public String PhotoUrl;
	//名片Id
	public int businessCardId;
}
