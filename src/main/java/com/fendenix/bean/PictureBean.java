/*
 * Holds one picture's URL, its int id, and a description.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class PictureBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String PictureUrl;

	public int PictureId;

	public String Description;
}
