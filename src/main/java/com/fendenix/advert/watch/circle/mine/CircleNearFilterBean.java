/*
 * One gender filter option: a string resource id for its label, the gender value it sends, and
 * whether it is selected.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleNearFilterBean extends BaseBean {
	
	private static final long serialVersionUID = -2526274880144951959L;

	public int titleId;
	public int gender;
	public boolean isChecked;

	public CircleNearFilterBean(int titleId, int gender, boolean isChecked) {
		super();
		this.titleId = titleId;
		this.gender = gender;
		this.isChecked = isChecked;
	}
}
