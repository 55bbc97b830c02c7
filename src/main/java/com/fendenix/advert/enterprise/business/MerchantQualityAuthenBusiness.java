/*
 * Wraps the quality-certification HTTP calls for the current enterprise and turns their JSON
 * replies into beans. Each request method reads customerId and enterpriseId from the static
 * SystemBase fields, so those must be set before any call. The reply goes to the caller's
 * JsonHttpResponseHandler, which then hands its JSONObject to a matching parse method. The parsers
 * unwrap a BaseResponseFor2 envelope with Gson and return its Value, or -1 from the summary parser
 * when anything fails.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.MerchantCertifyStatusBean;
import com.fendenix.advert.enterprise.bean.MerchantQualityBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PictureBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class MerchantQualityAuthenBusiness {

    //认证状态汇总
    public static void requestCertificationSummary(Context context, JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        HttpUtil.getInstance(context).get("http://service.advert.example/api/adv24-enterprise-getCertificationSummary", params, responseHandler);
    }

    /**
     * Turns the reply back into text and lets Gson read it through a TypeToken, because the
     * generic envelope type cannot be named with a plain class literal. A parse exception, a null
     * envelope and a missing Value all become -1, so callers can only tell failure apart from a
     * real status, not which failure it was.
     */
    public static int parseCertificationSummary(JSONObject jsonObject){
        Gson gson = new Gson();
        BaseResponseFor2<MerchantCertifyStatusBean> resultBean = null;
        try {
            Type type = new TypeToken<BaseResponseFor2<MerchantCertifyStatusBean>>(){}.getType();
            resultBean = gson.fromJson(jsonObject.toString(), type);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

        if(resultBean == null){
            return -1;
        }

        if(resultBean.Value == null){
            return  -1;
        }
        return resultBean.Value.CertificationStatus;
    }

    //获取品质认证信息
    public static void getMerchantQualityCertification(Context context, JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        HttpUtil.getInstance(context).get("http://service.advert.example/api/ad/v2.1/enterprise/getCertification_v2", params, responseHandler);
    }

    /**
     * Unlike the summary parser, a failed parse keeps the envelope built on the line above, so the
     * caller gets whatever Value a new BaseResponseFor2 holds rather than an exception.
     */
    public static MerchantQualityBean parseToMerchantQualityBean(JSONObject jsonObject){
        Gson gson = new Gson();
        BaseResponseFor2<MerchantQualityBean> resultBean = new BaseResponseFor2<MerchantQualityBean>();
        try {
            Type type = new TypeToken<BaseResponseFor2<MerchantQualityBean>>(){}.getType();
            resultBean = gson.fromJson(jsonObject.toString(), type);
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultBean.Value;
    }

    //提交品质保证认证信息
    public static void submitMerchantQualityCertification(Context context, JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        HttpUtil.getInstance(context).post("http://service.advert.example/api/ad/v2.1/enterprise/submitCertification", params, responseHandler);
    }

    //删除认证中的某张照片
    public static void deleteMerchantQualityAuthen(Context context, int certificationType, int pictureId, JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("enterpriseId", SystemBase.enterpriseId);
        // pictureId and certificationType together identify the photo to remove.
        params.put("pictureId", pictureId);
        params.put("certificationType", certificationType);
        HttpUtil.getInstance(context).post("http://service.advert.example/api/ad/v2.1/enterprise/deleteCertification", params, responseHandler);
    }

    /**
     * Checks the path first, so a missing file fails fast with an exception before any request is
     * built. The file travels in the request body and every id travels in the query string.
     */
    public static void uploadMerchantQualityAuthen(Context context, int certificationType, String filePath,
                                                   int pictureId, JsonHttpResponseHandler responseHandler) throws Exception {
        File file = new File(filePath);
        if(!file.exists()){
            throw new Exception("file is not exist,please check this file path");
        }

        RequestParams params = new RequestParams();
        // RequestParams can still throw FileNotFoundException if the file cannot be opened after
        // the exists check; it is rethrown with the same message so callers see one kind of
        // failure.
        try{
            params.put("", file);
        }catch (FileNotFoundException e){
            e.printStackTrace();
            throw new Exception("file is not exist,please check this file path");
        }

        // Example: customerId 12, enterpriseId 5, pictureId 0 and certificationType 3 give
        // ...saveCertification?customerId=12&enterpriseId=5&pictureId=0&certificationType=3.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://service.advert.example/api/ad/v2.1/enterprise/saveCertification");
        urlBuilder.append("?customerId=").append(SystemBase.customerId);
        urlBuilder.append("&enterpriseId=").append(SystemBase.enterpriseId);
        urlBuilder.append("&pictureId=").append(pictureId);
        urlBuilder.append("&certificationType=").append(certificationType);

        HttpUtil.getInstance(context).post(urlBuilder.toString(), params, responseHandler);
    }

    /**
     * Unwraps the reply the same way as parseToMerchantQualityBean, but for a PictureBean payload.
     */
    public static PictureBean parseToPictureBean(JSONObject jsonObject){
        Gson gson = new Gson();
        BaseResponseFor2<PictureBean> resultBean = new BaseResponseFor2<PictureBean>();
        try {
            Type type = new TypeToken<BaseResponseFor2<PictureBean>>(){}.getType();
            resultBean = gson.fromJson(jsonObject.toString(), type);
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultBean.Value;
    }
}
