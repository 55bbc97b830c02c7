/*
 * A product offered for purchase, with stock, price, description, pictures and postage type. It
 * also has two client-side fields for the delivery-form screen.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.ArrayList;

public class ProductSelectBean  extends BaseBean{

	private static final long serialVersionUID = 1L;
	public int Id;
	public String PictureUrl;
	public String Name;
	public int Stock;
	public double  UnitPrice;
	public String Describe;
	public String SubmitVerifyTime;
	
	public ArrayList<PictureBean> Pictures;
	public String EnterpriseId;
	public  int  PostageType;
	//用于首页 填写配送信息界面
	
	public boolean isSelect =false;//是否被选中购买
	/**
	 * This starts at 0 and isSelect starts false, so a new entry counts as not chosen until the
	 * screen sets them.
	 */
	public int totalBuyNum=0;//购买商品数量
	
	
}
