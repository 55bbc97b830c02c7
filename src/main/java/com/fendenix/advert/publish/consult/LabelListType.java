/*
 * Gson type token for a response whose Data is a list of consultation labels.
 */
package com.fendenix.advert.publish.consult;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.ArrayList;

final class LabelListType extends TypeToken<BaseResponseBean<ArrayList<MerchantConsultLabelBean>>> {

}
