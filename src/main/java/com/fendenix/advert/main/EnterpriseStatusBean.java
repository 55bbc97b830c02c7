/*
 * Holds an enterprise's status code and id, its VIP, silver, gold and direct flags, and a
 * created-gold value.
 */
package com.fendenix.advert.main;

public class EnterpriseStatusBean {
	public boolean IsDirect;
	public int EnterpriseStatus;
	public int EnterpriseId;
	public boolean IsVip;
	public boolean IsSilver;
	public boolean IsGold;
	public int EnterpriseCreatedGold;
}
