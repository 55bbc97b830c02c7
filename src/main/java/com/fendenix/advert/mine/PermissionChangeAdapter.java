/*
 * Default PermissionChangeListener whose phone and identity callbacks do nothing. On an account
 * change it stores a flag under getResultKey() in PermissionManager.pendingResults, where
 * takeResult or readResult can pick it up. A subclass opts in by overriding getResultKey, since
 * the default null key stores nothing.
 */
package com.fendenix.advert.mine;

import android.text.TextUtils;

/**
 * 权限变化除平台激活适配
 */
public abstract class PermissionChangeAdapter implements PermissionChangeListener {

    /**
     * 获取监听key，onAccountStateChanged回调时缓存成功状态
     */
    public String getResultKey() { return null; }

    @Override
    public void onAccountStateChanged(boolean active) {
        String key = getResultKey();
        if (!TextUtils.isEmpty(key)) {
            // true is stored whatever the active argument is.
            PermissionManager.pendingResults.put(key, true); }
    }

    @Override
    public void onPhoneStateChanged(boolean active) {

    }

    @Override
    public void onIdentityStateChanged(boolean active) {

    }
}
