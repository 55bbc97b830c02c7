/*
 * Keeps the generic type BaseResponseBean<List<AdvertModuleBean>> at runtime so parseModuleList
 * can give it to Gson.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean;

import java.util.List;

final class AdvertModuleListType extends TypeToken<BaseResponseBean<List<AdvertModuleBean>>>{}
