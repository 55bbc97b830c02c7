package com.mz.platform.widget.label;

import com.mz.platform.base.BaseBean;

import java.io.Serializable;

/**
 * <P>
 * FileName : LabelBaseInfoBean.java
 * </p>
 * <P>
 * Function : 标签信息基础数据类
 * </p>
 */
public class LabelBaseInfoBean extends BaseBean implements Serializable{
	
	/**
	 * The fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 标签id
    public long LabelCode;
    // 标签名称
    public String LabelName;
    // 标签来源
    public int LabelSource;
}
