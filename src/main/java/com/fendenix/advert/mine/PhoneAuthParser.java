/*
 * Turns a JSON array string into a list of PhoneAuthBean, returning an empty list instead of null
 * when parsing throws or Gson yields null.
 */
package com.fendenix.advert.mine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 手机认证列表解析器
 */
public class PhoneAuthParser {

    public static ArrayList<PhoneAuthBean> parsePhoneAuthList(String result) {
        // This fallback is what callers get on failure, so they can iterate the result without a
        // null check.
        ArrayList<PhoneAuthBean> authList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            ArrayList<PhoneAuthBean> parsed = gson.fromJson(result,
                    new TypeToken<ArrayList<PhoneAuthBean>>(){}.getType());
            if (parsed != null) {
                return parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authList;
    }
}
