/*
 * Carries the audit failure messages returned for an advert, one text per reviewed section plus a
 * list of per-module messages.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 失败原因
 */
public class AuditMessagesBean extends BaseBean {

	private static final long serialVersionUID = -1502009514711220552L;

	// 基本信息描述
	public String BasicErrmsg;
	// 广告封面
	public String CoverErrmsg;
	// 广告标签
	public String LabelErrmsg;
	// 广告模块审核问题集合
	public ArrayList<ModuleErrmsgBean> ModuleErrmsg;
	// 联系方式描述
	public String TelErrmsg;
	// 其他描述
	public String OtherErrmsg;

}
