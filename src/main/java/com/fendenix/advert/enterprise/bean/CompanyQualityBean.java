/*
 * Holds one qualification picture with its status and a selection flag.
 */
package com.fendenix.advert.enterprise.bean;

public class CompanyQualityBean {
	public int PictureId;
	public String PictureUrl;
	public int Status;
	public boolean isSelected;
}
