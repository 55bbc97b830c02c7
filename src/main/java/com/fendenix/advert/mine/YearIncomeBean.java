/*
 * Plain data holder pairing a display label Text with an integer Value, with everything else
 * inherited from BaseBean.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

/**
 * @ClassName: YearIncomeBean
 * @Description: 年度收入模型
 */
public class YearIncomeBean extends BaseBean {

	private static final long serialVersionUID = -8191360048140328195L;
    public String Text;
    public int Value;


}
