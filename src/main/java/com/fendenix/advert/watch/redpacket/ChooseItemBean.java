/*
 * Holds one selectable choice: numeric and string ids, name, checked flag and extra data.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

/**
 * 选择项Bean
 */

public class ChooseItemBean extends BaseBean {
	
	public int id;
	public String stringId;
	public String name;
	public boolean isCheck;
	public String extraData;
}
