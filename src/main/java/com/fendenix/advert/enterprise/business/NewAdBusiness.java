/*
 * Holds the HTTP requests and Gson parsers behind creating, editing and viewing adverts, plus the
 * quality-certification check. Request methods fill RequestParams, often from the static
 * SystemBase ids and location, and pass the reply to the caller's handler. The matching parse
 * methods unwrap BaseResponseFor2 or PagesBean envelopes and fall back to an empty bean or list on
 * failure. getQualityState and praseStatus produce a certification status code; showStatusDialog
 * turns that code into a dialog, and goAuth opens MerchantQualityAuthenActivity.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.MerchantQualityAuthenActivity;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.advert.enterprise.bean.CompanyQualityBean;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.bean.MerchantCertifyStatusBean;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAdBusiness {
    public static void getAdById(Context mContext,int advertId,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        // The advert id is sent under the key businessCardId.
        params.put("businessCardId", advertId);
        HttpUtil.getInstance(mContext).get("http://service.advert.example/Services/CustomerService/V2/EnterpriseGetAdvertDetail", params, responseHandler);
    }

    /**
     * Never returns null: it starts from an empty NewAdBean and swaps in the envelope's Value only
     * when both the envelope and Value are present, so a malformed reply yields a blank advert
     * rather than an exception.
     */
    public static NewAdBean paraseAdFor2(JSONObject jsonObject){
        NewAdBean newAdBean = new NewAdBean();
        try {
            Type newAdBeanType = new TypeToken<BaseResponseFor2<NewAdBean>>(){}.getType();
            BaseResponseFor2<NewAdBean> newAdbasebean = new Gson().fromJson(jsonObject.toString(),newAdBeanType);
            if (newAdbasebean != null && newAdbasebean.Value!=null) {
                newAdBean = newAdbasebean.Value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return newAdBean;
    }

    /**
     * The null checks look at Value, but the list returned is PagedList. It comes from the parsed
     * page when Value is set and from a new empty PagesBean otherwise. Only a parse exception
     * forces a new empty ArrayList.
     */
    public static List<DirectGoodsBean> paraseAdListDirectGoods(String jsonString) {
        PagesBean<DirectGoodsBean> temp = new PagesBean<DirectGoodsBean>();
        List<DirectGoodsBean> newAdBeans = null;
        try {
            Type listType = new TypeToken<PagesBean<DirectGoodsBean>>(){}.getType();
            PagesBean<DirectGoodsBean> base = new Gson().fromJson(jsonString,listType);
            if(base!=null && base.Value!=null){
                temp = base;
            }
            newAdBeans = temp.PagedList;
        }catch (Exception e){
            e.printStackTrace();
            newAdBeans = new ArrayList<DirectGoodsBean>();
        }
        return newAdBeans;
    }
    /**
     * Flattens a NewAdBean into form fields and posts them to the save endpoint. The bean's Id
     * goes out as the advert id, while EnterpriseId and BusinessCardId are taken from SystemBase,
     * not from the bean.
     */
    public static void submitAd(Context mContext,NewAdBean newAdBean,
                                JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("Id",newAdBean.Id);                                   // 广告编号
        params.put("EnterpriseId", SystemBase.enterpriseId);             // 企业Id
        params.put("BusinessCardId", SystemBase.businessId);             // 名片编号
        params.put("Title",newAdBean.Title);                             // 标题
        params.put("Content",newAdBean.Content);                         // 广告内容
        params.put("LinkUrl",newAdBean.LinkUrl);                         // 连接地址
        params.put("Slogan",newAdBean.Slogan);                           // 广告语
        params.put("SloganCoreWord",newAdBean.SloganCoreWord);           // 核心词
        params.put("SingleUserPutNumber",newAdBean.SingleUserPutNumber);  // 单个会员投放次数
        params.put("EveryDayPutNumber",newAdBean.EveryDayPutNumber);     // 每天投放总次数
        params.put("StartTime",newAdBean.StartTime);                     //开始时间
        params.put("EndTime",newAdBean.EndTime);                         //结束时间
        params.put("PutSex",newAdBean.PutSex);                           // 投放的用户性别 0 男 1 女 2 不限
        params.put("Isverify",newAdBean.Isverify);                       //是否需要验证码
        params.put("IsShowAddress",newAdBean.IsShowAddress);             // 1 为 显示   0  不显示
        params.put("IsShowTel",newAdBean.IsShowTel);                     // 1 为 显示   0  不显示
        params.put("AdEnterprisePhone",newAdBean.EnterpriseTel);         // 联系电话
        params.put("AdEnterpriseAddress",newAdBean.EnterpriseAddress);   // 广告地址
        params.put("PutMinAge",newAdBean.PutMinAge);// 最小年龄
        params.put("PutMaxAge",newAdBean.PutMaxAge);// 最大年龄
        params.put("PutMinAnnualIncome",newAdBean.PutMinAnnualIncome);// 最小收入
        params.put("PutMaxAnnualIncome",newAdBean.PutMaxAnnualIncome);// 最大收入
        // An id of 0 leaves the ExchangePromisePictureId field out of the request entirely.
        if(newAdBean.ExchangePromisePictureId!=0){
            params.put("ExchangePromisePictureId", newAdBean.ExchangePromisePictureId);  //品质保证
        }


        // Only each picture's PictureId is sent, in list order; a null list gives an empty array
        // rather than a missing field.
        JSONArray pictureIdArray = new JSONArray();
        if(newAdBean.EnterpriseScreenAdvertPictures!=null){
            for(int i=0;i<newAdBean.EnterpriseScreenAdvertPictures.size();i++){
                pictureIdArray.put(newAdBean.EnterpriseScreenAdvertPictures.get(i).PictureId);
            }
        }
        JSONArray pushRegionalsArray = new JSONArray();
        if(newAdBean.PushRegionals!=null){
            for(int i=0;i<newAdBean.PushRegionals.size();i++){
                // The try sits inside the loop, so a JSONException (for example a NaN coordinate)
                // drops only that area and the remaining areas are still added.
                try {
                    JSONObject pushRegionalJson = new JSONObject();
                    AreaBean tempArea = newAdBean.PushRegionals.get(i);
                    pushRegionalJson.put("Id",tempArea.Id);
                    pushRegionalJson.put("PutRegionalType",tempArea.PutRegionalType);//地理位置类型
                    pushRegionalJson.put("SearchProvince",tempArea.SearchProvince);
                    pushRegionalJson.put("SearchCity",tempArea.SearchCity);
                    pushRegionalJson.put("SearchDistrict",tempArea.SearchDistrict);
                    pushRegionalJson.put("ProvinceId",tempArea.ProvinceId);
                    pushRegionalJson.put("CityId",tempArea.CityId);
                    pushRegionalJson.put("DistrictId",tempArea.DistrictId);
                    pushRegionalJson.put("OrderId",tempArea.OrderId);
                    pushRegionalJson.put("Lng",tempArea.Lng);
                    pushRegionalJson.put("Lat",tempArea.Lat);
                    pushRegionalJson.put("LocationType",tempArea.LocationType);//坐标类型
                    pushRegionalJson.put("DetailAddress",tempArea.DetailAddress);
                    pushRegionalsArray.put(pushRegionalJson);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        JSONArray productArray = new JSONArray();
        if(newAdBean.ScreenAdvertProducts!=null){
            for(int i=0;i<newAdBean.ScreenAdvertProducts.size();i++){
                GoodsBean<PictureBean> tempGoods = newAdBean.ScreenAdvertProducts.get(i);
                JSONObject productJson = new JSONObject();
                try {
                    // Prefers Id and falls back to EnterpriseAdvertProductId when Id is 0; e.g. Id
                    // 0 with EnterpriseAdvertProductId 57 sends 57, while Id 9 sends 9.
                    productJson.put("EnterpriseAdvertProductId",tempGoods.Id==0?tempGoods.EnterpriseAdvertProductId:tempGoods.Id);
                    productJson.put("Total",tempGoods.Total);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The append sits outside the try, so a product is added even if writing one of
                // its fields threw, and it then carries only the fields written before the
                // failure.
                productArray.put(productJson);
            }
        }

        params.put("PictureIds",pictureIdArray);//上传的图片Ids

        params.put("PushRegionals",pushRegionalsArray);          // 投放区域
        params.put("ScreenAdvertProducts",productArray);         // 商品意向

        HttpUtil.getInstance(mContext).post("http://service.advert.example/Services/CustomerService/V2/SaveScreenAdvertBasic_v2", params, responseHandler);
    }

    //添加点赞或者收藏
    public static void addScoreOrCollectionAdvert(Context mContext, boolean isScore, String url, int customerId, int screenAdvertId, int isGame, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The caller picks the endpoint through url, so one method serves both actions; isGame is
        // added only when isScore is true.
        params.put("customerId", customerId);
        params.put("screenAdvertId", screenAdvertId);
        if (isScore) {
            params.put("isGame", isGame);
        }
        HttpUtil.getInstance(mContext).get(url, params, responseHandler);
    }
    //删除收藏
    public static void deleteCollectionAdvert(Context mContext, String url, int customerId, int screenAdvertId, JsonHttpResponseHandler responseHandler) {
        // As with the add call, the endpoint comes from the caller, but no isGame flag is sent.
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("screenAdvertId", screenAdvertId);
        HttpUtil.getInstance(mContext).get(url, params, responseHandler);
    }

    /**
     * Sends a fixed locationType of 2 along with whatever SystemBase.Latitude and Longitude hold
     * at call time.
     */
    public static void getOneAdvert(Context mContext, int screenAdvertId, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("advertId", screenAdvertId);//广告id
        params.put("locationType", 2);//定位类型
        params.put("lat", SystemBase.Latitude);//经纬度
        params.put("lng", SystemBase.Longitude);//经纬度
        HttpUtil.getInstance(mContext).get("http://service.advert.example/api/adv23-enterprise-advertDetail", params, responseHandler);
    }

    /**
     * Loads the advert's edit data, keyed by adId and the current customer rather than by
     * location.
     */
    public static void getOneAdvertPre(Context mContext, int screenAdvertId, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("adId", screenAdvertId);//广告id
        params.put("customerId", SystemBase.customerId);//客户id
        HttpUtil.getInstance(mContext).get("http://service.advert.example/api/ad/v2.1/enterpriseScreenAdvert/getEditData", params, responseHandler);
    }

    /**
     * Always asks for the first page (pageIndex 0) of at most 10 items, with queryType 4;
     * enterpriseId comes from the aId argument, not from SystemBase.
     */
    public static void getDirectGoods(Context mContext,String url
            , int aId, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("enterpriseId", aId);
        params.put("pageIndex", 0);
        params.put("pageSize", 10);
        params.put("queryType",4 );
        HttpUtil.getInstance(mContext).get(url, params, responseHandler);
    }


    /**
     * The coordinates and locationType come from the caller; only customerId is read from
     * SystemBase.
     */
    public static void getAdvert(Context mContext, String url, int businessCardId, Double longtitude, Double latitude, int locationType, int categoryIdSelected,
                                 JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);//客户id
        params.put("Lng",longtitude);
        params.put("Lat",latitude);
        params.put("LocationType",locationType);//定位类型
        params.put("categoryId", categoryIdSelected);//分类id
        HttpUtil.getInstance(mContext).get(url, params, responseHandler);
    }

    /**
     * Returns an empty list, never null. A reply without Value keeps that list, and a null
     * envelope throws inside the try and is caught the same way.
     */
    public static List<NewAdBean> parseAdvert(String result){
        List<NewAdBean> newAdBeans = new ArrayList<NewAdBean>();
        try{
            Type type = new TypeToken<BaseResponseFor2<List<NewAdBean>>>(){} .getType();
            BaseResponseFor2<List<NewAdBean>> baseResponseFor2 = new Gson().fromJson(result,type);
            if(baseResponseFor2.Value!=null){
                newAdBeans = baseResponseFor2.Value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return newAdBeans;
    }
    //广告提交验证
    public static void submitById(Context mContext,int advertId,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        // Pairs the current business card from SystemBase with the advert being submitted.
        params.put("businessCardId", SystemBase.businessId);
        params.put("advertId",advertId);
        HttpUtil.getInstance(mContext).get("http://service.advert.example/Services/CustomerService/V2/SubmitAdvertVerify",params,responseHandler);
    }


    public static void getCompanyQuality(Context mContext,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        // Lists the enterprise's exchange-promise entries, which praseCompanyQuality reads as a
        // list of CompanyQualityBean.
        HttpUtil.getInstance(mContext).get("http://service.advert.example/api/adv24-enterprise-getExchangePromise",params,responseHandler);
    }
    /**
     * Returns an empty list on any failure, including a null envelope, whose dereference throws
     * inside the try.
     */
    public static List<CompanyQualityBean> praseCompanyQuality(JSONObject JsonObject)
    {
        List<CompanyQualityBean> lists = new ArrayList<CompanyQualityBean>();
        try{
            Type listtype = new TypeToken<BaseResponseFor2<List<CompanyQualityBean>>>(){}.getType();
            BaseResponseFor2<List<CompanyQualityBean>> basebean = new Gson().fromJson(JsonObject.toString(),listtype);
            if(basebean.Value!=null){
                lists = basebean.Value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return lists;

    }

    public static void getQualityState(Context mContext,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        // Hits the same summary endpoint, with the same two ids, as
        // MerchantQualityAuthenBusiness.requestCertificationSummary.
        HttpUtil.getInstance(mContext).get("http://service.advert.example/api/adv24-enterprise-getCertificationSummary",params,responseHandler);
    }
    /**
     * Returns CertificationStatus, or -1 when parsing fails or Value is missing; showStatusDialog
     * handles -1 like any other code it has no branch for.
     */
    public static int praseStatus(JSONObject JsonObject)
    {
        int status = -1;
        try{
            Type listtype = new TypeToken<BaseResponseFor2<MerchantCertifyStatusBean>>(){}.getType();
            BaseResponseFor2<MerchantCertifyStatusBean> basebean = new Gson().fromJson(JsonObject.toString(),listtype);
            if(basebean.Value!=null){
                status = basebean.Value.CertificationStatus;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }
    // 0为未认证   1为已申请，等待审核    2为认证成功   3为认证失败
    public static void showStatusDialog(final Context context,final int type){
        ZditDialog middleDialog = null;
        if(type==0)
        {
            final ZditDialog middle = new ZditDialog(context,R.string.advert_enterprise_quality_not_auth_tip,R.string.advert_enterprise_quality_not_auth);
            middle.setPositiveButton(R.string.advert_enterprise_quality_go_auth, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    middle.dismiss();
                    goAuth(context,type);
                }
            });
            middleDialog = middle;

        }else if(type==1)
        {
            final ZditDialog middle = new ZditDialog(context, R.string.advert_enterprise_quality_authing_tip ,R.string.advert_enterprise_quality_authing);
            middle.setPositiveButton(R.string.confirm_queding, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    middle.dismiss();
                }
            });

            middle.show();
            return;
        }else if(type==3)
        {
            final ZditDialog middle = new ZditDialog(context, R.string.advert_enterprise_quality_auth_fail_tip,R.string.advert_enterprise_quality_auth_fail);
            middle.setPositiveButton(R.string.advert_enterprise_quality_reauth, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    middle.dismiss();
                    goAuth(context,type);
                }
            });
            middleDialog = middle;
        }else{
            final ZditDialog middle = new ZditDialog(context, R.string.advert_newad_geting_status_tip,R.string.advert_newad_geting_status);
            middle.setPositiveButton(R.string.confirm_queding, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    middle.dismiss();
                }
            });

            middle.show();
            return;
        }

        // Only the 0 and 3 branches reach this point, so middleDialog is never null here.
        final ZditDialog shownDialog = middleDialog;
        shownDialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
            @Override
            public void onClick(String firstText, String secondText) {
                shownDialog.dismiss();
            }
        });
        shownDialog.show();
    }

    /**
     * new_advert_tag is always true on this path, and status is the code showStatusDialog
     * received, which is 0 or 3 when called from there.
     */
    public static void goAuth(Context context,int status){
        Intent intent = new Intent(context, MerchantQualityAuthenActivity.class);
        intent.putExtra("certification_status_in",status);
        intent.putExtra("new_advert_tag", true);
        context.startActivity(intent);
    }
}
