/*
 * Carries a picture's width and height plus two separate pairs of id and address fields, each set
 * on its own.
 */
package com.mz.platform.common.consts;

import com.mz.platform.base.BaseBean;

/**
 * 功能：图片信息
 */

public class PictureBean extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public String PictureId;

	public int Height;

	public String PictureUrl; //图片地址

	public int Width;

	public String PicId;

	public String PicUrl; //图片地址
}
