/*
 * One row of the user's mail order list as parsed from JSON, plus a local selection flag and a
 * check on the order's version number.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

/*** 我的邮购列表 **/
public class MyMailOrderListItemBean extends BaseBean
{

    private static final long serialVersionUID = -3241973546209791017L;
    public long OrderCode;//订单号
    public long OrgCode;// 企业code

    public String OrgName;// 企业名称

    public String RemainingTime;// 支付剩余时间

    public int Status;//企业订单状态

    public List<Products> Products;
    public boolean isSelected = false;//是否被选中

    public long PayCode;

    /** 价格 **/
    public double CashAmount; //总额（现金）
    public double SilverAmount;
    /** 是否包邮 1 包邮 2 不包邮 **/
    public int PostageFlag;
    /** 邮费 **/
    public double Postage;

    /**
     * 版本号
     **/
    public String VersionNo;

    /**
     * 版本号是否不低于4.0，无法解析时视为是
     **/
    public boolean isUp4_0()
    {
        // Starts as true, so any parse failure, including a null VersionNo, counts as 4.0 or
        // above.
        boolean isUp = true;
        try
        {
            double no = Double.parseDouble(VersionNo);
            // The negated comparison also turns NaN into false. "4.0" gives true and "3.5" gives
            // false; "abc" throws, is caught, and stays true. The threshold just below 4 allows
            // for rounding.
            if (!(no >= 3.999999999))
            {
                isUp = false;
            }

        } catch (Exception e)
        {
        }

        return isUp;
    }
}
