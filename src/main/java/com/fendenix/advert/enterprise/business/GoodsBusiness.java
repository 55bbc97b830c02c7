/*
 * Product (goods) requests and parsing for the enterprise side. getGoodsById fetches one product,
 * and parseGoodsDetail unwraps the JSONObject reply into a GoodsBean. parsePageGoods turns a paged
 * list reply into PagesBean. submitGoods turns a GoodsBean into POST fields with nested JSON
 * arrays, and audit submission and deletion are single GET calls keyed by product ID and the
 * global business card.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBusiness {
    public static void getGoodsById(Context ctx, int id, JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("productId", id);
        HttpUtil.getInstance(ctx).get("http://service.vendor.example/Services/CustomerService/V2/GetScreenAdvertProductInfo", params, responseHandler);
    }
    
    /**
     * Returns an empty GoodsBean, never null, when json is null, lacks Result, or fails to parse.
     */
    public static GoodsBean<PictureBean> parseGoodsDetail(JSONObject json)
    {
        GoodsBean<PictureBean> bean = new GoodsBean<PictureBean>();
        if(json!=null)
        {
            try {
                // opt returns null only when the key is missing. An explicit JSON null passes this
                // check, Gson then gives a null Result, and the default bean is kept.
                if (json.opt("Result") != null)
                {
                    Type type = new TypeToken<BaseRespondBean<GoodsBean<PictureBean>>>() {}.getType();
                    // The JSONObject is serialized back to text so that Gson can map the wrapper.
                    BaseRespondBean<GoodsBean<PictureBean>> base = new Gson().fromJson(json.toString(), type);
                    if(base != null && base.Result != null)
                    {
                        bean = base.Result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }  
    
        }
        return bean;
    }
    
    /**
     * 分页获取商品列表
     */
    public static PagesBean<GoodsBean<PictureBean>> parsePageGoods(String json)
    {
        PagesBean<GoodsBean<PictureBean>> aBean = new PagesBean<GoodsBean<PictureBean>>();
        try
        {
            Type type = new TypeToken<PagesBean<GoodsBean<PictureBean>>>()
            {
            }.getType();
            // No key check here. A null argument throws inside the try and the empty default is
            // returned, but empty text makes Gson return null, which is what the caller then gets.
            aBean = new Gson().fromJson(json.toString(), type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return aBean;
    }
    
    /**
     * Saves a product. The scalar fields are copied one by one, and the picture and address lists
     * become JSON arrays in the body.
     */
    public static void submitGoods(Context ctx, GoodsBean<PictureBean> bean,
            JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("Id", bean.Id);
        params.put("Name", bean.Name);
        params.put("Describe", bean.Describe);
        params.put("CategoryId", bean.CategoryId);
        params.put("UnitPrice", bean.UnitPrice);
        params.put("UnitIntegral", bean.UnitIntegral);
        params.put("Isverify", bean.Isverify);
        params.put("PerPersonPerDayNumber", bean.PerPersonPerDayNumber);
        params.put("PerPersonNumber", bean.PerPersonNumber);
        params.put("ExchangeType", bean.ExchangeType);
        
        JSONArray pic = new JSONArray();
        // One counter serves both loops and is reset at the start of each.
        int i = 0;
        // A null picture list still sends an empty array. Each picture becomes an object holding
        // only its ID; for example, IDs 11 and 12 give [{"PictureId":11},{"PictureId":12}].
        if (bean.EnterpriseAdvertProductPictures != null){
            for (i = 0; i < bean.EnterpriseAdvertProductPictures.size(); i++)
            {
                try {
                    pic.put(new JSONObject().put("PictureId", bean.EnterpriseAdvertProductPictures.get(i).PictureId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("EnterpriseAdvertProductPictures", pic);
        
        JSONArray addr = new JSONArray();
        // Unlike pictures, addresses are sent as bare IDs; for example, an address with Id 4 gives
        // [4].
        if (bean.ProductExchangeAddress != null) {
        	for (i = 0; i < bean.ProductExchangeAddress.size(); i++) {
        		addr.put(bean.ProductExchangeAddress.get(i).Id);
        	}
        }
        params.put("ProductExchangeAddress", addr);
        
        // The current business card is passed in the query string, not in the body.
        HttpUtil.getInstance(ctx).post("http://service.vendor.example/Services/CustomerService/V2/SaveEnterpriseAdvertProduct?businessCardId="+SystemBase.businessId,
                params,
                responseHandler);
    }
    
    /**
     * Submits the product for verification as the current business card.
     */
    public static void submitToAudit(Context ctx, int productId,
            JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("businessCardId", SystemBase.businessId);
        params.put("advertProductId", productId);
        HttpUtil.getInstance(ctx).get("http://service.vendor.example/Services/CustomerService/V2/SubmitAdvertProductVerify",
                params,
                responseHandler);
    }
    
    /**
     * Deletes the product as the current business card.
     */
    public static void deleteGoods(Context ctx, int productId,
            JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("businessCardId", SystemBase.businessId);
        params.put("advertProductId", productId);
        HttpUtil.getInstance(ctx).get("http://service.vendor.example/Services/CustomerService/V2/DeleteEnterpriseAdvertProduct",
                params,
                responseHandler);
    }
    
}
