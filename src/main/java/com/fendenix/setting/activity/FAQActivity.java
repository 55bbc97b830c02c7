package com.fendenix.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.ServerAddress;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.adapter.FAQListAdapter;

/**
 * 常见问题列表
 */
public class FAQActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ((TextView) findViewById(R.id.title)).setText(R.string.FAQActivity_title);
        findViewById(R.id.title_back).setOnClickListener(this);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.faq_lv);
        // 适配器建好即请求第一页
        new FAQListAdapter(this, listView, ServerAddress.FAQ_SEARCH, null);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.title_back)
        {
            finish();
        }
    }
}
