package com.mz.mall.enterprise.productdetail;

import com.mz.platform.base.BaseBean;

/**
 * 商城 商品详情 规格bean
 */
public class SpecsBean extends BaseBean{
	
	
	 /**
	  * ProductFragment.setData sums OnhandQty into total stock and TransQty into the sold count.
	  */
	 private static final long serialVersionUID = 1L;
	/**
	 * 规格名称
	 */
	 public String ProductSpec;
	
	 /**
	  * 规格单价
	  */
	 public double UnitPrice;
	 
	 /**
	  * 规格库存
	  */
	 public int OnhandQty;
	 
	 /** 成交数量*/
	 public int TransQty;
	 
	 /** 是否被选中*/
	 public boolean IsChecked;

}
