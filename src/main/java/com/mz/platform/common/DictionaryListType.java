/*
 * Gson type token for an envelope whose Data is a DictionaryBean list.
 */
package com.mz.platform.common;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

final class DictionaryListType extends TypeToken<BaseResponseBean<List<DictionaryBean>>> {
}
