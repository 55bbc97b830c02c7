package com.fendenix.advert.account;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**设置注册服务声明*/
class RegistStepOneActivity$1 extends ClickableSpan
{
    final RegistStepOneActivity activity;
    RegistStepOneActivity$1(RegistStepOneActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View widget)
    {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.DISCLAIMER);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setColor(ResourceUtil.getColor(R.color.common_bold_des_text));
        ds.setUnderlineText(false);
    }

}
