/*
 * Parses a JSON string into one page of items of a caller-chosen type by building the nested
 * generic type BaseRespondBean<PagesBean<T>> at runtime.
 */
package com.fendenix.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

public class PageBusiness {

    /**
     * 功能:把JSON对象解析成分页数据
     * 参数:json json对象
     * 参数:cls 分页条目的类型
     */
    public static<T> PagesBean<T> parsePages(String json, Class<T> cls) {
        PagesBean<T> page = new PagesBean<T>();
        // A null or empty string, or a parse error, yields an empty PagesBean; a reply without
        // Result yields null.
        if (json != null && json.length() != 0) {
            try {
                // An anonymous TypeToken cannot capture the erased T, so getParameterized is used
                // instead. For example, cls = CategoryBean produces
                // BaseRespondBean<PagesBean<CategoryBean>>.
                Type type = TypeToken.getParameterized(BaseRespondBean.class,
                        TypeToken.getParameterized(PagesBean.class, cls).getType()).getType();
                BaseRespondBean<PagesBean<T>> base =
                        new Gson().fromJson(json.trim(), type);
                page = base.Result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return page;
    }
}
