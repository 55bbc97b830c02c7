/*
 * Runs a settings screen. It persists two switches as preference flags (isAutoClearCache and
 * voiceSwitch, both defaulting to true), shows the cache size, clears caches, logs out and opens
 * the password, payment-password and about screens. Computing the size and clearing the cache both
 * run in AsyncTasks that report back through uiHandler with message codes 100 and 101. On 101 the
 * handler plays the sound created in the background task, recomputes the size and shows a toast.
 * Logout first asks for confirmation and then posts to the logout endpoint. Either a success or a
 * 401 leads to the local logout, which clears caches and the bet cart, blanks the stored password
 * and device token, and opens the login entry screen.
 */
package com.fendenix.advert.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.AdvertApplication;
import com.fendenix.advert.watch.lottery.BetCart;

import org.json.JSONObject;

import java.io.File;

/**
 * 通用设置
 */
public class CommonSettingActivity extends BaseActivity {
    @ViewInject(R.id.qn)
    private ToggleButton mTbCache;
    @ViewInject(R.id.qp)
    private ToggleButton mTbVoice;

    @ViewInject(R.id.ql)
    TextView mTvCacheSize;

    private void saveBoolPref(String key, boolean val) {
        Preferences pref = Preferences.getInstance(this);
        pref.commitBoolean(key, val);
    }

    private void initSettingSwitches() {
        computeCacheSize();

        Preferences pref = Preferences.getInstance(this);
        // Both switches read as on when the keys were never saved.
        boolean isAutoClearCache = pref.getBoolean("isAutoClearCache", true);
        boolean voiceSwitch = pref.getBoolean("voiceSwitch", true);
        mTbCache.setChecked(isAutoClearCache);
        mTbVoice.setChecked(voiceSwitch);

    }

    // Computes the cache size off the UI thread and posts it to uiHandler
    final void computeCacheSize() {
        // Nothing reads the task's Boolean result. The size reaches the screen only as msg.obj on
        // a cacheSizeMessage.
        AsyncTask<Integer, Void, Boolean> updatePwdTask = new AsyncTask<Integer, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Integer... params) {
                // Measures the cache directory from AppStorage.getCacheDirPath and turns the byte
                // count into a display string.
                String cacheSize = AppStorage.formatSize(CommonSettingActivity.this,
                        AppStorage.getDirSize(AppStorage.getCacheDirPath()));

                Message msg = Message.obtain();
                msg.what = cacheSizeMessage;
                msg.obj = cacheSize;
                uiHandler.sendMessage(msg);

                return true;
            }

        };
        updatePwdTask.execute(0);
    }

    private void clearAllCaches() {
        showProgressDialog(null, true);

        AsyncTask<Integer, Void, Boolean> clearCacheTask = new AsyncTask<Integer, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Integer... params) {
                // The player is created first and the done message is sent last. This ordering is
                // what lets the handler's play() call find clearCachePlayer already set.
                clearCachePlayer = new SoundPlayer(CommonSettingActivity.this, R.raw.clear_cache);

                ((AdvertApplication) getApplication()).getAdvertPullCacheManager().clear();

                BetCart.getInstance().clear();
                File storageDir = new File(AppStorage.getCacheDirPath());
                // Deletes the cache directory itself and then also calls AppStorage.clearCache.
                AppStorage.deleteFile(storageDir);

                AppStorage.clearCache();
                closeProgressDialog();
                // Sent only after every clearing step, so the recomputed size shows the emptied
                // cache.
                uiHandler.sendEmptyMessage(clearCacheDoneMessage);

                return true;
            }
        };
        clearCacheTask.execute(0);

    }

    private void showLogoutDialog() {
        // The first button confirms and starts the server logout. The second only dismisses the
        // dialog.
        final OptionDialog dialog = new OptionDialog(this, R.string.a51, 0);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                requestLogout();
            }

        });
        dialog.setSecondButton(R.string.ah, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears local session data in this order: pull cache, clearExit, bet cart, stored password,
     * then the device token after starting the login screen. Only userPwd is blanked, so the
     * stored userName stays.
     */
    final void logout() {
        ((com.fendenix.advert.main.AdvertApplication) getApplication()).getAdvertPullCacheManager().clear();

        clearExit();

        BetCart.getInstance().clear();

        Preferences.getInstance(this).commitString("userPwd", "");

        Intent intent = new Intent(CommonSettingActivity.this, RegistLoginEntryActivity.class);
        startActivity(intent);

        AppConfig.deviceToken = "";

        finish();
    }

    final void requestLogout() {
        RequestManager manager = RequestManager.getInstance(this);

        ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int status, String errorMessage) {
                closeProgressDialog();

                // A 401 means the server no longer accepts the session, so the local logout runs
                // as if the request had succeeded. Other errors only show a toast.
                if (401 == status) {
                    logout();
                } else {
                    ToastUtil.showText(CommonSettingActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgressDialog();
                logout();
            }
        };

        showProgressDialog(manager.postJson(ApiUrls.LOGOUT, callback), true);
    }

    @OnClick({R.id.qg, R.id.qj, R.id.qi, R.id.qq, R.id.qm, R.id.qn, R.id.qo, R.id.qp, R.id.qs, R.id.apf})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.qg:// 重设密码
                // The reset screen opens only when checkAndPrompt returns false. The same pattern
                // applies to showLackDialog below.
                if (!PermissionManager.checkAndPrompt(this, 1)) {
                    Intent intent = new Intent(CommonSettingActivity.this, ResetActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.qi:
                if (!PermissionManager.showLackDialog(this, 3, new int[]{0, R.string.mp, 0})) {

                    // A status of 1 goes to managing the existing payment password. Any other
                    // value goes to the flow that sets one up first.
                    if (AppConfig.currentLogin.SetPayPwdStatus == 1) { // 管理支付密码
                        startActivity(new Intent(this, ManagePaymentPwdActivity.class));
                    } else { // 设置支付密码
                        startActivity(new Intent(this, BeforeSetPaymentPwdActivity.class));
                    }

                }
                break;
            case R.id.qj:
                clearAllCaches();
                break;
            case R.id.qs:
                showLogoutDialog();
                break;
            case R.id.apf:
                finish();
                break;
            case R.id.qq:// 关于我们
                startActivity(new Intent(CommonSettingActivity.this, AboutAcitivity.class));
                break;
            case R.id.qm:
                // qm is the row around the switch, so it flips the toggle itself before saving. qn
                // is the toggle, which has already changed state, so it only saves. qo and qp
                // follow the same pattern for voice.
                mTbCache.setChecked(mTbCache.isChecked() ? false : true);
                saveBoolPref("isAutoClearCache", mTbCache.isChecked());
                break;
            case R.id.qn:
                saveBoolPref("isAutoClearCache", mTbCache.isChecked());
                break;
            case R.id.qo:
                mTbVoice.setChecked(mTbVoice.isChecked() ? false : true);
                saveBoolPref("voiceSwitch", mTbVoice.isChecked());
                break;
            case R.id.qp:
                saveBoolPref("voiceSwitch", mTbVoice.isChecked());
                break;

            default:
                break;
        }
    }

    /**
     * These are the what codes that the background tasks send to uiHandler.
     */
    private final int cacheSizeMessage = 100;
    private final int clearCacheDoneMessage = 101;

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case cacheSizeMessage:
                    String cacheSize = ((String) msg.obj);
                    // An empty size string leaves the label with its previous text.
                    if (!TextUtils.isEmpty(cacheSize)) {
                        mTvCacheSize.setText(cacheSize);
                    }
                    break;
                case clearCacheDoneMessage:
                    clearCachePlayer.play();
                    computeCacheSize();
                    ToastUtil.showIconTextToast(CommonSettingActivity.this, 0, R.string.a50, 1);
                    break;
            }
        }
    };
    /**
     * Created anew in each clearing task and released in onDestroy if one exists.
     */
    SoundPlayer clearCachePlayer;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.bn);
        setTitle(R.string.n5);
        // Starts the size computation and sets both switches from preferences.
        initSettingSwitches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (clearCachePlayer != null) {
            clearCachePlayer.release();
        }
    }
}
