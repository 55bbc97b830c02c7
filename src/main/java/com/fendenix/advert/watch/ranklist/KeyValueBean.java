/*
 * Plain pair of an integer key and a string value, built on BaseBean.
 */
package com.fendenix.advert.watch.ranklist;

import com.mz.platform.base.BaseBean;

/**
 * 通用键值实体
 */
public class KeyValueBean extends BaseBean{
    private static final long serialVersionUID = 1L;
    public int key; //键
    public String value; //值
}
