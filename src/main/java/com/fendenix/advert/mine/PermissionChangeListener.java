package com.fendenix.advert.mine;

/**
 * 账户权限变化监听
 */
public interface PermissionChangeListener {

    /**
     * 平台账户变化
     * @param active true为活动，反之为非活动
     */
    void onAccountStateChanged(boolean active);

    /**
     * 手机绑定情况变化
     * @param active true为已绑定，反之为未绑定
     */
    void onPhoneStateChanged(boolean active);

    /**
     * 身份认证状态改变
     * @param active true为已认证，反之为未认证
     */
    void onIdentityStateChanged(boolean active);
}
