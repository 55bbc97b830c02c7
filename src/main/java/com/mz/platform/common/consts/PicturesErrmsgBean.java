/*
 * Pairs a picture id with the audit message returned for it.
 */
package com.mz.platform.common.consts;

import com.mz.platform.base.BaseBean;

/**
 * 功能：图片审核返回信息
 */

public class PicturesErrmsgBean extends BaseBean
{

	public String PictureId;

	public String AuditMessage;

}
