/*
 * Shows one enterprise's advert list on a list screen. init injects the annotated views and then
 * calls initList. initList reads the enterprise id from the launching intent, builds the request
 * parameters and gives them, with the list URL, to an AdvertListAdapter bound to the inherited
 * list view. In the title bar, the back view finishes the screen and the right image opens
 * BusinessDetailMenu.
 */
package com.fendenix.advert.watch.businessdetail;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

/**
 * 全部金银榜菜单界面
 * <br>
 */
public class AllAdvertActivity extends BaseListActivity {

    private AdvertListAdapter adapter;
    private long enterpriseId;

    private void initList() {
        setTitle(R.string.business_detail_all_put);
        setRightDrawable(R.drawable.more_selector);
        // The id may arrive as a long or an int extra. A -1 from the long read triggers a second
        // read as int, whose default is 0, so a missing extra ends up as 0.
        enterpriseId = getIntent().getLongExtra("enterprise_id", -1);
        if (enterpriseId == -1) {
            enterpriseId = getIntent().getIntExtra("enterprise_id", 0);
        }
        RequestParams rps = new RequestParams();
        rps.put("EnterpriseId", enterpriseId);
        rps.put("pageSize", 30);
        adapter = new AdvertListAdapter(this,
                mListView, AdvertApiUrls.ALL_ADVERT_LIST, rps,
                false);
        mListView.setAdapter(adapter);
    }

    @Override
    public void init() {
        ViewUtils.inject(this);
        initList();
    }
    
    @OnClick({ R.id.left_view, R.id.right_image })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left_view:
            finish();
            break;
        case R.id.right_image:
            BusinessDetailMenu.show(this, rightImage);
            break;
        default:
            break;
        }
    }
}
