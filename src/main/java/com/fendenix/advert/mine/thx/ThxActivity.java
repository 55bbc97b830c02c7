/*
 * Hub screen for earning points. It links to a calculator web page, the share plan screen, the
 * face to face QR screen, the subordinates page, an earning web page and the presenter form, and
 * has a back button. Each tap either builds an Intent, which is started once at the end of
 * onClick, or acts directly. On resume, the next-node text switches to a56 once the logged-in user
 * has a parent.
 */
package com.fendenix.advert.mine.thx;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistThankfulActivity;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;

/**
 * 赚贤享积分
 */
public class ThxActivity extends BaseActivity {

    /**
     * 填写推荐人
     */
    @ViewInject(R.id.amf)
    private RelativeLayout mThankLayout;

    /**
     * 推荐会员
     */
    @ViewInject(R.id.amg)
    private TextView mThankSomeoneTextView;

    /**
     * 下一节点
     */
    @ViewInject(R.id.amh)
    private TextView mThankNextTextView;

    /**
     * 点击事件
     */
    @OnClick({R.id.apf, R.id.apk, R.id.amb, R.id.amc, R.id.amd, R.id.ame, R.id.amf})
    private void onClick(View v) {
        // Stays null for back, for the subordinates entry (which BaseApiHelper opens itself) and
        // whenever a permission check blocks, so nothing is started at the end in those cases.
        Intent intent = null;
        switch (v.getId()) {
        case R.id.apf: {// 返回
            finish();
            break;
        }
        case R.id.apk: {// 右边菜单
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ThxCalculator);
            break;
        }
        case R.id.amb: {// 贤享计划
            intent = new Intent(this, ThxShareActivity.class);
            break;
        }
        case R.id.amc: {// 面对面领积分
        	// Only a false result from showLackDialog lets this screen open; the same check with
        	// the same arguments guards the subordinates entry below.
        	if (!PermissionManager.showLackDialog(this, 3, new int[]{0, R.string.a5c, 0})) {
        		intent = new Intent(this, FaceToFaceActivity.class);
        	}
            break;
        }
        case R.id.amd: {// 我的下级赚积分
        	if (!PermissionManager.showLackDialog(this, 3, new int[]{0, R.string.a5c, 0})) {
        		BaseApiHelper.loadByKey(this, BaseApiHelper.PAGE_SUBORDINATES);
        	}
            break;
        }
        case R.id.ame: {// 赚贤豆
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ThxEarnPoint);
            break;
        }
        case R.id.amf: {// 填写推荐人
        	// checkAndPrompt must return false before the presenter form opens.
        	if (!PermissionManager.checkAndPrompt(this, 1)) {
        		intent = new Intent(this, RegistThankfulActivity.class);
        		// The presenter form in its recommend mode: it closes itself after binding.
        		intent.putExtra("from_phone_auth", true);
        	}
            break;
        }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.g0);
        setRightTxt(R.string.a53);
        setTitle(R.string.n2);
    }

    @Override
    protected boolean needsMineListener() {
        return true;
    }

    @Override
    protected void refreshOnResume() {
        // currentLogin is read without a null check, so this method and onResume need a logged-in
        // user. The text is only ever switched to a56 here and is not set back.
        if (AppConfig.currentLogin.HasParent) {
            mThankNextTextView.setText(R.string.a56);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.currentLogin.HasParent) {
            mThankNextTextView.setText(R.string.a56);
        }
    }
}
