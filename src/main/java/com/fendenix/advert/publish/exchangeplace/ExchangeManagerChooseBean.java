/*
 * Plain data holder for a manager entry with picture, contact details and enabled and checked
 * flags.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

/**
 * @描述：	成交处名片选择类
 */
public class ExchangeManagerChooseBean extends BaseBean {
	public String PictureUrl;
    public String Name;
    public int Id;
    public String Phone;
    public String PictureId;
    public boolean isEnable;
    public boolean isCheck;
}
