/*
 * Holds one business card's fields as a mutable, Serializable record and converts it to and from
 * SQL row text. toString(int) builds the column list and quoted values for the tail of an INSERT
 * statement, and toUpdateString builds the comma-separated assignments for an UPDATE. toBean reads
 * a Cursor row back into a new instance using many of the same column names. Several column names
 * differ from their fields, such as microblog, favorite, userid and chgaddress. Every String value
 * written into SQL passes through escape, and depthClone copies an instance by a round trip
 * through Java serialization.
 */
package com.fendenix.bean;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 名片信息
 */
public class CardInfoBean implements Serializable
{
	/**
	 * Fixed so that depthClone and any other serialization keep reading and writing the same
	 * stream form when fields are edited, instead of relying on a compiler-computed UID.
	 */
	private static final long serialVersionUID = -8534844170998963067L;
	
	/**
	 * Public and assigned directly; no method in this class sets or reads it, and it is not part
	 * of either SQL string.
	 */
	public boolean dirty = false;//是否已修改
	/**
	 * Holds an int code rather than a boolean; isChangeFlag and getChangeFlag both return it
	 * unchanged.
	 */
	private int changeFlag;// 更改内容
	private int customerId;
	private int templateId;// 模板ID
	/**
	 * The only identifier held as a String, so it has no numeric default and stays null until set;
	 * escape then writes it as the text null.
	 */
	private String categoryId;// 分类ID
    private int businessCardType;//名片类型
    private int businessCardId;// 名片ID
    /**
     * Has no initializer, unlike most text fields, so a bean that never had a URL set writes
     * 'null' into the photoUrl column.
     */
    private String photoUrl;// 用户头像地址
    private String trueName = "";// 用户名称
    /**
     * Written and read under the column name namePinYin in all three conversions.
     */
    private String namePinYin = "";// 名称拼音
    private String job = "";// 职务
    private String phone = "";// 手机
    private String tel = "";// 电话
    private String email = "";// 邮箱
    private String address = "";// 用户地址		
    private String company = "";// 所在公司名称
	private String dept = "";// 部门
    private String companyIntroduction = "";// 公司名称简介
    private String fax = "";// 传真
    private String QQ = "";// QQ
    private String url = "";// 个人主页
    private String MSN = "";// MSN
    private String city = "";// 所在地
    private String industry = "";// 行业
    private String religion = "";// 宗教信仰
    private String interest = "";// 个人爱好
    private String relationship = "";// 人际关系
    /**
     * Stored under the column name favorite, not favoriteTopic, in both the insert and update
     * strings.
     */
    private String favoriteTopic = "";// 喜好话题
    /**
     * Written to the faith column by both SQL builders; toBean does not read it, so a bean built
     * from a cursor keeps the empty default here.
     */
    private String faith = "";// 精神信仰
    private String taboo = "";// 谈话禁区
    private String homeAddress = "";// 家庭住址
    private String sex = "";// 性别
    private String birthday = "";// 生日
    private String memorialDay = "";// 纪念日
    private String motto = "";// 座右铭
    private String lifeDream = "";// 终身梦想
    private String requirement = "";// 想找
    private String supply = "";// 能提供
    private String recruitment = "";// 招聘职位
    private String microBlog = "";// 微博
    private String microMsg = "";// 微信
    private String blog = "";// 博客
    /**
     * Its column is spelled socialposition in the insert text and in toBean, and socialPosition in
     * the update text.
     */
    private String socialPosition = "";
    /**
     * Kept only in memory, like time, exchangeState and applyStatus: none of these appear in the
     * SQL strings or in toBean.
     */
    private String type;
    private int exchangeState;//交换要求
    private String time;

    public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	private int applyStatus;
    
    public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	private String enterpriseName;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBb() {
		return bb;
	}
	public void setBb(String bb) {
		this.bb = bb;
	}
	private String bb;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Boxed, so unlike the int identifiers it can be null; it is not written to or read from SQL
	 * here.
	 */
	private Integer phoneId;

	public Integer getPhoneId() {
		return phoneId;
	}
	public void setPhoneId(Integer phoneId) {
		this.phoneId = phoneId;
	}

	/**
	 * Read through getSuccessExchanged, not an is-prefixed getter; defaults to false.
	 */
	private  boolean isSuccessExchanged;//交换名片时的标记(是否交换成功)
    
    public boolean getSuccessExchanged() {
		return isSuccessExchanged;
	}
	public void setSuccessExchanged(boolean isSuccessExchanged) {
		this.isSuccessExchanged = isSuccessExchanged;
	}
	public int getExchangeState() {
		return exchangeState;
	}
	public void setExchangeState(int exchangeState) {
		this.exchangeState = exchangeState;
	}
	public void setEnterpriseId(int enterpriseId){
    	this.enterpriseId = enterpriseId;
    }
    public int getEnterpriseId(){
    	return enterpriseId;
    }
    /**
     * Defaults to 0, so a bean never given an enterprise writes '0' to the EnterpriseId column.
     */
    private int enterpriseId = 0;
    
    /**
     * Written to and read from the column Extend, with a capital E.
     */
    private String extend = "";
	public void setExtend(String extend)
	{
		this.extend = extend;
	}

	public String getExtend()
	{
		return extend;
	}

   //更新日期
   private String updatedDate = "";
	/**
	 * The value goes to the UpdatedDate column on insert and to updatedDate on update.
	 */
	public void setUpdatedDate(String updatedDate)
	{
		this.updatedDate = updatedDate;
	}

	public String getUpdatedDate()
	{
		return updatedDate;
	}
	public void setNamePinYin(String namePinYin)
	{
		this.namePinYin = namePinYin;
	}

	public String getNamePinYin()
	{
		return namePinYin;
	}
	/**
	 * Stored in the column userid on insert and in toBean, and as userID in the update string.
	 */
	private String userID = "";//用户身份
   public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getUserID()
	{
		return userID;
	}
	private String activityField = "";// 活动领域
	public void setActivityField(String activityField)
	{
		this.activityField = activityField;
	}

	public String getActivityField()
	{
		return activityField;
	}
	private String activityPhone = "";// 活动手机
	public void setActivityPhone(String activityPhone)
	{
		this.activityPhone = activityPhone;
	}

	public String getActivityPhone()
	{
		return activityPhone;
	}
	private String activityTel = "";// 活动电话
	public void setActivityTel(String activityTel)
	{
		this.activityTel = activityTel;
	}

	public String getActivityTel()
	{
		return activityTel;
	}
	private String activityCompany = "";// 活动单位名称
	public void setActivityCompany(String activityCompany)
	{
		this.activityCompany = activityCompany;
	}

	public String getActivityCompany()
	{
		return activityCompany;
	}
	private String activityCompanyIntroduction = "";// 活动单位介绍
	public void setActivityCompanyIntroduction(String activityCompanyIntroduction)
	{
		this.activityCompanyIntroduction = activityCompanyIntroduction;
	}

	public String getActivityCompanyIntroduction()
	{
		return activityCompanyIntroduction;
	}
	
	public void setTemplateId(int templateId)
	{
		this.templateId = templateId;
	}

	public int getTemplateId()
	{
		return templateId;
	}
	
	public void setPhotoUrl(String photoUrl)
	{
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl()
	{
		return photoUrl;
	}

	/**
	 * Kept in memory only: no SQL builder or toBean touches it, so a bean loaded from a cursor has
	 * a null photo.
	 */
	private Bitmap photo;// 个人头像

	public void setPictureCard(String pictureCard)
	{
		this.pictureCard = pictureCard;
	}

	public String getPictureCard()
	{
		return pictureCard;
	}
	/**
	 * Written to PictureCard by both SQL builders but not read by toBean, so beans from a cursor
	 * keep null here, as does backPictureCard.
	 */
	private String pictureCard;

	public void setBackPictureCard(String backPictureCard)
	{
		this.backPictureCard = backPictureCard;
	}

	public String getBackPictureCard()
	{
		return backPictureCard;
	}
	private String backPictureCard;

	/**
	 * Returns the same int as getChangeFlag despite the boolean-style name.
	 */
	public int isChangeFlag() {
		return changeFlag;
	}
	public void setChangeFlag(int changeFlag) {
		this.changeFlag = changeFlag;
	}
	public int getChangeFlag() {
		return changeFlag;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public int getBusinessCardType() {
		return businessCardType;
	}
	public void setBusinessCardType(int businessCardType) {
		this.businessCardType = businessCardType;
	}
	
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	
	public String getMicroBlog() {
		return microBlog;
	}
	public void setMicroBlog(String microBlog) {
		this.microBlog = microBlog;
	}
	public String getMicroMsg() {
		return microMsg;
	}
	public void setMicroMsg(String microMsg) {
		this.microMsg = microMsg;
	}

	public String getBlog() {
		return blog;
	}
	public void setBlog(String blog) {
		this.blog = blog;
	}
	public String getSocialPosition() {
		return socialPosition;
	}
	public void setSocialPosition(String socialPosition) {
		this.socialPosition = socialPosition;
	}
	
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getBusinessCardId() {
		return businessCardId;
	}
	public void setBusinessCardId(int businessCardId) {
		this.businessCardId = businessCardId;
	}

	public Bitmap getPhoto() {
		return photo;
	}
	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompanyIntroduction() {
		return companyIntroduction;
	}
	public void setCompanyIntroduction(String companyIntroduction) {
		this.companyIntroduction = companyIntroduction;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMSN() {
		return MSN;
	}
	public void setMSN(String mSN) {
		MSN = mSN;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public String getTaboo() {
		return taboo;
	}
	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getMemorialDay() {
		return memorialDay;
	}
	public void setMemorialDay(String memorialDay) {
		this.memorialDay = memorialDay;
	}
	public String getMotto() {
		return motto;
	}
	public void setMotto(String motto) {
		this.motto = motto;
	}
	public String getLifeDream() {
		return lifeDream;
	}
	public void setLifeDream(String lifeDream) {
		this.lifeDream = lifeDream;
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
	
	public String getReligion() {
		return religion;
	}
	public void setReligion(String religion) {
		this.religion = religion;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}

	/**
	 * These three fields map to the columns chgadddate, chgaddress and chgtype in every
	 * conversion.
	 */
	private String chgAddDate = "";
	private String chgAddAddress = "";
	private String chgType = "";
	public void setChgAddDate(String chgAddDate)
	{
		this.chgAddDate = chgAddDate;
	}

	public String getChgAddDate()
	{
		return chgAddDate;
	}
	public void setChgAddAddress(String chgAddAddress)
	{
		this.chgAddAddress = chgAddAddress;
	}

	public String getChgAddAddress()
	{
		return chgAddAddress;
	}

	public void setChgType(String chgType)
	{
		this.chgType = chgType;
	}

	public String getChgType()
	{
		return chgType;
	}

	/**
     * 查看大头贴
     */
    private int SharkTag; // 是否查看过当前名片的标记
	/**
	 * Plain accessor for the int marker above; SharkTag is not written into either SQL string.
	 */
	public int getSharkTag() {
		return SharkTag;
	}

	public void setSharkTag(int sharkTag) {
		SharkTag = sharkTag;
	}
	
	// 转义单引号，避免值中的引号破坏拼接的SQL
	private static String escape(String value) {
		// String.valueOf maps a null field to the four-letter text null, so null fields are stored
		// as that word, not SQL NULL. Each single quote is doubled so the value stays inside its
		// quoted literal, e.g. O'Brien becomes O''Brien and is written as 'O''Brien'.
		return String.valueOf(value).replace("'", "''");
	}
    
    @Override
	public String toString() {
		// Uses cid 0, so the insert text ends with ,0) as its last value.
		return toString(0);
	}
	
	/**
	 * Pairs a parenthesised column list with a values(...) list in the same order, so a new field
	 * must be added at the same position in both halves or every later value shifts to the wrong
	 * column. Each value is wrapped in single quotes, ints included, except cid, which is appended
	 * bare. For example, customerId 5, templateId 2 and cid 7 give (customerId,templateId,...,cid)
	 * values('5','2',...,7). String values are escaped; int values need no escaping because they
	 * cannot contain quotes.
	 */
	public String toString(int cid) {
    	return "(customerId," +
    			"templateId," +
    			"categoryId," +
    			"businessCardId," +
    			"photoUrl," +
    			"trueName," +
    			"namePinYin," +
    			"job," +
    			"phone," +
    			"tel," +
    			"email," +
    			"address," +
    			"company," +
    			"companyIntroduction," +
    			"fax," +
    			"QQ," +
    			"url," +
    			"MSN," +
    			"city," +
    			"industry," +
    			"religion," +
    			"interest," +
    			"relationship," +
    			"taboo," +
    			"homeAddress," +
    			"sex," +
    			"birthday," +
    			"memorialDay," +
    			"motto," +
    			"lifeDream," +
    			"requirement," +
    			"supply," +
    			"recruitment," +
    			"microblog," +
    			"micromsg," +
    			"blog," +
    			"favorite," +
    			"faith," +
    			"userid," +
    			"activityField," +
    			"activityPhone," +
    			"activityTel," +
    			"activityCompany," +
    			"activityCompanyIntroduction," +
    			"socialposition," +
    			"UpdatedDate," +
    			"PictureCard," +
    			"BackPictureCard," +
    			"chgadddate," +
    			"chgaddress," +
    			"chgtype," +
    			"BusinessCardType," +
    			"Extend," +
    			"EnterpriseId," +
    			"cid) values('" +
    			customerId + "'," +
    			"'" + templateId + "'," +
    			"'" + escape(categoryId) + "'," +
    			"'" + businessCardId + "'," +
    			"'" + escape(photoUrl) + "'," +
    			"'" + escape(trueName) + "'," +
    			"'" + escape(namePinYin) + "'," +
    			"'" + escape(job) + "'," +
    			"'" + escape(phone) + "'," +
    			"'" + escape(tel) + "'," +
    			"'" + escape(email) + "'," +
    			"'" + escape(address) + "'," +
    			"'" + escape(company) + "'," +
    			"'" + escape(companyIntroduction) + "'," +
    			"'" + escape(fax) + "'," +
    			"'" + escape(QQ) + "'," +
    			"'" + escape(url) + "'," +
    			"'" + escape(MSN) + "'," +
    			"'" + escape(city) + "'," +
    			"'" + escape(industry) + "'," +
    			"'" + escape(religion) + "'," +
    			"'" + escape(interest) + "'," +
    			"'" + escape(relationship) + "'," +
    			"'" + escape(taboo) + "'," +
    			"'" + escape(homeAddress) + "'," +
    			"'" + escape(sex) + "'," +
    			"'" + escape(birthday) + "'," +
    			"'" + escape(memorialDay) + "'," +
    			"'" + escape(motto) + "'," +
    			"'" + escape(lifeDream) + "'," +
    			"'" + escape(requirement) + "'," +
    			"'" + escape(supply) + "'," +
    			"'" + escape(recruitment) + "'," +
    			"'" + escape(microBlog) + "'," +
    			"'" + escape(microMsg) + "'," +
    			"'" + escape(blog) + "'," +
    			"'" + escape(favoriteTopic) + "'," +
    			"'" + escape(faith) + "'," +
    			"'" + escape(userID) + "'," +
    			"'" + escape(activityField) + "'," +
    			"'" + escape(activityPhone) + "'," +
    			"'" + escape(activityTel) + "'," +
    			"'" + escape(activityCompany) + "'," +
    			"'" + escape(activityCompanyIntroduction) + "'," +
    			"'" + escape(socialPosition) + "'," +
    			"'" + escape(updatedDate) + "'," +
    			"'" + escape(pictureCard) + "'," +
    			"'" + escape(backPictureCard) + "'," +
    			"'" + escape(chgAddDate) + "'," +
    			"'" + escape(chgAddAddress) + "'," +
    			"'" + escape(chgType) + "'," +
    			"'" + businessCardType + "'," +
    			"'" + escape(extend) + "'," +
    			"'" + enterpriseId + "'," +
    			cid + ")";
    }
    
    /**
     * Builds only the comma-separated column='value' pairs, with no SET keyword and no WHERE
     * clause, so the caller must supply both. The pairs include customerId and businessCardId
     * themselves, so the row's key columns are also rewritten with the bean's values. For example,
     * trueName Li and job PM contribute trueName='Li',job='PM', to the result.
     */
    public String toUpdateString() {
    	// Int fields are quoted like text, matching the insert form, e.g. customerId 12 becomes
    	// customerId='12',.
    	String p_customerId = "customerId='" + customerId + "',";
    	String p_businessCardId = "businessCardId='" + businessCardId + "',";
        String p_categoryId = "categoryId='" + escape(categoryId) + "',";
        String p_trueName = "trueName='" + escape(trueName) + "',";
        String p_namePinYin = "namePinYin='" + escape(namePinYin) + "',";
        String p_job = "job='" + escape(job) + "',";
        String p_photoUrl = "photoUrl='" + escape(photoUrl) + "',";
        String p_phone = "phone='" + escape(phone) + "',";
        String p_tel = "tel='" + escape(tel) + "',";
        String p_email = "email='" + escape(email) + "',";
        String p_address = "address='" + escape(address) + "',";
        String p_company = "company='" + escape(company) + "',";
        String p_companyIntroduction = "companyIntroduction='" + escape(companyIntroduction) + "',";
        String p_fax = "fax='" + escape(fax) + "',";
        String p_QQ = "QQ='" + escape(QQ) + "',";
        String p_url = "url='" + escape(url) + "',";
        String p_MSN = "MSN='" + escape(MSN) + "',";
        String p_city = "city='" + escape(city) + "',";
        String p_industry = "industry='" + escape(industry) + "',";
        String p_religion = "religion='" + escape(religion) + "',";
        String p_interest = "interest='" + escape(interest) + "',";
        String p_relationship = "relationship='" + escape(relationship) + "',";
        String p_taboo = "taboo='" + escape(taboo) + "',";
        String p_homeAddress = "homeAddress='" + escape(homeAddress) + "',";
        String p_sex = "sex='" + escape(sex) + "',";
        String p_birthday = "birthday='" + escape(birthday) + "',";
        String p_memorialDay = "memorialDay='" + escape(memorialDay) + "',";
        String p_motto = "motto='" + escape(motto) + "',";
        String p_lifeDream = "lifeDream='" + escape(lifeDream) + "',";
        String p_requirement = "requirement='" + escape(requirement) + "',";
        String p_supply = "supply='" + escape(supply) + "',";
        String p_recruitment = "recruitment='" + escape(recruitment) + "',";
        String p_microBlog = "microBlog='" + escape(microBlog) + "',";
        String p_microMsg = "microMsg='" + escape(microMsg) + "',";
        String p_blog = "blog='" + escape(blog) + "',";
        // The field favoriteTopic maps to the column favorite, matching the insert string.
        String p_favoriteTopic = "favorite='" + escape(favoriteTopic) + "',";
        String p_faith = "faith='" + escape(faith) + "',";
        String p_userID = "userID='" + escape(userID) + "',";
        String p_activityField = "activityField='" + escape(activityField) + "',";
        String p_activityPhone = "activityPhone='" + escape(activityPhone) + "',";
        String p_activityTel = "activityTel='" + escape(activityTel) + "',";
        String p_activityCompany = "activityCompany='" + escape(activityCompany) + "',";
        String p_activityCompanyIntroduction = "activityCompanyIntroduction='" + escape(activityCompanyIntroduction) + "',";
        String p_updatedDate = "updatedDate='" + escape(updatedDate) + "',";
        String p_pictureCard = "PictureCard='" + escape(pictureCard) + "',";
        String p_backPictureCard = "BackPictureCard='" + escape(backPictureCard) + "',";
        String p_socialPosition = "socialPosition='" + escape(socialPosition) + "',";
        String p_chgAddDate = "chgadddate='" + escape(chgAddDate) + "',";
        String p_chgAddAddress = "chgaddress='" + escape(chgAddAddress) + "',";
        String p_chgType = "chgtype='" + escape(chgType) + "',";
        String p_businessCardType = "BusinessCardType='" + businessCardType + "',";
        String p_extend = "Extend='" + escape(extend) + "',";
        // The last pair has no trailing comma, so the concatenation below ends cleanly; a pair
        // appended after it needs a comma added to this one.
        String p_enterpriseId = "EnterpriseId='" + enterpriseId + "'";
    	// The order here only sets the order of the assignments in the text; unlike the insert
    	// string, it does not need to match any other list.
    	return p_customerId + 
    			p_businessCardId +
    			p_categoryId +
    			p_trueName +
    			p_namePinYin +
    			p_job +
    			p_photoUrl +
    			p_phone +
    			p_tel +
    			p_email +
    			p_address +
    			p_company +
    			p_companyIntroduction +
    			p_fax +
    			p_QQ +
    			p_url +
    			p_MSN +
    			p_city +
    			p_industry +
    			p_religion +
    			p_interest +
    			p_relationship +
    			p_taboo +
    			p_homeAddress +
    			p_sex +
    			p_birthday +
    			p_memorialDay +
    			p_motto +
    			p_lifeDream +
    			p_requirement +
    			p_supply +
    			p_recruitment +
    			p_microBlog +
    			p_microMsg +
    			p_blog +
    			p_favoriteTopic +
    			p_faith +
    			p_userID +
    			p_activityField +
    			p_activityPhone +
    			p_activityTel +
    			p_activityCompany +
    			p_activityCompanyIntroduction +
    			p_updatedDate +
    			p_pictureCard +
    			p_backPictureCard +
    			p_socialPosition +
    			p_chgAddDate +
    			p_chgAddAddress +
    			p_chgType +
    			p_businessCardType +
    			p_extend +
    			p_enterpriseId;
    }
    
    /**
     * Ignores the bean it is called on and returns a new instance filled from the cursor's current
     * row, so the caller must have moved the cursor to a valid row first. Each value is found by
     * column name through getColumnIndex on every call. Fields not read here, such as
     * favoriteTopic, faith, pictureCard, backPictureCard, type and time, keep their initial values
     * in the new bean.
     */
    public CardInfoBean toBean(Cursor cursor) {
		CardInfoBean info = new CardInfoBean();
		info.customerId = cursor.getInt(cursor
				.getColumnIndex("customerId"));
		info.templateId = cursor.getInt(cursor
				.getColumnIndex("templateId"));
		info.categoryId = cursor.getString(cursor
				.getColumnIndex("categoryId"));
		info.businessCardId = cursor.getInt(cursor
				.getColumnIndex("businessCardId"));
		info.photoUrl = cursor.getString(cursor
				.getColumnIndex("photoUrl"));
		info.trueName = cursor.getString(cursor
				.getColumnIndex("trueName"));
		info.namePinYin = cursor.getString(cursor
				.getColumnIndex("namePinYin"));
		info.job = cursor.getString(cursor
				.getColumnIndex("job"));
		info.phone = cursor.getString(cursor
				.getColumnIndex("phone"));
		info.tel = cursor.getString(cursor
				.getColumnIndex("tel"));
		info.email = cursor.getString(cursor
				.getColumnIndex("email"));
		info.address = cursor.getString(cursor
				.getColumnIndex("address"));
		info.company = cursor.getString(cursor
				.getColumnIndex("company"));
		info.companyIntroduction = cursor.getString(cursor
				.getColumnIndex("companyIntroduction"));
		info.fax = cursor.getString(cursor
				.getColumnIndex("fax"));
		info.QQ = cursor.getString(cursor
				.getColumnIndex("QQ"));
		info.url = cursor.getString(cursor
				.getColumnIndex("url"));
		info.MSN = cursor.getString(cursor
				.getColumnIndex("MSN"));
		info.city = cursor.getString(cursor
				.getColumnIndex("city"));
		info.industry = cursor.getString(cursor
				.getColumnIndex("industry"));
		info.religion = cursor.getString(cursor
				.getColumnIndex("religion"));
		info.interest = cursor.getString(cursor
				.getColumnIndex("interest"));
		info.relationship = cursor.getString(cursor
				.getColumnIndex("relationship"));
		info.taboo = cursor.getString(cursor
				.getColumnIndex("taboo"));
		info.homeAddress = cursor.getString(cursor
				.getColumnIndex("homeAddress"));
		info.sex = cursor.getString(cursor
				.getColumnIndex("sex"));
		info.birthday = cursor.getString(cursor
				.getColumnIndex("birthday"));
		info.memorialDay = cursor.getString(cursor
				.getColumnIndex("memorialDay"));
		info.motto = cursor.getString(cursor
				.getColumnIndex("motto"));
		info.lifeDream = cursor.getString(cursor
				.getColumnIndex("lifeDream"));
		info.requirement = cursor.getString(cursor
				.getColumnIndex("requirement"));
		info.supply = cursor.getString(cursor
				.getColumnIndex("supply"));
		info.recruitment = cursor.getString(cursor
				.getColumnIndex("recruitment"));
		// The column names read here must match the spelling used by toString(int), such as
		// microblog, micromsg and userid, or the lookup misses the column.
		info.microBlog = cursor.getString(cursor
				.getColumnIndex("microblog"));
		info.microMsg = cursor.getString(cursor
				.getColumnIndex("micromsg"));
		info.blog = cursor.getString(cursor
				.getColumnIndex("blog"));
		info.userID = cursor.getString(cursor
				.getColumnIndex("userid"));
		info.activityField = cursor.getString(cursor
				.getColumnIndex("activityField"));
		info.activityPhone = cursor.getString(cursor
				.getColumnIndex("activityPhone"));
		info.activityTel = cursor.getString(cursor
				.getColumnIndex("activityTel"));
		info.activityCompany = cursor.getString(cursor
				.getColumnIndex("activityCompany"));
		info.activityCompanyIntroduction = cursor.getString(cursor
				.getColumnIndex("activityCompanyIntroduction"));
		info.socialPosition = cursor.getString(cursor
				.getColumnIndex("socialposition"));
		// Read from UpdatedDate, the name used in the insert text, while toUpdateString writes
		// updatedDate.
		info.updatedDate = cursor.getString(cursor
				.getColumnIndex("UpdatedDate"));
		info.chgAddDate = cursor.getString(cursor
				.getColumnIndex("chgadddate"));
		info.chgAddAddress = cursor.getString(cursor
				.getColumnIndex("chgaddress"));
		info.chgType = cursor.getString(cursor
				.getColumnIndex("chgtype"));
		// Int columns are read with getInt, which matches the quoted digits written by the SQL
		// builders.
		info.businessCardType = cursor.getInt(cursor
				.getColumnIndex("BusinessCardType"));
		info.extend = cursor.getString(cursor
				.getColumnIndex("Extend"));
		info.enterpriseId = cursor.getInt(cursor
				.getColumnIndex("EnterpriseId"));
		return info;
	}
    
	/**
	 * 深层复制对象
	 * @param srcObj
	 * @return
	 */
	public static final CardInfoBean depthClone(CardInfoBean srcObj) {
		// Stays null unless both writing and reading succeed, so any IOException or
		// ClassNotFoundException makes the method return null after printing the stack trace, and
		// callers must check the result. A null srcObj is written and read back as null, so it
		// also returns null. Every field, including non-public ones, is copied through the byte
		// stream, so the result shares no mutable state reached through Serializable fields.
		CardInfoBean cloneObj = null;
		try {
			// 写入字节流
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(out);
			// Serializes the whole object graph reachable from srcObj, so every non-transient
			// field value must itself be serializable or writeObject throws an IOException and the
			// method returns null.
			oo.writeObject(srcObj);
			// 分配内存，写入原始对象，生成新对象
			ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
			// Reads from the same bytes just written, in the same process, so the class is always
			// present here.
			ObjectInputStream oi = new ObjectInputStream(in);
			// 返回生成的新对象
			cloneObj = (CardInfoBean) oi.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return cloneObj;
	}
	
	/**
     * 关系圈字段
     */
    private int IsFriendsCircleVisible;      //添加好友和机构中的我的好友中本人是否可见
    /**
     * Held as ints like the field above, and with no values written to SQL or read in toBean.
     */
    private int IsOrganizationCircleVisible; //添加机构中的同事中本人是否可见
    private int IsMutualConnectionsVisible;  //他人添加我时是否显示共同对象以及本人是否显示他人的共同对象

    public int getIsFriendsCircleVisible() {
		return IsFriendsCircleVisible;
	}
	public void setIsFriendsCircleVisible(int isFriendsCircleVisible) {
		IsFriendsCircleVisible = isFriendsCircleVisible;
	}
	public int getIsOrganizationCircleVisible() {
		return IsOrganizationCircleVisible;
	}
	public void setIsOrganizationCircleVisible(int isOrganizationCircleVisible) {
		IsOrganizationCircleVisible = isOrganizationCircleVisible;
	}
	public int getIsMutualConnectionsVisible() {
		return IsMutualConnectionsVisible;
	}
	public void setIsMutualConnectionsVisible(int isMutualConnectionsVisible) {
		IsMutualConnectionsVisible = isMutualConnectionsVisible;
	}
	
}
