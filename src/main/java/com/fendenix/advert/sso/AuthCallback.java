/*
 * Receives the outcome of a third-party login: an auth id, a cancel, or an error tagged with a
 * stage.
 */
package com.fendenix.advert.sso;

/**
 * 三方登录的回调
 */
public interface AuthCallback {
    void onSuccess(String authID);
    void onCancel();
    void onError(int stage, Exception e);
}
