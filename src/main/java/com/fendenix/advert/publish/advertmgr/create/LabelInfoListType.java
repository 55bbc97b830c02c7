/*
 * Keeps BaseResponseBean<List<LabelInfoBean>> as a runtime Type for Gson in parseLabelList.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

final class LabelInfoListType extends TypeToken<BaseResponseBean<List<LabelInfoBean>>>{}
