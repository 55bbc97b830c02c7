package com.fendenix.advert.mine.msgcenter;

import android.text.TextUtils;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Messages that one super-VIP merchant pushed, newest first, opened from its row in the list of
 * such merchants with the extras org_code and org_name.
 */
public class SuperVipListActivity extends BaseActivity {

    @ViewInject(R.id.e2)
    private PullToRefreshSwipeListView mListView;

    private SuperVipMessageAdapter adapter;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.d_);
        ViewUtils.inject(this);
        String name = getIntent().getStringExtra("org_name");
        if (TextUtils.isEmpty(name))
            setTitle(R.string.aqo);
        else
            setTitle(name);
        RequestParams params = new RequestParams();
        params.put("OrgCode", getIntent().getLongExtra("org_code", 0));
        adapter = new SuperVipMessageAdapter(this, mListView, MessageCenterApi.SUPER_VIP_MSG_LIST,
                params, null);
        adapter.setEmptyTextRes(R.string.aqg);
        adapter.setEmptyImageRes(R.drawable.qh);
        mListView.setAdapter(adapter);
    }

    @OnClick({R.id.apf})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }
}
