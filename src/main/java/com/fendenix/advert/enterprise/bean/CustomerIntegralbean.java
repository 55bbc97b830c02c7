/*
 * Holds one customer's points state, meaning remaining, consumed and total points, today's earned
 * points and play count, and two grades, plus a name and photo URL. Every field is public and also
 * has a getter and setter. Either path reads and writes the same value.
 */
package com.fendenix.advert.enterprise.bean;

import java.io.Serializable;

public class CustomerIntegralbean implements Serializable{

	/**
	 * The fixed serialVersionUID must stay unchanged for instances serialized earlier to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1750778447903458396L;
	public int CustomerId;
	public int RemainingIntegral;
	public int ConsumptionIntegral;
	public int SameDayScoreIntegral;
	public int SameDayPlayCount;
	/**
	 * IsAccept is an int flag, not a boolean, and its allowed values are not defined here.
	 */
	public int IsAccept;
	public int Grade;
	/**
	 * TotalIntegral is stored separately, and nothing here derives it from RemainingIntegral plus
	 * ConsumptionIntegral.
	 */
	public int TotalIntegral;
	public int IntegralGrade;
	/**
	 * trueName and photoUrl start lower-case, unlike the other fields. Their setters therefore
	 * need this. to assign them, while the capitalized fields are assigned without it because the
	 * parameter names differ in case.
	 */
	public String trueName;
	public String photoUrl;
	
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public int getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}
	public int getRemainingIntegral() {
		return RemainingIntegral;
	}
	public void setRemainingIntegral(int remainingIntegral) {
		RemainingIntegral = remainingIntegral;
	}
	public int getConsumptionIntegral() {
		return ConsumptionIntegral;
	}
	public void setConsumptionIntegral(int consumptionIntegral) {
		ConsumptionIntegral = consumptionIntegral;
	}
	public int getSameDayScoreIntegral() {
		return SameDayScoreIntegral;
	}
	public void setSameDayScoreIntegral(int sameDayScoreIntegral) {
		SameDayScoreIntegral = sameDayScoreIntegral;
	}
	public int getSameDayPlayCount() {
		return SameDayPlayCount;
	}
	public void setSameDayPlayCount(int sameDayPlayCount) {
		SameDayPlayCount = sameDayPlayCount;
	}
	public int getIsAccept() {
		return IsAccept;
	}
	public void setIsAccept(int isAccept) {
		IsAccept = isAccept;
	}
	public int getGrade() {
		return Grade;
	}
	public void setGrade(int grade) {
		Grade = grade;
	}
	public int getTotalIntegral() {
		return TotalIntegral;
	}
	public void setTotalIntegral(int totalIntegral) {
		TotalIntegral = totalIntegral;
	}
	public int getIntegralGrade() {
		return IntegralGrade;
	}
	public void setIntegralGrade(int integralGrade) {
		IntegralGrade = integralGrade;
	}
	

}
