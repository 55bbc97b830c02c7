/*
 * Shows a fixed guide page for when there is no network, with a title and a back button that
 * simply closes the page.
 */
package com.mz.platform.common.activity;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

public class NoNetworkGuideActivity extends BaseActivity{

	@Override
	public void addViewIntoContent() {
        addView(R.layout.e2);
        setTitle(R.string.cg);
	}
	
	@OnClick({R.id.apf})
    public void onClick(View v){
        switch (v.getId()){
        case R.id.apf:
        	// 返回
        	finish();
        	break;
        }
    }
}
