package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so Gson can read the generic BaseResponseBean<Object> type at runtime.
 */
final class BaseApiHelper$1 extends TypeToken<BaseResponseBean<Object>> {
}
