package com.fendenix.base;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 没有网络时显示在页面顶部的提示条，点击打开系统的网络设置
 */
public class HeaderNotifyView
{
    private final TextView mView;

    public HeaderNotifyView(final Context context)
    {
        mView = new TextView(context);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(0xFFFFE4B5);
        mView.setTextColor(0xFF8B4513);
        mView.setText(R.string.not_net_tip);
        mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public View getView()
    {
        return mView;
    }
}
