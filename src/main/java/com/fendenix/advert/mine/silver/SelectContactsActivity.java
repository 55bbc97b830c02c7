/*
 * Shows a non-refreshing list of contacts to give to. The "selectcontactsactivity_from" intent
 * extra chooses between two contacts endpoints. init sets the title and calls initList, which
 * builds a SelectContactsAdapter with an empty keyword and attaches it to mListView.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/*
 * 类功能描述：选择转赠人（联系人）
 */
public class SelectContactsActivity extends BaseListActivity {

    private int from;
    private SelectContactsAdapter adapter;

    private void initList() {
        from = getIntent().getIntExtra("selectcontactsactivity_from", 0);
        RequestParams params = new RequestParams();
        params.put("KeyWord", "");
        // A value of 1 selects GOLD_GIFT_CONTACTS; any other value, including the default 0,
        // selects SILVER_GIFT_CONTACTS.
        String requestURL = from == 1 ? ApiUrls.GOLD_GIFT_CONTACTS : ApiUrls.SILVER_GIFT_CONTACTS;
        // 赠与好友列表
        adapter = new SelectContactsAdapter(this, mListView, requestURL, params);
        adapter.setEmptyImageRes(R.drawable.x1);
        adapter.setEmptyTextRes(-1);
        adapter.setEmptyMessageRes(R.string.acl);
        mListView.setAdapter(adapter);
        // Pull-to-refresh is turned off because the whole list comes from one request with an
        // empty KeyWord.
        mListView.setMode(RefreshMode.DISABLED);
    }

    @Override
    public void init() {
        ViewUtils.inject(this);
        setTitle(R.string.abk);
        initList();
    }

    @OnClick({R.id.apf, R.id.apk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

}
