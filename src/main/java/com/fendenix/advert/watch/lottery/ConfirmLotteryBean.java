/*
 * Bundles a bet confirmation: the silver pay password, the draw code, the bet multiplier and the
 * list of BetBean numbers.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class ConfirmLotteryBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String PayPassword;//白银支付密码
	public long LotteryCode;//开奖号
	public int Magnification;//投注倍数
	public List<BetBean> BetNumber;//投注号码
}
