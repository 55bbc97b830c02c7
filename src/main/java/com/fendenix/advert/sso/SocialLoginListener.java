/*
 * Reports a social login result string, a cancel, a bare error code, or a code with a message.
 */
package com.fendenix.advert.sso;

public interface SocialLoginListener {

    void onSuccess(String result);

    void onCancel();

    void onErrorCode(int code);

    void onFailure(int code, String msg);

}
