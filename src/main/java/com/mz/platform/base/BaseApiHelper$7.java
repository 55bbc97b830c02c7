package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a response with an untyped Data field.
 */
final class BaseApiHelper$7 extends TypeToken<BaseResponseBean<Object>> {
}
