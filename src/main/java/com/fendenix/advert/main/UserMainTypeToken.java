package com.fendenix.advert.main;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Type of the USER_MAIN reply.
 */
final class UserMainTypeToken extends TypeToken<BaseResponseBean<UserMainBean>>
{
	final UserFragment fragment;

	UserMainTypeToken(UserFragment fragment)
	{
		this.fragment = fragment;
	}
}
