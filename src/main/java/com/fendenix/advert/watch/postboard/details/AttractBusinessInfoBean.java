package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/**
 * 公告板 - 招商信息实体
 * 
 * com.fendenix.advert.watch.postboard.details.AttractBusinessInfoBean
 */
public class AttractBusinessInfoBean extends BaseBean
{
	/**
	 * 招商ID
	 */
	public String Id;

	/**
	 * 招商代码
	 */
	public long Code;

	/**
	 * 投资品牌
	 */
	public String Brand;

	/**
	 * 标题
	 */
	public String Title;

	/**
	 * 投资金额
	 */
	public String InvestAmount;

	/**
	 * 官网
	 */
	public String OfficialLink;

	/**
	 * 距下线时间
	 */
	public String OfflineTime;

	/**
	 * 刷新时间
	 */
	public String RefreshTime;

	/**
	 * 发布时间
	 */
	public String PublishTime;

	/**
	 * 品牌LOGO
	 */
	public PictureBean LogoPic;

	/**
	 * 描述
	 */
	public String Desc;

	/**
	 * 点赞量
	 */
	public int PraiseQty;

	/**
	 * 状态
	 */
	public int Status;

	/**
	 * 上线天数
	 */
	public int OnlineDayCount;

	/**
	 * 宣传照片(海报)
	 */
	public List<PictureBean> PropagandaPics;

}
