/*
 * Holds one silver-bean placement's settings: its schedule, total beans, chosen products, click
 * limits, audience flag and range targeting. ThrowBean.equals delegates to this class's
 * equals(SilverThrowInfoBean), which compares the scalar fields directly and uses BeanComparator
 * callbacks for the product list and the range target.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;
import com.mz.platform.util.BeanComparator;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.ArrayList;

/**
 * 银豆投放
 *
 */
public class SilverThrowInfoBean extends BaseBean {
	
	private static final long serialVersionUID = 7822758677886112299L;

	//广告代码
	public long AdvertCode;
	//投放开始时间
	public String StartTime;
	//投放截止时间
	public String EndTime;
	//投放总银豆数
	public double TotalGold;
	//选择商品数量
	public int ProductCount;
	//选择商品金额
	public double ProductAmount;
	//单人单天点击次数
	public int SingleNumber;
	public int DailyNumber;
	//人群定向（true：投放给我的粉丝）
	public boolean IsThrowFollower;
	//投放目标
	public ThrowUserBean ThrowTarget;
	//投放商品集合
	public ArrayList<PrdouctListBean> ProductList;
	//投放区域定向
	public ArrayList<ThrowRegionBean> ThrowRegion;
	
	//范围定向
	public transient ThrowTargetBean mThrowTarget;
	
	
	/**
	 * This overloads Object.equals rather than overriding it, so it runs only when the argument's
	 * static type is SilverThrowInfoBean. The bean must be non-null, or the first field read
	 * throws. AdvertCode, ThrowTarget and ThrowRegion are not compared; the transient mThrowTarget
	 * is compared instead, through ThrowTargetBean.equals.
	 */
	public boolean equals(SilverThrowInfoBean bean) {
		return TextUtils.equals(StartTime, bean.StartTime)
				&& TextUtils.equals(EndTime, bean.EndTime)
				&& TotalGold == bean.TotalGold
				&& ProductCount == bean.ProductCount
				&& ProductAmount == bean.ProductAmount
				&& SingleNumber == bean.SingleNumber
				&& DailyNumber == bean.DailyNumber
				&& IsThrowFollower == bean.IsThrowFollower
				&& new BeanComparator<PrdouctListBean>(ProductList, bean.ProductList) {
					@Override
					public boolean checkBean(PrdouctListBean item1, PrdouctListBean item2) {
						// Products match on ProductCode and ThrowCount alone, and any other
						// product fields are ignored.
						return item1.ProductCode == item2.ProductCode
								&& item1.ThrowCount == item2.ThrowCount;
					}
				}.check()
				&& new BeanComparator<ThrowTargetBean>(mThrowTarget, bean.mThrowTarget) {
					@Override
					public boolean checkBean(ThrowTargetBean item1, ThrowTargetBean item2) {
						return item1.equals(item2);
					}
				}.check();
	}
}
