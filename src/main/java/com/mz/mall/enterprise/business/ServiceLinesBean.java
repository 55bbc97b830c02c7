/*
 * Holds the mall's service hotline numbers. The consult screen shows and dials only the first one.
 */
package com.mz.mall.enterprise.business;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class ServiceLinesBean extends BaseBean {
	private static final long serialVersionUID = 4058293491811366577L;
	public ArrayList<String>  	HotLines; // 服务热线
}
