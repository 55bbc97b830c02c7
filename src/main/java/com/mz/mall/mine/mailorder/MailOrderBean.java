package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

/**
 * One mail order with product, price, postage, status and the remind and delay flags. isSelected
 * starts false.
 */
public class MailOrderBean extends BaseBean
{
	private static final long serialVersionUID = -3241973546209791017L;
	 
	/*是否已被选中*/
	public boolean isSelected = false;
	/*机构代码*/
	public int OrgCode;
	/*机构名称*/
	public String OrgName;
	/*订单代码*/
	public long OrderCode;
	/*产品代码*/
    public long ProductCode;
    /*产品图片*/
    public String PicUrl;
    /*产品名称*/
    public String ProductName;
    /*产品规格*/
    public String ProductSpec;
    /*数量*/
    public int Qty;
    /*单价*/
    public double UnitPrice;
    /*金额*/
    public double TotalPrice;
    /*运费*/
    public double Postage;
    /*状态*/
    public int Status;
    /*退货金额*/
	public double ReturnAmount;
	/*剩余时间*/
    public String RemainingTime;
    /*是否可催单*/
	public boolean CanRemind;
	/*是否可延迟收货*/
	public boolean CanDelay;
}
