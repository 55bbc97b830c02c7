package com.mz.platform.base;

import com.google.gson.Gson;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;

import org.json.JSONObject;

final class BaseApiHelper$9 extends ApiCallback<JSONObject> {
  BaseApiHelper$9(Object requestTag) {
    super(requestTag);
  }

  /**
   * Errors are ignored, and RequestManager.localeCode keeps its previous value.
   */
  @Override
  public void onError(int paramInt, String paramString) {
  }

  @Override
  public void onSuccess(JSONObject paramJSONObject) {
    BaseResponseBean localBaseResponseBean = null;
    // A parse failure is only logged. A null response or missing Data leaves localeCode unchanged.
    try {
      localBaseResponseBean = (BaseResponseBean) new Gson().fromJson(paramJSONObject.toString(), new BaseApiHelper$9$1(this).getType());
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    if ((localBaseResponseBean != null) && (localBaseResponseBean.Data != null))
      RequestManager.localeCode = String.valueOf(((AreaCodeBean) localBaseResponseBean.Data).Code);
  }
}
