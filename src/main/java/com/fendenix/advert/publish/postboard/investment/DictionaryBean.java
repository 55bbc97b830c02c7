/*
 * Serializable bean for one dictionary entry: its sort order, item code, value and display text.
 */
package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

/*
 * 字典组实体对象
 */
public class DictionaryBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	//序号
	public String SortId;
	//编码
	public String ItemCode;
	//值
	public String Value;
	//文本
	public String Text;
}
