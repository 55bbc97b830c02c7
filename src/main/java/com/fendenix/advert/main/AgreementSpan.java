package com.fendenix.advert.main;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;

/**
 * The link part of the agreement text: opens the merchant agreement page.
 */
class AgreementSpan extends ClickableSpan
{
	final EnterpriseFragment fragment;

	AgreementSpan(EnterpriseFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View widget)
	{
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ENTERPRISE_AGREEMENT);
		fragment.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(0xFF2882DC);
		ds.setUnderlineText(false);
	}
}
