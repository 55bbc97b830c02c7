/*
 * Holds one "other income" record: task name and type, account, amount, customer id, time and
 * remark, with a fixed serialVersionUID.
 */
package com.fendenix.advert.mine.money;

import com.mz.platform.base.BaseBean;

public class OtherIncomeBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    public String MessionName;
    public int MessionType;
    public String Account;
    public double  Amount ;                           // 金额
    public int CustomerId;
    public String Time;
    public String Comment;                          //备注


}
