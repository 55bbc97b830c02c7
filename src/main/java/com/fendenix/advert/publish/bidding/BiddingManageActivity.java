/*
 * Hub screen for bidding that routes taps to other screens. Each tapped id either builds an Intent
 * for the hot ranking list, the user's own bids or a web page, or closes the activity; the back
 * key also closes it.
 */
package com.fendenix.advert.publish.bidding;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

public class BiddingManageActivity extends BaseActivity {
    @ViewInject(R.id.ad1)
    private RelativeLayout mHot;// 热门排行
    @ViewInject(R.id.ad3)
    private RelativeLayout mMy;// 我的竞价

    /**
     * Fills the title bar, its right-hand text and the content area from resources through the
     * base class.
     */
    @Override
    public void addViewIntoContent() {
        this.setTitle(R.string.a8j);
        this.setRightTxt(R.string.ex);
        addView(R.layout.em);
    }

    /**
     * One handler serves all four ids named in the annotation; any other id falls to default,
     * leaves intent null and starts nothing.
     */
    @OnClick({R.id.ad1, R.id.ad3, R.id.apk, R.id.apf})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.ad1:// 跳到热门竞价
            intent = new Intent(this, HotBiddingActivity.class);
            break;
        case R.id.ad3:// 跳到我的竞价
            intent = new Intent(this, MyBiddingActivity.class);
            break;
        case R.id.apk:
            intent = new Intent(this, WebViewActivity.class);
            // Only this branch adds an extra: a WebKeys constant stored under
            // WebViewActivity.WEB_TYPE_KEY.
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey31);
            break;
        case R.id.apf:
            // Returns early so the null-intent check below is skipped for the close control.
            finish();
            return;
        default:
            break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The back key finishes the activity itself and returns false without passing the event to the
     * superclass; other keys get the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
