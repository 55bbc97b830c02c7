/*
 * Holds one picture of a card: a record id, a picture id and the picture's URL.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 名片图片的bean类
 */
public class CardPictureBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	// Id
	public int Id;
	// 图片Id
	public int PictureId;
	// 图片url
	public String PictureUrl;
}
