/*
 * Shows the no-network guide screen. addViewIntoContent inflates its layout and sets its title,
 * and the click handler is bound to three view ids; a tap on the left title view closes the
 * screen.
 */
package com.fendenix.advert.common;

import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.util.view.OnClick;

/**
 * 没有网络的引导页
 */
public class NoNetworkGuideActivity extends BaseActivity {

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_no_network);
        setTitle(R.string.no_network_title);
    }

    @OnClick({R.id.left_view,R.id.set_network,R.id.open_network})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;

            default:
                break;
        }
    }
}
