/*
 * Result of a login: Status, customer, enterprise and organization ids, business card ids, plus
 * Relation, IsPay, Grade, WhetherPerfectInformation.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class LoginBean extends BaseBean {

	public int Status;
	
	public int EnterpriseId;

	public int OrganizationId;

	public int WhetherPerfectInformation;

	public List<Integer> BusinessCardIds;

	public int Relation;

	public String EnterpriseName;

	public int IsPay;

	public int Grade;

	public int CustomerId;

}
