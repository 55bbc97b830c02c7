/*
 * Stand-in for ShareSDK's WeChat media message: only the type of what WeChat would hand to
 * WechatHandlerActivity. No WeChat runs on this machine, so none is ever made.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
