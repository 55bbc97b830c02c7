package com.mz.platform.dialog;

/**
 * 图片验证事件监听器
 */
public interface ImageVerifyListener {
    /**
     * 输入图片验证码
     * @param imageCode 输入内容
     */
    void onCodeInput(String imageCode);

    /**
     * 取消
     */
    void onCancel();
}
