/*
 * Holds the settings of a normal throw, namely client type, quantity, time window, products and
 * target, and compares two of them field by field.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;
import com.mz.platform.util.BeanComparator;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.ArrayList;

public class NormalThrowInfoBean extends BaseBean {

	private static final long serialVersionUID = 7354368781621428403L;

	/** 目标类型 **/
	public int ClientType;
	/** 投放数量 **/
	public int ThrowQty;
	/** 开始时间 **/
	public String StartTime;
	/** 结束时间 **/
	public String EndTime;
	/** 投放宝贝 **/
	public ArrayList<PrdouctListBean> ProductList;
	/** 目标客户 **/
	public ThrowTargetBean ThrowTarget;
	
	/**
	 * Overloads rather than overrides Object.equals, so it only runs when the argument is
	 * statically a NormalThrowInfoBean, and bean must be non-null. Times compare with
	 * TextUtils.equals, which treats two nulls as equal. The first differing field returns false.
	 */
	public boolean equals(NormalThrowInfoBean bean) {
		if (!TextUtils.equals(StartTime, bean.StartTime)) {
			return false;
		}
		if (!TextUtils.equals(EndTime, bean.EndTime)) {
			return false;
		}
		if (ClientType != bean.ClientType) {
			return false;
		}
		if (ThrowQty != bean.ThrowQty) {
			return false;
		}
		// Products count as equal when ProductCode and ThrowCount match; other product fields are
		// ignored.
		if (!new BeanComparator<PrdouctListBean>(ProductList, bean.ProductList) {
			@Override
			public boolean checkBean(PrdouctListBean left, PrdouctListBean right) {
				if (left.ProductCode != right.ProductCode) {
					return false;
				}
				
				if (left.ThrowCount != right.ThrowCount) {
					return false;
				}
				return true;
			}

		}.check()) {
			return false;
		}
		// Targets are compared with ThrowTargetBean.equals on each pair.
		if (!new BeanComparator<ThrowTargetBean>(ThrowTarget, bean.ThrowTarget) {
			@Override
			public boolean checkBean(ThrowTargetBean left, ThrowTargetBean right) {
				return left.equals(right);
			}
		}.check()) {
			return false;
		}
		return true;
	}
}
