/*
 * Pairs a picture id with the audit message reported for it.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

public class PicturesErrmsgBean extends BaseBean {

	// 图片ID
	public String PictureId;

	// 错误信息
	public String AuditMessage;

}
