/*
 * Serializable bean carrying a single LabelInfoBean list, LabelList, on top of the platform
 * BaseBean.
 */
package com.fendenix.advert.mine.label;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

// 标签保存
public class LabelSaveBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<LabelInfoBean> LabelList;

}
