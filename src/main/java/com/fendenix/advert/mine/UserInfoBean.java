/*
 * User profile record whose public fields hold the profile data, with clone for taking a copy and
 * equals for a field-by-field comparison. In equals, a null string and an empty string count as
 * the same value, so two records differing only in that way compare equal.
 */
package com.fendenix.advert.mine;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;

public class UserInfoBean extends BaseBean implements Cloneable {

    /**
     * Fixed id, so serialized copies stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 8202708204271427300L;

    //头像id和路径
    public String PhotoId;
    /**
     * Only PhotoUrl takes part in equals; PhotoId is not compared.
     */
    public String PhotoUrl;
    //姓名
    public String TrueName;
    //性别
    public int Gender;
    //生日
    public String Birthday;
    //省市区和详细地址
    public String Province;
    /**
     * The numeric ids are compared separately from the names, so a matching name with a different
     * id makes two records unequal.
     */
    public int ProvinceId;
    public String City;
    public int CityId;
    public String District;
    public int DistrictId;
    public String DetailedAddress;
    //手机号码
    public String OtherPhone;
    public String QQ;
    public String Email;
    public String Weibo;
    public String Weixin;
    //全年收入
    public int YearlyIncome;
    //学历
    public int Education;
    //是否完成信息豪礼
    public boolean IsInfoGiftCompleted;

    @Override
    public Object clone(){
        UserInfoBean clone = null;
        try {
            // Copies the fields through super.clone(). On CloneNotSupportedException the trace is
            // printed and null is returned.
            clone = (UserInfoBean)super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // UserInfoBean.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        UserInfoBean bean = (UserInfoBean) o;

        // Each string matches when both sides are non-null and equal, or when both are null or
        // empty: null against "" matches, "a" against null does not.
        boolean isPhotoEqual = (PhotoUrl != null && bean.PhotoUrl != null && PhotoUrl.equals(bean.PhotoUrl)) ||
                TextUtils.isEmpty(bean.PhotoUrl) && TextUtils.isEmpty(PhotoUrl);
        boolean isTrueNameEqual = (TrueName != null && bean.TrueName != null && TrueName.equals(bean.TrueName)) ||
                TextUtils.isEmpty(bean.TrueName) && TextUtils.isEmpty(TrueName);
        boolean isGenderEqual = Gender == bean.Gender;
        boolean isBirthdayEqual = (Birthday != null && bean.Birthday != null && Birthday.equals(bean.Birthday)) ||
                TextUtils.isEmpty(bean.Birthday) && TextUtils.isEmpty(Birthday);
        boolean isProvinceEqual = (Province != null && bean.Province != null && Province.equals(bean.Province)) ||
                TextUtils.isEmpty(bean.Province) && TextUtils.isEmpty(Province);
        boolean isCityEqual = (City != null && bean.City != null && City.equals(bean.City)) ||
                TextUtils.isEmpty(bean.City) && TextUtils.isEmpty(City);
        boolean isDistrictEqual = (District != null && bean.District != null && District.equals(bean.District)) ||
                TextUtils.isEmpty(bean.District) && TextUtils.isEmpty(District);
        boolean isOtherPhoneEqual = (OtherPhone != null && bean.OtherPhone != null && OtherPhone.equals(bean.OtherPhone)) ||
                TextUtils.isEmpty(bean.OtherPhone) && TextUtils.isEmpty(OtherPhone);
        boolean isQQEqual = (QQ != null && bean.QQ != null && QQ.equals(bean.QQ)) ||
                TextUtils.isEmpty(bean.QQ) && TextUtils.isEmpty(QQ);
        boolean isEmailEqual = (Email != null && bean.Email != null && Email.equals(bean.Email)) ||
                TextUtils.isEmpty(bean.Email) && TextUtils.isEmpty(Email);
        boolean isWeiboEqual = (Weibo != null && bean.Weibo != null && Weibo.equals(bean.Weibo)) ||
                TextUtils.isEmpty(bean.Weibo) && TextUtils.isEmpty(Weibo);
        boolean isWeixinEqual = (Weixin != null && bean.Weixin != null && Weixin.equals(bean.Weixin)) ||
                TextUtils.isEmpty(bean.Weixin) && TextUtils.isEmpty(Weixin);
        boolean isDetailedAddressEqual = (DetailedAddress != null && bean.DetailedAddress != null && DetailedAddress.equals(bean.DetailedAddress)) ||
                TextUtils.isEmpty(bean.DetailedAddress) && TextUtils.isEmpty(DetailedAddress);
        // The int fields are compared directly, including Gender above.
        boolean YearlyIncomeEqual = YearlyIncome == bean.YearlyIncome;
        boolean mProvinceIdEqual = ProvinceId == bean.ProvinceId;
        boolean mCityIdEqual = CityId == bean.CityId;
        boolean mDistrictIdEqual = DistrictId == bean.DistrictId;
        boolean mEducationEqual = Education == bean.Education;

        // All 18 checks must hold. PhotoId and IsInfoGiftCompleted are left out, so records
        // differing only in those fields are equal.
        if (isPhotoEqual
                        && isTrueNameEqual
                        && isGenderEqual
                        && isBirthdayEqual
                        && isProvinceEqual
                        && isCityEqual
                        && isDistrictEqual
                        && isOtherPhoneEqual
                        && isQQEqual
                        && isEmailEqual
                        && isWeiboEqual
                        && isWeixinEqual
                        && isDetailedAddressEqual
                        && YearlyIncomeEqual
                        && mProvinceIdEqual
                        && mCityIdEqual
                        && mDistrictIdEqual
                        && mEducationEqual
                ) {
            return true;
        }
        return false;
    }
}
