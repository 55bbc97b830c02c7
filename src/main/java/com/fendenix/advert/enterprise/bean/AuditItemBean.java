/*
 * Holds one picture submitted for audit, with its type, title, URL, the audit comment and a Status
 * that starts at 0.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class AuditItemBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int PictureId;
	public int Type;
	public String Title;
	public String PictureUrl;
	public int Status = 0;
	public String AuditComment;
}
