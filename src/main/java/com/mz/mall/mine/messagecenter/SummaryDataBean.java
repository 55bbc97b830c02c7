/*
 * Describes one summary entry as a count, an existence flag, a name and an int type code, each
 * stored and returned as given.
 */
package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class SummaryDataBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int Count;
	private boolean IsExist;
	private String Name;
	private int Type;
	public int getCount() {
		return Count;
	}
	public String getName() {
		return Name;
	}
	public int getType() {
		return Type;
	}
	/**
	 * The getter is named isIsExist because the field is called IsExist; renaming it changes the
	 * bean property name.
	 */
	public boolean isIsExist() {
		return IsExist;
	}
	public void setCount(int count) {
		Count = count;
	}
	public void setIsExist(boolean isExist) {
		IsExist = isExist;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setType(int type) {
		Type = type;
	}
}
