/*
 * Holds the settings of a direct throw: time range, mode, quantities, amount range, the VIP-only
 * flag, the target filters and the products attached. equals(DirectThrowInfoBean) checks two
 * settings field by field. It uses BeanComparator for the product list and the target bean, each
 * with its own rule for matching items.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;
import com.mz.platform.util.BeanComparator;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.ArrayList;

public class DirectThrowInfoBean extends BaseBean{
	private static final long serialVersionUID = 7354368781621428403L;

	// 开始时间
	public String StartTime;
	// 结束时间
	public String EndTime;
	// 投放模式，1随机投放 2精准投放
	public int ThrowMode;
	// 投放点次
	public int ThrowQty;
	// 投放人数
	public int ThrowUserQty;
	// 收款下限
	public int RangeMin;
	// 收款上限
	public int RangeMax;
	// 是否仅投放VIP
	public boolean OnlySendVip;
	// 合作伙伴
	public DirectThrowTargetBean ThrowTarget;

	/**
	 * Each product is matched against the other bean's product by code and throw count only.
	 */
	public ArrayList<PrdouctListBean> ProductList;
	
	/**
	 * This overloads rather than overrides Object.equals, so collections and equals(Object)
	 * callers never reach it. A null argument throws NullPointerException at the first field read.
	 * The time strings compare through TextUtils.equals, so two null times count as equal.
	 */
	public boolean equals(DirectThrowInfoBean bean){
		return TextUtils.equals(StartTime, bean.StartTime)
				&& TextUtils.equals(EndTime, bean.EndTime)
				&& ThrowMode == bean.ThrowMode
				&& ThrowQty == bean.ThrowQty
				&& ThrowUserQty == bean.ThrowUserQty
				&& RangeMin == bean.RangeMin
				&& RangeMax == bean.RangeMax
				&& OnlySendVip == bean.OnlySendVip
				&& new BeanComparator<PrdouctListBean>(ProductList, bean.ProductList){
					@Override
					public boolean checkBean(PrdouctListBean bean1, PrdouctListBean bean2) {
						return bean1.ProductCode == bean2.ProductCode
							&& bean1.ThrowCount == bean2.ThrowCount;
					}
				}.check()
				&& new BeanComparator<DirectThrowTargetBean>(ThrowTarget, bean.ThrowTarget){
					@Override
					public boolean checkBean(DirectThrowTargetBean bean1, DirectThrowTargetBean bean2) {
						// Targets match only when all six filter flags agree.
						return bean1.CollectedSilverAdvert == bean2.CollectedSilverAdvert
								&& bean1.CollectedSilverProduct == bean2.CollectedSilverProduct
								&& bean1.CollectedBrandProduct == bean2.CollectedBrandProduct
								&& bean1.FollowingOrg == bean2.FollowingOrg
								&& bean1.ExchangedBrandProduct == bean2.ExchangedBrandProduct
								&& bean1.ExchangedSilverProduct == bean2.ExchangedSilverProduct;
					}
				}.check();
	} 
}
