package com.fendenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置文件的读写：登录信息、令牌、用户设置。每次写入立即提交。
 */
public class SharedPreferencesUtil
{
    private static final String FILE_NAME = "zdit_config";

    private SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context)
    {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue)
    {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value)
    {
        mPreferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value)
    {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defValue)
    {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value)
    {
        mPreferences.edit().putLong(key, value).commit();
    }
}
