package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * Extra payload for a consult message: a name, question, reply and earlier reply texts, and an
 * enterprise id.
 */
public class ConsultMsgExtraDataBean extends BaseBean {
	public String Name;
	public String EarlyReply;
	public String Question;
	public String Reply;
	public int EnterpriseId;
}
