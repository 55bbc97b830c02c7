/*
 * Describes a goods item sold through a direct advert, with its category, pictures, verification
 * state, owner enterprise, stock, unit price and postage type.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

public class DirectGoodsBean extends BaseBean{
	public int Id;
	/**
	 * CategoryId and PostageType start at -1, which leaves 0 free as a real value, such as the
	 * merchant-pays postage type.
	 */
	public int CategoryId = -1;
	public String Name;
	public String PictureUrl;
	public String Describe;
	public List<PictureBean> Pictures;
	public int Isverify;
	public String CheckRemark;
	public int EnterpriseId;
	public String EnterpriseName;
	public long Stock;
	public double UnitPrice;
	/**
	 * 0 商家承担 1买家包邮
	 */
	public int PostageType = -1;
	public String SubmitVerifyTime;
	public String VerifyTime;
	public int BusinessCardId;
	public List<Integer> PictureIds;
}
