/*
 * Carries a picture's id and its URL as two public string fields.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;

public class PictureBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String PicId;

	public String PicUrl;
}
