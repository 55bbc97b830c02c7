/*
 * Carries the fields of one discount posting as plain public members. DiscountInfoFragment reads
 * the date flag and range, the voucher flag and picture, the title, content, refresh and publish
 * times and the promotional pictures to fill its views.
 */
package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

public class DiscountInfoBean extends BaseBean
{
	public String	Id;					// 优惠信息Id
	public long		Code;
	public String	Title;				// 标题
	public String	Content;			// 优惠内容（描述）
	public boolean	HasDiscountDate;	// 是否有优惠日期
	public String	DiscountStartDate;	// 优惠开始日期
	public String	DiscountEndDate;	// 优惠结束日期
	public boolean	IsNeedVoucher;		// 是否需要优惠凭证
	public int		Status;				// 发布状态
	public int		OnlineDayCount;		// 上线天数
	public String	RefreshTime;		// 刷新时间
	public String	PublishTime;		// 发布时间
	public String	OfflineTime;		// 下线时间
	public int		PraiseQty;			// 点赞数量
	public List<PictureBean>	PropagandaPics;
	public PictureBean			VoucherPic;
}
