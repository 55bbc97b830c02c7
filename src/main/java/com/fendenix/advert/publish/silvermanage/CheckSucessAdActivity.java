/*
 * Hosts two tabs of approved silver adverts, PlayingAdFragment and BeforeAdFragment. It also
 * stores the enterprise id from the intent in a public static field that other classes can read.
 */
package com.fendenix.advert.publish.silvermanage;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class CheckSucessAdActivity extends BaseTabActivity {
    public String TAG = "CirculateActivity";
    
  //银币广告企业ID
 	public static long mEnterpriseId = 0; 
	@Override
	public void init() {
		setTitle(R.string.silver_manage_index_playing);
		// The extra is read as a long first; if that yields -1, it is read again as an int with a
		// default of 0, so callers may put either type.
		mEnterpriseId= getIntent().getLongExtra("EnterpriseId", -1);
		if(mEnterpriseId==-1){
			mEnterpriseId = getIntent().getIntExtra("EnterpriseId", 0);
		}
		List<Class<?>> fragments = new ArrayList<Class<?>>();
		fragments.add(PlayingAdFragment.class);
		fragments.add(BeforeAdFragment.class);
		try {
			 // Tab titles are paired with the fragments by position, so the two lists must stay in
			 // the same order.
			 String[] strArr = new String[]{ResourceUtil.getString(R.string.silver_sucess_ing),ResourceUtil.getString(R.string.silver_sucess_before)};
			addViews(strArr, fragments);
        } catch (Exception e) {
        	LogUtils.error(TAG, TAG + ":add Fragment list error!");
        	e.printStackTrace();
        }
		ViewUtils.inject(this); 
	}

	@OnClick({ R.id.left_view })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_view:
				finish();
				break; 
		}
	}
}
