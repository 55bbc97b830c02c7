package com.fendenix.advert.watch.ranklist;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

/**
 * Type token for text value response
 */
final class TextValueResponseTypeToken extends
    TypeToken<BaseResponseBean<List<TextValueBean>>> {
}
