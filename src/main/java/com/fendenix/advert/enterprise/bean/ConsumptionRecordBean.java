/*
 * Holds one points consumption record and exposes it through getter and setter pairs over
 * package-private fields.
 */
package com.fendenix.advert.enterprise.bean;

import java.io.Serializable;

public class ConsumptionRecordBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields have no access modifier, so only code in this package can reach them directly;
	 * other code must go through the accessors.
	 */
	int Id;
	int EnterpriseId;
	int RecordType;
	int ConsumptionIntegral;
	/**
	 * RecordTime is kept as a string, and nothing here parses it or checks its format.
	 */
	String RecordTime;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getEnterpriseId() {
		return EnterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		EnterpriseId = enterpriseId;
	}

	public int getRecordType() {
		return RecordType;
	}

	public void setRecordType(int recordType) {
		RecordType = recordType;
	}

	public int getConsumptionIntegral() {
		return ConsumptionIntegral;
	}

	public void setConsumptionIntegral(int consumptionIntegral) {
		ConsumptionIntegral = consumptionIntegral;
	}

	public String getRecordTime() {
		return RecordTime;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}

}
