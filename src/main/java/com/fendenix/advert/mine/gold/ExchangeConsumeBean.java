/*
 * Holds one exchange or consumption record as public fields: gold amounts and monthly totals,
 * points, names, picture URL, record time and type.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

public class ExchangeConsumeBean extends BaseBean
{
    private static final long serialVersionUID = 1L;
    public double GoldNumber;
    public long Integral;
    public double MonthFrozenGold;
    public double MonthTotalGold;
    public String Name;
    public String PictureUrl;
    public String RecordTime;
    public String SuperName;
    public int Type;
    public String TypeName;
}
