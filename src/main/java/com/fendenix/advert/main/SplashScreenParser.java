package com.fendenix.advert.main;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Reads the splash saved by the home tab (the bean itself as JSON, no response envelope).
 */
class SplashScreenParser
{
	/**
	 * Null for empty or malformed text.
	 */
	static SplashScreenBean parse(String json)
	{
		if (TextUtils.isEmpty(json))
		{
			return null;
		}
		try
		{
			return new Gson().fromJson(json, SplashScreenBean.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
