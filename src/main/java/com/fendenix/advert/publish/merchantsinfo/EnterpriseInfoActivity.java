/*
 * Routes taps on this menu to the merchant-info sub-screens. Each of ww, wu, wv and qy builds an
 * explicit Intent for its screen, which is started after the switch. apf closes this screen and
 * leaves intent null, so nothing is started.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

public class EnterpriseInfoActivity extends BaseActivity {
	@Override
	public void addViewIntoContent() {
		addView(R.layout.ce);
		setTitle(R.string.zp);
	}
	
	@OnClick({R.id.apf,  R.id.ww, R.id.wu, R.id.wv, R.id.qy})
    public void onClick(View view) {
		Intent intent = null;
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.ww:
            	intent = new Intent();
            	intent.setClass(this, EnterpriseBaseOfInfoActivity.class);
            	break;
            case R.id.wu:
            	intent = new Intent();
            	intent.setClass(this, EnterpriseCommitmentActivity.class);
            	
            	break;
            case R.id.wv:
            	intent = new Intent();
            	intent.setClass(this, BusinessPlaceActivity.class);
            	break;
            case R.id.qy:
        		intent = new Intent();
            	intent.setClass(this, EnterpriseCertificationActivity.class);
        		break;
        }
        
        // Ids not listed in the switch also leave intent null.
        if(intent != null)
        	startActivity(intent);
    }
}
