/*
 * Keeps BaseResponseBean<SnapBean> as a runtime Type for Gson in parseSnap.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.publish.advertmgr.SnapBean;

final class SnapResponseType extends TypeToken<BaseResponseBean<SnapBean>>{}
