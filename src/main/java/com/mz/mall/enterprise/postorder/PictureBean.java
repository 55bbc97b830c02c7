/*
 * Carries one picture's ID and URL as strings. The no-argument constructor leaves both null until
 * the setters fill them in.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

/**图片信息bean
 */
public class PictureBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	/** 图片ID */
	private String PicId;
	/** 图片URL */
	private String PicUrl;
	
	public PictureBean() {
		
	}

	public String getPicId() {
		return PicId;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicId(String picId) {
		PicId = picId;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	
	
}
