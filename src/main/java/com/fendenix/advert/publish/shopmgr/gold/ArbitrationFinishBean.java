package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

/**
 * Customer service's arbitration result of a return: the gold given to each side, who keeps the
 * goods, and the explanation. Field names follow the server JSON.
 */
public class ArbitrationFinishBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 判给企业的金币 */
	public double EnterpriseGold;
	/** 判给客户的金币 */
	public double CustomerGold;
	/** 商品归属 */
	public String ProductOwner;
	/** 仲裁说明 */
	public String Comment;
}
