/*
 * Holds an organisation's code, name, phone number and service phone lines, filled by Gson from
 * the consult snapshot response.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class ConsultSnapBean extends BaseBean {

	public long OrgCode;
	public String OrgName;
	public ArrayList<String> ServiceLines;
	public String OrgTel;
}
