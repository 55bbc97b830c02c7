package com.mz.platform.widget.label;

import java.io.Serializable;

/**
 * <P>
 * FileName : LabelInfoBean.java
 * </p>
 * <P>
 * Function : 标签信息数据类
 * </p>
 */
public class LabelInfoBean extends LabelBaseInfoBean implements Serializable{
	
	/**
	 * The fixed serialVersionUID keeps serialized instances readable; isDeleteable defaults to
	 * true.
	 */
	private static final long serialVersionUID = 1L;
	// 是否推荐
    public boolean IsRecommend;
    // 时间
    public long dateTime;
    // 是否可以删除
    public boolean isDeleteable = true;
}
