/*
 * Serializable record for one reward row: picture, title, content, time and amount.
 */
package com.fendenix.advert.mine.money;

import com.mz.platform.base.BaseBean;

/**消费奖励金*/
public class ConsumerBankRewardBean extends BaseBean {

	private static final long serialVersionUID = -7075049850332142080L;
	public String PicUrl;// 图片路径
	public String Title;//奖励描述标题
	public String Content;//内容
	public String Time;//时间
	public double Amount;//奖励金额
}
