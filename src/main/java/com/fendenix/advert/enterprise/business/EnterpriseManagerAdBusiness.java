/*
 * Turns a server response string into a PagesBean of EnterpriseProductBean. Each parser first
 * reads the text with org.json to check for one top-level key, and only then lets Gson deserialize
 * the whole response. If the key is absent or null, or the text is not valid JSON, the parser
 * prints the error and returns an empty PagesBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.EnterpriseProductBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家管理广告相关解析json类
 */
public class EnterpriseManagerAdBusiness
{
    /**
     * 解析商品列表
     */
    public static PagesBean<EnterpriseProductBean> parseEnterpriseProductBean(String result)
    {
        PagesBean<EnterpriseProductBean> list = new PagesBean<EnterpriseProductBean>();
        try
        {
            JSONObject response = new JSONObject(result);
            // The check is on PagedList, but Gson receives the whole object, so the PagesBean
            // fields are filled from the top-level keys.
            if (!response.isNull("PagedList"))
            {
                Type type = new TypeToken<PagesBean<EnterpriseProductBean>>()
                {
                }.getType();
                list = new Gson().fromJson(response.toString(), type);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 解析未通过的商品列表
     */
    public static PagesBean<EnterpriseProductBean> parseEnterpriseNotPassProductBean(String result)
    {
        PagesBean<EnterpriseProductBean> list = new PagesBean<EnterpriseProductBean>();
        try
        {
            JSONObject response = new JSONObject(result);
            // Same flow as the product list, gated on a non-null Value key instead of PagedList.
            if (!response.isNull("Value"))
            {
                Type type = new TypeToken<PagesBean<EnterpriseProductBean>>()
                {
                }.getType();
                
                list = new Gson().fromJson(response.toString(), type);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return list;
    }
}
