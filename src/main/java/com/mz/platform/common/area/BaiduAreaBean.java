package com.mz.platform.common.area;

import com.mz.platform.base.BaseBean;

public class BaiduAreaBean extends BaseBean {

	/**
	 * A fixed version keeps serialized instances readable by this class.
	 */
	private static final long serialVersionUID = 1L;

	public long Time;// 存入时间
	public int RegionId;// 编号
	public int ParentId;// 父编号
	public String Name;// 名称
	public String Spell;// 名称拼音
	public int Level;// 等级
	public boolean isCheck;// 当前等级是否选中

}
