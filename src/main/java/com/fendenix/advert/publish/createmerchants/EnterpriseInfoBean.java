/*
 * Serializable draft of an enterprise record shared between the edit steps: identity, region names
 * and ids, address, contact details, licence and logo references, industries, coordinates,
 * financial flags, labels, and a nested set of per-field audit messages.
 */
package com.fendenix.advert.publish.createmerchants;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

public class EnterpriseInfoBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  public long EnterpriseId;
  public String Name;
  public String Province;
  public int ProvinceId;
  public String City;
  public int CityId;
  public String District;
  public int DistrictId;
  public String Address;
  public String Tel;
  public String Introduction;
  public String Feature;
  public String ServicePersonnelNumber;
  public String BusinessLicenseNo;
  public String LogoUrl;
  public String LogoPicId;
  public String BusinessLicensePicId;
  public String BusinessLicensePicUrl;
  public String ParentIndustry;
  public int ParentIndustryId;
  public List<CategoryBean> Industrys;
  /**
   * Step one treats Lat and Lng both 0 as no location chosen, and checks only a non-zero Lat when
   * marking the map label.
   */
  public double Lng;
  public double Lat;
  //金融信息
  public String BankReferrerAccount;
  public List<Item> OtherCert;
  public boolean IsApplyBank;
  public boolean IsConsumerBank;
  public boolean IsCanEditWorkNo;
  public List<LabelInfoBean> OrgLabel;
  public int OrgVipLevel;

  /**
   * Null when the record carries no audit feedback; step one shows or clears messages only when
   * this is present.
   */
  public ErrorInfoBean AuditMessages;

  /**
   * A non-static inner class, so each instance refers to its enclosing EnterpriseInfoBean, which
   * is serialized along with it.
   */
  public class ErrorInfoBean extends BaseBean{
    private static final long serialVersionUID = 1L;
    public String NameErrmsg;
    public String TelErrmsg;
    public String AddressErrmsg;
    public String IntroductionErrmsg;
    public String FeatureErrmsg;
    public String LogoErrmsg;
    public String CertificationErrmsg;
    public String IndustryCertErrMsg;
    public String OtherCertErrmsg;
    public String ConsumerBankErrmsg;
    public String OtherErrmsg;
  }
}
