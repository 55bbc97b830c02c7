/*
 * Parses a JSON response with Gson into a BaseResponseBean whose Data is an UpdateBean. It returns
 * that Data, or null when the response or Data is null or parsing throws; in that case the stack
 * trace is printed.
 */
package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

public class UpdateParser {
public static UpdateBean parseUpdateBean(String json){
    UpdateBean updateResultBean = null;

    try{
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Data as an
        // UpdateBean rather than a generic map.
        BaseResponseBean<UpdateBean> responseBean = gson.fromJson(json, new TypeToken<BaseResponseBean<UpdateBean>>() {}.getType());
        if(responseBean != null){
            if(responseBean.Data != null){
                updateResultBean = responseBean.Data;
            }
        }
    }catch(Exception e){
        e.printStackTrace();
    }

    return updateResultBean;
}
}
