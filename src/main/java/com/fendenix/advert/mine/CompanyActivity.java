/*
 * Shows a company information page with four actions. Two dial phone numbers taken from string
 * resources, one opens the company website from a string resource through an ACTION_VIEW intent,
 * and one opens the in-app WebViewActivity. apf closes the page.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

/**
 * 公司信息页面
 */
public class CompanyActivity extends BaseActivity
{

	/**
	 * 点击事件处理
	 * 
	 * @param view
	 */
	@OnClick({ R.id.apf, R.id.qu, R.id.qv, R.id.qw, R.id.qy })
	private void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.apf:// 返回
			finish();
			break;
		case R.id.qu:
		{
			PhoneUtil.dial(this, getString(R.string.tj), -1);
		}
			break;
		case R.id.qv:
		{
			PhoneUtil.dial(this, getString(R.string.tk), -1);
		}
			break;
		case R.id.qw:// 公司网址
		{
			Intent mIntent = new Intent("android.intent.action.VIEW");
			// The website address comes from a string resource, so it can be changed without
			// touching this code.
			mIntent.setData(Uri.parse(getString(R.string.a7n)));
			startActivity(mIntent);
		}
			break;
		case R.id.qy:
		{
			Intent mIntent = new Intent(this, WebViewActivity.class);
			// WebViewActivity gets its page type from the WEB_TYPE_KEY extra, here
			// WebKeys.checksumKey30.
			mIntent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey30);
			startActivity(mIntent);
		}
			break;
		}
	}

	@Override
	public void addViewIntoContent()
	{
		// There is no state to set up. The page is only its layout and title, and all behaviour
		// sits in onClick.
		addView(R.layout.bo);
		setTitle(R.string.a4j);

	}

}
