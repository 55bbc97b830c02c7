/*
 * Holds a customer's integral figures (TotalIntegral, RemainingIntegral, ConsumptionIntegral,
 * SameDayScoreIntegral) together with true name, photo URL, Grade, IntegralGrade, IsAccept and
 * SameDayPlayCount. Each value is read and written through a plain getter/setter pair that stores
 * or returns the field unchanged. The class is Serializable, so an instance can travel whole
 * wherever Java serialization is used.
 */
package com.fendenix.bean;

import java.io.Serializable;

public class CustomerIntegralbean implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
	 * as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = -1750778447903458396L;
	
	/**
	 * Fields have package access, so other classes in com.fendenix.bean can read them without the
	 * accessors.
	 */
	String trueName;
	 
	String photoUrl;
	int ConsumptionIntegral;
	int CustomerId;
	int Grade;
	int IntegralGrade;
	/**
	 * IsAccept is kept as an int, not a boolean, and its accessors keep that type.
	 */
	int IsAccept;
	int RemainingIntegral;
	int SameDayPlayCount;
	int SameDayScoreIntegral;
	int TotalIntegral;
	
	public String getTrueName()
	{
		return trueName;
	}
	public void setTrueName(String trueName)
	{
		this.trueName = trueName;
	}
	public String getPhotoUrl()
	{
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl)
	{
		this.photoUrl = photoUrl;
	}
	public int getCustomerId()
	{
		return CustomerId;
	}
	/**
	 * Setter parameters differ from the fields only in letter case, so the assignment needs no
	 * this prefix.
	 */
	public void setCustomerId(int customerId)
	{
		CustomerId = customerId;
	}
	public int getRemainingIntegral()
	{
		return RemainingIntegral;
	}
	public void setRemainingIntegral(int remainingIntegral)
	{
		RemainingIntegral = remainingIntegral;
	}
	public int getConsumptionIntegral()
	{
		return ConsumptionIntegral;
	}
	public void setConsumptionIntegral(int consumptionIntegral)
	{
		ConsumptionIntegral = consumptionIntegral;
	}
	public int getSameDayScoreIntegral()
	{
		return SameDayScoreIntegral;
	}
	public void setSameDayScoreIntegral(int sameDayScoreIntegral)
	{
		SameDayScoreIntegral = sameDayScoreIntegral;
	}
	public int getSameDayPlayCount()
	{
		return SameDayPlayCount;
	}
	public void setSameDayPlayCount(int sameDayPlayCount)
	{
		SameDayPlayCount = sameDayPlayCount;
	}
	public int getIsAccept()
	{
		return IsAccept;
	}
	public void setIsAccept(int isAccept)
	{
		IsAccept = isAccept;
	}
	public int getGrade()
	{
		return Grade;
	}
	public void setGrade(int grade)
	{
		Grade = grade;
	}
	public int getTotalIntegral()
	{
		return TotalIntegral;
	}
	public void setTotalIntegral(int totalIntegral)
	{
		TotalIntegral = totalIntegral;
	}
	public int getIntegralGrade()
	{
		return IntegralGrade;
	}
	public void setIntegralGrade(int integralGrade)
	{
		IntegralGrade = integralGrade;
	}
}
