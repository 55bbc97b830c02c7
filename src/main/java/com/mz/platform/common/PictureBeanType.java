/*
 * Gson type token for a BaseResponseBean envelope wrapping a PictureBean.
 */
package com.mz.platform.common;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.consts.PictureBean;

final class PictureBeanType extends TypeToken<BaseResponseBean<PictureBean>>
{

}
