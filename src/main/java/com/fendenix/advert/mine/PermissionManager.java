/*
 * Caches the logged-in user's permission bits in a static int: 1 for a non-temporary account, 2
 * for a verified phone, 4 for identity status 1. refreshPermissions rebuilds the bits from
 * AppConfig.currentLogin, and maskPermissions finds which requested bits are missing. The dialog
 * methods use that result to prompt for the first missing bit and start the matching activity. A
 * static listener list receives notifyPermissionChanged calls, and pendingResults is a static
 * key-to-flag map written by PermissionChangeAdapter and read through takeResult, readResult and
 * clearResult.
 */
package com.fendenix.advert.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.LogUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    /**
     * Bit set of granted permissions; it stays 0 until refreshPermissions runs and goes stale if
     * login data changes without another refresh.
     */
    private static int sPermission = 0;

    private static List<PermissionChangeListener> listeners = new ArrayList<>();

    /**
     * Package-visible so PermissionChangeAdapter can write into it directly.
     */
    static Map<String, Boolean> pendingResults = new HashMap<>();

    public static int maskPermissions(int permission) {
        // Keeps only the requested bits that are not held: with sPermission 3 (1|2) and permission
        // 7, ~3 & 7 gives 4, so only identity is missing.
        return ~sPermission & permission;
    }

    /**
     * 更新权限
     */
    public static void refreshPermissions() {
        // Reset first so bits lost since the last refresh are cleared; with no current login it
        // stays 0 and every requested bit counts as missing.
        sPermission = 0;
        if (AppConfig.currentLogin != null) {
            if (!AppConfig.currentLogin.IsTemp) {
                sPermission |= 1;
            }
            if (AppConfig.currentLogin.IsPhoneVerified) {
                sPermission |= 2;
            }
            // 实名认证状态 1：通过
            if (AppConfig.currentLogin.IdentityStatus == 1) {
                sPermission |= 4;
            }
        }
        LogUtils.d("PermissionBusiness", "mSocPermission=" + sPermission);
    }

    /**
     * 
     * @param only 权限类型
     * @param active  true为通过，反之为未通过
     */
    public static void notifyPermissionChanged(int only, boolean active) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Only the single values 1, 2 and 4 reach listeners; a combined value such as 3 matches no
        // case and no listener is called.
        switch (only) {
            case 1:
                for (PermissionChangeListener listener : listeners) {
                    listener.onAccountStateChanged(active);
                }
                break;
            case 2:
                for (PermissionChangeListener listener : listeners) {
                    listener.onPhoneStateChanged(active);
                }
                break;
            case 4:
                for (PermissionChangeListener listener : listeners) {
                    listener.onIdentityStateChanged(active);
                }
                break;
        }
    }

    public static void addListener(PermissionChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static boolean checkAndPrompt(Context context, int permission) {
        // An empty array makes each message fall back to its default string.
        return showLackDialog(context, permission, new int[0]);
    }

    public static boolean showLackDialog(final Context context, int permission, int[] strResIds) {

        // Missing bits are checked in the order 1, 2, 4, and only the first missing one decides
        // the message, button label and destination. With permission 6 and sPermission 1, lack is
        // 6 and the phone branch wins.
        int lack = maskPermissions(permission);
        
        int btnResId,strId;
        final int lackPer = lack;
        Class<?> selectClazz = null;
        btnResId = R.string.xo;
        
        if ((lack & 1) != 0) {
            // strResIds[0], [1] and [2] override the default message for bits 1, 2 and 4. An entry
            // is used only if the array reaches that index and the id is above zero.
            strId = (strResIds != null && strResIds.length != 0 && strResIds[0] > 0)
                    ? strResIds[0] : R.string.a81;
            btnResId = R.string.xp;
        }
        else if ((lack & 2) != 0) {
            strId = (strResIds != null && strResIds.length > 1 && strResIds.length > 1 && strResIds[1] > 0)
                    ? strResIds[1] : R.string.a82;
        }
        else if ((lack & 4) != 0) {
            strId = (strResIds != null && strResIds.length > 2 && strResIds.length > 2 && strResIds[2] > 0)
                    ? strResIds[2] : R.string.a83;
        }
        else {
            // False means nothing requested is missing and no dialog appears; true means a dialog
            // was shown.
            return false;
        }
        // Follows the same order as the message chain: bit 1 opens PhoneBindStepOneActivity, bit 2
        // PhoneAuthActivity, bit 4 NameAuthActivity.
        if ((lack & 1) != 0) {
            selectClazz = PhoneBindStepOneActivity.class;
        }
        else if ((lack & 2) != 0) {
            selectClazz = PhoneAuthActivity.class;
        }
        else if ((lack & 4) != 0) {
            selectClazz = NameAuthActivity.class;
        }
        if (selectClazz == null) {
            return false;
        }
        final OptionDialog dialog = new OptionDialog(context, strId,
                R.string.q);
        
        dialog.setSecondButton(R.string.xn, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        
        // Copied into a final local so the button listener below can capture it.
        final Class<?> clazz = selectClazz;
        dialog.setFirstButton(btnResId, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                Intent toActivityIntent = new Intent(context, clazz);
                // The whole lack mask, not just the bit that chose the activity, goes in the
                // permission extra, and only when AppConfig.locationEnabled is set.
                if (AppConfig.locationEnabled) {
                    toActivityIntent.putExtra("permission", lackPer);
                }
                context.startActivity(toActivityIntent);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Same flow as showLackDialog, but the overrides are strings used when non-empty, and the
     * defaults are resolved through context.getString.
     */
    public static boolean showLackDialogWithMessages(final Context context, int permission, String[] messages) {

        int lack = maskPermissions(permission);
        int btnResId;
        String message = null;

        Class<?> selectClazz = null;
        btnResId = R.string.xo;
        final int lackPer = lack;

        if ((lack & 1) != 0) {
            message = (messages != null && messages.length != 0 && !TextUtils.isEmpty(messages[0]))
                    ? messages[0] : context.getString(R.string.a81);
            btnResId = R.string.xp;
        }
        else if ((lack & 2) != 0) {
            message = (messages != null && messages.length > 1
                    && messages.length > 1 && !TextUtils.isEmpty(messages[1]))
                    ? messages[1] : context.getString(R.string.a82);
        }
        else if ((lack & 4) != 0) {
            message = (messages != null && messages.length > 2
                    && messages.length > 2 && !TextUtils.isEmpty(messages[2]))
                    ? messages[2] : context.getString(R.string.a83);
        }
        else {
            return false;
        }
        if ((lack & 1) != 0) {
            selectClazz = PhoneBindStepOneActivity.class;
        }
        else if ((lack & 2) != 0) {
            selectClazz = PhoneAuthActivity.class;
        }
        else if ((lack & 4) != 0) {
            selectClazz = NameAuthActivity.class;
        }
        if (selectClazz == null) {
            return false;
        }
        final OptionDialog dialog = new OptionDialog(context, message,
                R.string.q);
        
        dialog.setSecondButton(R.string.xn, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        
        final Class<?> clazz = selectClazz;
        dialog.setFirstButton(btnResId, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                Intent toActivityIntent = new Intent(context, clazz);
                if (AppConfig.locationEnabled) {
                    toActivityIntent.putExtra("permission", lackPer);
                }
                context.startActivity(toActivityIntent);
            }
        });
        dialog.show();
        return true;
    }

    public static boolean takeResult(String key) {
        // Reads and removes in one step, so a second call for the same key returns false.
        return readResult(key, true);
    }

    public static boolean readResult(String key, boolean takeAndRemoveIt) {
        if (!TextUtils.isEmpty(key) && pendingResults.containsKey(key)) {
            // With takeAndRemoveIt false the entry stays for later reads; a missing or empty key
            // returns false.
            return takeAndRemoveIt ? pendingResults.remove(key) :
                    pendingResults.get(key);
        }
        else {
            return false;
        }
    }

    public static void removeListener(PermissionChangeListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public static void clearResult(String key) {
        if (!TextUtils.isEmpty(key) && pendingResults.containsKey(key)) {
            pendingResults.remove(key);
        }
    }

    /**
     * 是否为临时用户
     * @return boolean true为临时，反之为非临时
     */
    public static boolean isTemporary() {
        // Reports false when nobody is logged in.
        return AppConfig.currentLogin != null ? AppConfig.currentLogin.IsTemp : false;
    }

    /**
     * 解析权限列表
     */
    public static PermissionLackBean parseLackBean(String result) {
        // Stays null when result is null, when the response can't be parsed, or when Desc doesn't
        // parse as a PermissionLackBean.
        PermissionLackBean bean = null;
        if(result != null) {
            BaseResponseBean response = BaseApiHelper.parseResponse(result);
            if (response != null) {
                // The lack data is read from the Desc string as JSON, not from Data.
                String obj = response.Desc;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(obj,
                            new TypeToken<PermissionLackBean>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
}
