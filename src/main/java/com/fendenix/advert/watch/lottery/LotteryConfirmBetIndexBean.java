package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryConfirmBetIndexBean extends BaseBean {

		private static final long serialVersionUID = -4842575541913214269L;
		public long  LotteryCode;  			//编号
		public String  LotteryCodeView;		//开奖期号
		public String LotteryDate;  		// 开奖日期
		public String DrawTime;				//开奖时间
		public String LimitTime;			//投注限制时间
		public boolean IsOpen; 				//是否已经开奖
		/**
		 * 权限用户的投注倍数
		 */
		public int MaxMagnification;
		public int VipLevel;
		public double BetSilver;				//投注金额， 每股1银币
		/**
		 * Counted in shares at one silver per share, so betting 5 shares costs 5 silver.
		 */
		public int RemainBet;					//可投注，      投注限制， 最多能投注多少股
		public double RemainSilver;				//当前可用银币余额，如果BetSilver 大于此值， 余额不够投注
		public String LastStockIndex1;			//最新股指
		public String LastStockIndex2;			//最新股指
		public String LastStockIndex3;			//最新股指
		public boolean IsPhoneVerified;			//是否通过手机验证

}
