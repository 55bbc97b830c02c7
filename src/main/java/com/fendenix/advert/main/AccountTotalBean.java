/*
 * Carries four account balance totals; the silver one is a whole number and the other three are
 * doubles.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class AccountTotalBean extends BaseBean {
    private static final long serialVersionUID = 3194460731428253013L;
    public double BarterCode;
    public double CashIntegral;
    public double GoldIntegral;
    public long SilverIntegral;
}
