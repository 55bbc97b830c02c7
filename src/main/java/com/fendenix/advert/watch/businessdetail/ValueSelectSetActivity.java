package com.fendenix.advert.watch.businessdetail;

import android.app.Activity;
import android.os.Bundle;

import com.mz.platform.base.BaseActivity;

/**
 * 重新设置价格区间：标记商家商品列表在回到前台时重新打开价格输入框，然后立即返回。
 * Started from the empty list's reset button after the price range has been cleared; it shows no
 * screen of its own.
 */
public class ValueSelectSetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity host = BaseActivity.getActivity(AllCommonActivity.class);
		if (host != null) {
			// AllCommonActivity.onResume opens the price dialog once and clears the flag.
			((AllCommonActivity) host).YES_NO = true;
		}
		setResult(RESULT_OK);
		finish();
	}
}
