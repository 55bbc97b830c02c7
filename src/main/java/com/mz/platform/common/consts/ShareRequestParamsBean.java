package com.mz.platform.common.consts;

import com.mz.platform.base.BaseBean;
import share.onekey.core.CustomItem;

/**
 * 功能：分享请求参数
 */

public class ShareRequestParamsBean extends BaseBean
{
	private static final long serialVersionUID = -7373085343441748160L;
	
	/**
	 * Unset fields keep Java defaults: 0 for numeric codes, null for strings and customItem.
	 * postboard_id is a String, unlike the other ids.
	 */
	public long advert_id; //广告id
	public long advert_code; //广告码
	public long lottery_code; //抽奖码
	public String product_image; //宝贝图片地址
	public String product_name; //宝贝名字
	public long product_id; //宝贝id
	public long ticket_code; //券码
	public long org_code; //商家码
	public int product_type; //类型
	public String postboard_id; //帖子id
	public long bidding_id; //竞拍id
	public long msg_code; //消息码
	public CustomItem customItem; //自定义数值
}
