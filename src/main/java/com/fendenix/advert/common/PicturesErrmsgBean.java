/*
 * Holds one picture-processing error: a picture id and its audit message.
 */
package com.fendenix.advert.common;

import com.fendenix.advert.base.BaseBean;

/**
 * 图片处理错误信息
 */
public class PicturesErrmsgBean extends BaseBean{
	
	public String PictureId;
	
	public String AuditMessage;
}
