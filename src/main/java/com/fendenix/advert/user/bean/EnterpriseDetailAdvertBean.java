/*
 * Plain holder for an enterprise advert's id, picture, title and slogan.
 */
package com.fendenix.advert.user.bean;

public class EnterpriseDetailAdvertBean {
	
	public int Id;
	public String PictureUrl;//（首页的企业广告列表的PictureUrl）//图片
	public String Name;//Name为“标题”，
	public String Slogen;//Slogen为“广告语“
}
