/*
 * Holds one business-card entry as strings behind getters and setters, plus public string
 * constants whose values repeat the field names, for example CARDID is "CardId". Every field
 * starts as "" except Tag, which starts as "0", so the getters return non-null text until a setter
 * stores null.
 */
package com.fendenix.bean;

public class RemendInfo {
	public final static String CARDID = "CardId";
	public final static String CARDUSERNAME = "CardUserName";
	public final static String CARDCOMPANY = "CardCompany";
	public final static String CARDJOB = "CardJob";
	public final static String CREATEDATE = "CreateDate";
	public final static String CARDIMAGE = "CardImage";
	public final static String CARDPHONE = "CardPhone";

	/**
	 * PEOPLE is lower-case "people", matching the field of that name, unlike the capitalised keys
	 * above.
	 */
	public final static String PEOPLE = "people";
	public final static String TAG = "Tag";

	String CardUserName = "";
	String CardCompany = "";
	String CardJob = "";
	String CreateDate = "";
	String CardImage = "";
	String CardPhone = "";
	/**
	 * customerId and NotAllCount0To11 have no matching key constant.
	 */
	String customerId = "";
	String CardId = "";
	String people = "";
	/**
	 * Tag starts as "0" rather than ""; getTag returns "0" until setTag runs.
	 */
	String Tag = "0";
	String NotAllCount0To11 = "";

	/**
	 * Stores the argument as given; passing null replaces the "" default.
	 */
	public void setNotAllCount0To11(String Str) {
		NotAllCount0To11 = Str;
	}

	public String getNotAllCount0To11() {
		return NotAllCount0To11;
	}

	public String getCardUserName() {
		return CardUserName;
	}

	public void setCardUserName(String cardUserName) {
		CardUserName = cardUserName;
	}

	public String getCardCompany() {
		return CardCompany;
	}

	public void setCardCompany(String cardCompany) {
		CardCompany = cardCompany;
	}

	public String getCardJob() {
		return CardJob;
	}

	public void setCardJob(String cardJob) {
		CardJob = cardJob;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getCardImage() {
		return CardImage;
	}

	public void setCardImage(String cardImage) {
		CardImage = cardImage;
	}

	public String getCardPhone() {
		return CardPhone;
	}

	public void setCardPhone(String cardPhone) {
		CardPhone = cardPhone;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String Tag) {
		this.Tag = Tag;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getCardId() {
		return CardId;
	}

	public void setCardId(String cardId) {
		CardId = cardId;
	}
}
