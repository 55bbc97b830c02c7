/*
 * Plain holder of user account fields, all public and read directly; serialVersionUID fixes the
 * serialized form's version.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

public class MyMineInfoBean  extends BaseBean
{
    private static final long serialVersionUID = 1L;
    public String UserAccount;
    public String PhotoUrl;

    public double BarterCode;
    public int SetPayPwdStatus;
    public boolean IsPhoneVerified;
    public int CollectCount;

    public long UserCode;
    public String UserName;
}
