/*
 * Data bean extending BaseBean with four public double balance fields.
 */
package com.fendenix.advert.main.mine;

import com.mz.platform.base.BaseBean;

public class AccountTotalBean extends BaseBean{

	private static final long serialVersionUID = 3194460731428253013L;
	public double SilverIntegral;
	public double GoldIntegral;
	public double BarterCode;
	public double CashIntegral;
}
