/*
 * Holds a logged-in account's profile as a plain data bean extending BaseBean, with public fields
 * for flags, contact and address text, enterprise details, numeric ids and levels, and a list of
 * labels. It has no methods of its own, so each value is whatever its populator assigns. AppConfig
 * keeps the current instance in static fields.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

public class LoginBean extends BaseBean
{

    public boolean NeedRequest;
    public boolean IsExchangeAdmin;
    public boolean IsConsumerBank;
    public boolean IsEnterpriseVip;
    public boolean IsInfoGiftCompleted;

    public String DetailedAddress;
    public String Email;
    public String MerchantGoldOrderLastDate;
    public String GoldOrderLastDate;
    public String Birthday;
    public String Province;
    public String City;
    public String District;
    public String QQ;
    public String Weibo;
    public String Weixin;
    public String PhotoUrl;
    public String OtherPhone;
    public String EnterpriseName;
    public String EnterpriseLogoUrl;
    public String ParentPhone;
    public String UserName;
    public String TrueName;


    /**
     * EnterpriseId is the only long among the numeric fields; every other number here is an int.
     */
    public long EnterpriseId;
    public int CustomerId;
    public int EnterpriseStatus;
    public int IdentityStatus;
    public int VipLevel;
    public int BusinessCardId;
    public int SetPayPwdStatus;
    public int ConsumerBankStatus;
    public int EnterpriseCreatedGold;
    public int Sex;
    public int Gender;
    public int Education;
    public int ThankfulLevel;
    /**
     * These ids sit beside the Province, City and District text fields, and nothing in this class
     * keeps the two forms in step.
     */
    public int CityId;
    public int DistrictId;
    public int ProvinceId;
    public int OrgVipLevel;
    public int YearlyIncome;

    public boolean IsTemp;
    public boolean IsSilver;
    public boolean IsDeviceThankful;
    public boolean IsDeleted;
    public boolean IsCb;
    public boolean IsPhoneVerified;
    public boolean HasParent;
    public boolean HasBuyHugeGold;
    public boolean HasMerchantGoldOrder;
    public boolean HasGoldOrder;
    public boolean IsGold;
    /**
     * Labels stays null until assigned, so callers must check it before iterating.
     */
    public List<LabelInfoBean> Labels;

}
