/*
 * Shows phone binding and real-name status and opens the phone or name verification screens.
 * Status is read in onResume, so it refreshes after returning from those screens.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

/**
 * 实名认证、手机绑定
 */
public class PersonalAuthActivity extends BaseActivity {

	@ViewInject(R.id.aar)
	private TextView mTvNameAuth;

	@ViewInject(R.id.ab3)
	private TextView mTvPhone;


	@OnClick({ R.id.ab2, R.id.ab4, R.id.apf })
	private void onClick(View view) {
		switch (view.getId()) {

		case R.id.ab2:
			startActivity(new Intent(this, PhoneAuthActivity.class));
			break;
		case R.id.ab4:
			startActivity(new Intent(this, NameAuthActivity.class));
			break;

		case R.id.apf:
			finish();
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.eb);
		setTitle(R.string.n1);
	}

	/**
	 * The stored user name is masked with arguments 4 and 8 and shown only when the phone is
	 * verified and the name is non-empty.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String phoneS = Preferences.getInstance(this).getString("userName", "");
		if (AppConfig.currentLogin.IsPhoneVerified && !TextUtils.isEmpty(phoneS)) {
			mTvPhone.setText(MoneyUtils.maskText(phoneS, 4, 8));
		}

		// IdentityStatus indexes the status string array, so only values 0 to 3 are used; other
		// values leave the label as laid out.
		if (AppConfig.currentLogin.IdentityStatus >= 0 && AppConfig.currentLogin.IdentityStatus <= 3) {
			mTvNameAuth.setText(ResourceUtil.getStringArray(R.array.u)[AppConfig.currentLogin.IdentityStatus]);
		}
		

	}

}
