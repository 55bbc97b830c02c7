/*
 * Shows the about screen: the installed version, a QR code built from the logged-in user's name, a
 * marked function-intro entry and an update row. On creation it fetches update info silently and
 * caches the parsed result in mUpdateBean. A later tap on the update row shows the download dialog
 * from that cache, or fetches again with a progress dialog if nothing is cached. The other taps
 * open the function intro page, the company page, the feedback page or the app's store listing.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.Code2DView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.UpdateBean;
import com.fendenix.advert.main.UpdateParser;
import com.fendenix.advert.update.DownloadService;

import org.json.JSONObject;

import java.util.List;

/**
 * 关于页面
 */
public class AboutAcitivity extends BaseActivity {
    @ViewInject(R.id.af)
    private TextView mTvVersion;

    @ViewInject(R.id.ak)
    private TextView mTvFunction;

    @ViewInject(R.id.ag)
    private Code2DView mIvCode;

    @ViewInject(R.id.ar)
    TextView mTvUpdateInfo;
    @ViewInject(R.id.aq)
    TextView mTvUpdateText;

    @ViewInject(R.id.ao)
    RelativeLayout mUpdateContent;

    /**
     * Holds the stored read flag so later taps know whether the marker still needs clearing.
     */
    boolean functionIntroRead;
    private String functionIntroKey = "functionIntro";

    /**
     * Null until a check succeeds with a parsable response; once set, checkUpdate reuses it
     * instead of requesting again.
     */
    public UpdateBean mUpdateBean;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.b);
        setTitle(R.string.n6);

        initData();

    }

    private void initData() {
        // 查询版本
        String currentVersionName = AppInfoUtil.getVersionName(this);
        // Makes the key version-specific: for version "2.1" it becomes "2.1functionIntro", so a
        // flag written under an older version is not read and the marker returns.
        functionIntroKey = currentVersionName + functionIntroKey;
        mTvVersion.setText("" + currentVersionName);

        functionIntroRead = Preferences.getInstance(this).getBoolean(functionIntroKey, false);

        // Read means no right-hand drawable; unread shows the marker drawable at its intrinsic
        // size.
        if (functionIntroRead) {
            mTvFunction.setCompoundDrawables(null, null, null, null);

        } else {
            mTvFunction.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.a2k), null);
        }

        // The user name is passed through toHexString before it is appended.
        // AppConfig.currentLogin is read directly, so a logged-in user must exist when this screen
        // opens.
        String content = "http://download.example/Download/Down/" + BaseApiHelper.toHexString(AppConfig.currentLogin.UserName);
        mIvCode.showCode(content, R.drawable.logo);
        // false keeps the first check silent: no progress dialog, and the request key is only
        // registered with the base activity.
        checkUpdate(false);
    }

    /**
     * With a cached bean it skips the network and shows the dialog directly. Otherwise it requests
     * and only updates the row, so a second tap is needed to see the dialog.
     */
    private void checkUpdate(final boolean shouldShowDialog) {
        if (mUpdateBean != null) {
            showUpdateDialog(mUpdateBean);
        } else {
        String requestKey = RequestManager.getInstance(this).getJson(ApiUrls.CHECK_UPDATE, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String message) {
                // The progress dialog exists only in the user-triggered path, so it is closed only
                // there; the error toast shows in both paths.
                if (shouldShowDialog)
                closeProgressDialog();
                ToastUtil.showIconToast(AboutAcitivity.this, 0, BaseApiHelper.parseErrorMessage(message), Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (shouldShowDialog)
                closeProgressDialog();
                mUpdateBean = UpdateParser.parseUpdateBean(jsonObject.toString());
                // Any Status other than 1 marks an update as available. Status 1, or a response
                // that fails to parse, greys out and disables the row.
                if (mUpdateBean != null && mUpdateBean.Status != 1) {
                    mTvUpdateInfo.setText(R.string.a4o);
                    mTvUpdateInfo.setTextColor(ResourceUtil.getColor(R.color.y));
                } else {
                    mUpdateContent.setEnabled(false);
                    mTvUpdateText.setTextColor(Color.parseColor("#cccccc"));
                    mTvUpdateInfo.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });
            // The returned key ties the request either to the visible progress dialog or to the
            // activity's request list.
            if (shouldShowDialog)
            showProgressDialog(requestKey, true);
            else
                addRequestKey(requestKey);
        }

    }

    private void showUpdateDialog(final UpdateBean bean) {
        // The server's Content is the message body and is left-aligned, since it may span several
        // lines.
        final OptionDialog dialog = new OptionDialog(this, bean.Content, R.string.a4o);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setFirstButton(R.string.al, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                // 启动下载服务
                Intent updateIntent = new Intent(AboutAcitivity.this, DownloadService.class);
                updateIntent.putExtra("downloadUrl", bean.Downurl);
                startService(updateIntent);
            }
        });
        dialog.setSecondButton(R.string.am, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick({R.id.as, R.id.ao, R.id.ah, R.id.apf, R.id.am, R.id.aj})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.aj:
                // Clears the marker and stores the flag only once; later taps just open the page.
                if (!functionIntroRead) {
                    mTvFunction.setCompoundDrawables(null, null, null, null);
                    Preferences.getInstance(this).commitBoolean(functionIntroKey, true);
                }
                Intent intent = new Intent(AboutAcitivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.FUNCTION_INTRO);
                startActivity(intent);
                break;
            case R.id.am:
                startActivity(new Intent(AboutAcitivity.this, CompanyActivity.class));
                break;
            case R.id.ao:
                checkUpdate(true);
                break;
            case R.id.as:
                goToMarket();
                break;
            case R.id.ah:
                startActivity(new Intent(AboutAcitivity.this, FeedBackActivity.class));
                break;
            case R.id.apf:
                finish();
                break;

            default:
                break;
        }
    }

    private void goToMarket() {
        Uri uri = Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(this));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checked first because starting an intent with no handler would throw; without a store
        // app a message is shown instead.
        if (judgeMarket(intent))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            ToastUtil.showStringResource(this, R.string.a7o);
        }
    }

    /**
     * True only when at least one activity resolves the intent; a null list counts as none.
     */
    public boolean judgeMarket(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        return list != null && list.size() > 0;
    }

}
