/*
 * A logistics company for mail orders: its code and display name.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

/** 邮购 物流公司 **/
public class MyMailOrderLogisticsCompanyBean extends BaseBean
{
    private static final long serialVersionUID = -3278806556325497683L;
    public int Code;// 物流公司Code
    public String Name;// 物流公司名字
}
