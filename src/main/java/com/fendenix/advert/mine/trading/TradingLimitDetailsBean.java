/*
 * Serializable value holder for one quota history record. It keeps the record time as a string, an
 * amount, a numeric type code with its display name, a name and a picture URL. Beyond the two
 * constructors, getters and setters it has no logic.
 */
package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseBean;

public class TradingLimitDetailsBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String RecordTime;
	private double Number;
	/**
	 * Type holds the numeric code and TypeName the text shown for it. The two are set
	 * independently, and nothing here keeps them consistent.
	 */
	private int Type;
	private String TypeName;
	private String Name;
	private String PictureUrl;
	
	public TradingLimitDetailsBean(){
		
	}
	public TradingLimitDetailsBean(String RecordTime,double Number,int Type,String TypeName,String Name,String PictureUrl){
		this.RecordTime=RecordTime;
		this.Number=Number;
		this.Type=Type;
		this.TypeName=TypeName;
		this.Name=Name;
		this.PictureUrl=PictureUrl;
	}
	
	public String getName() {
		return Name;
	}

	public double getNumber() {
		return Number;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public String getRecordTime() {
		return RecordTime;
	}
	public int getType() {
		return Type;
	}

	public String getTypeName() {
		return TypeName;
	}
	
	public void setName(String name) {
		Name = name;
	}

	public void setNumber(double number) {
		Number = number;
	}

	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}
	public void setType(int type) {
		Type = type;
	}
	
	public void setTypeName(String s) {
		TypeName = s;
	}
}
