/*
 * Holds one yearly consume record: year, consecutive years, earned integral, status and integral
 * standard.
 */
package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

public class ConsumeRecordlistBean extends BaseBean {
    private static final long serialVersionUID = -3645499471963004971L;
    public int Year;
    public int ConsecutiveYear;
    public double EarnIntegral;
    public int Status;
    public double IntegralStandard;
}
