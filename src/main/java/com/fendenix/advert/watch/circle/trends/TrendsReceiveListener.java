/*
 * Callback that receives a typed message together with its TrendsReturnBean payload.
 */
package com.fendenix.advert.watch.circle.trends;

/**
 * 消息接收监听器
 *
 */
public interface TrendsReceiveListener {
    public void onReceive(int type, TrendsReturnBean trendsReturnBean);
}
