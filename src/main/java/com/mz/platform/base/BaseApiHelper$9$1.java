package com.mz.platform.base;

import com.google.gson.reflect.TypeToken;

/**
 * Captures BaseResponseBean<AreaCodeBean> so Gson can parse the area-code response.
 */
class BaseApiHelper$9$1 extends TypeToken<BaseResponseBean<AreaCodeBean>> {
  final BaseApiHelper$9 callback;

  BaseApiHelper$9$1(BaseApiHelper$9 callback) {
    super();
    this.callback = callback;
  }
}
