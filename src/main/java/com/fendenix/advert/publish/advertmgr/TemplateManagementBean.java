/*
 * A serializable bean describing one template: its code, name, types, and its default and invalid
 * flags.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class TemplateManagementBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	//模板代码
	public long TpCode;
	//模板名称
	public String TpName;
	//模板类型
	public int TpType;
	//目标类型
	public int TargetType;
	//是否设置默认
	public boolean IsDefault;
	//是否失效
	public boolean IsInvalid;
}
