/*
 * Holds one posted requirement or supply entry in private fields behind getters and setters: the
 * issuer name, the add and update dates as strings, two region ids, a customer id, and the
 * requirement, supply and recruitment texts. Only getAddDate does more than return its field;
 * every other accessor passes its value through unchanged.
 */
package com.fendenix.bean;

/**
 * 发布需求和发布供应实体类
 * 
 * 
 */
public class RequireSupplyBean {

	/**
	 * 发布者姓名
	 */
	private String issuerName;

	/**
	 * 添加日期
	 */
	private String addDate;

	private int offerRegionId;

	private int customerId;

	/**
	 * 需求说明
	 */
	private String requirement;
	/**
	 * 供应说明
	 */

	private String supply;

	private String recruitment;

	private int regionId;

	private String updateDate;

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getAddDate() {
		// Cuts addDate to its first 10 characters and writes the result back into the field, so
		// later calls see the shortened text; e.g. "abcdefghijKLM" becomes "abcdefghij", and
		// anything of 10 characters or fewer is returned as is. setAddDate must have stored a
		// non-null value first, or length() throws NullPointerException.
		if (addDate.length() > 10) {
			addDate = addDate.substring(0, 10);
		}
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public int getOfferRegionId() {
		return offerRegionId;
	}

	public void setOfferRegionId(int offerRegionId) {
		this.offerRegionId = offerRegionId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getSupply() {
		return supply;
	}

	public void setSupply(String supply) {
		this.supply = supply;
	}

	public String getRecruitment() {
		return recruitment;
	}

	public void setRecruitment(String recruitment) {
		this.recruitment = recruitment;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setUpdateDate(String UpdateDate) {
		this.updateDate = UpdateDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

}
