package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseBean;

/**
 * 
 * Title：GoldProductBean
 * Description：黄金超市产品信息
 */
public class GoldProductBean extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after field changes.
	 */
	private static final long serialVersionUID = 6444111952534308346L;
	public long ProductCode;		//产品编码
	public String ProductName;		//产品名称
	public String PicUrl;			//产品图片地址
	public double MinPrice;			//成本价
	public int TransQty;			//交易量
	public int LocaleFlag;			//位置标志：0保留， 1同城
	public int PostFlag;			//物流标志：0保留， 1免邮

}
