/*
 * Captures PageBean<MsgBean> as a full generic type so Gson can deserialize pages.
 */
package com.fendenix.advert.mine.msgcenter;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class MsgPageTypeToken extends TypeToken<PageBean<MsgBean>> {

}
