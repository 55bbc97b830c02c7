/*
 * Manager record that the add screen parses from the validate reply; its Id is sent by delete
 * requests.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

/**
 * @描述：	成交处管理员
 */
public class ExchangeManagerBean extends BaseBean {

	public String Name;
	public String Phone;
    public String PictureUrl;
    public int Id;
    public int ExchangeAddressCount;
}
