/*
 * Hosts two tabbed fragments of product messages, types 221 and 222, under one title, and its back
 * button closes the screen with RESULT_OK.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductMessageMainActivity extends BaseTabActivity implements View.OnClickListener {
    private List<Class<? extends Fragment>> fragmentClasses;

    @Override
    public void init() {
        ViewUtils.inject(this);
        // fragmentClasses is filled before initTabs reads it, and reversing these calls would give
        // addViews a null list.
        initFragments();
        initTabs();
    }

    private void initFragments() {
        fragmentClasses = new ArrayList<Class<? extends Fragment>>();
        // The order of the classes is the order given to addViews along with the
        // tab_title_product_main strings.
        fragmentClasses.add(ProductSliverMsgFragment.class);
        fragmentClasses.add(ProductGoldMsgFragment.class);
    }

    private void initTabs() {
        setTitle(R.string.ProductMessageMainActivity_title);

        // A missing title array or a failure inside addViews is only printed, so the screen opens
        // with a title and no tabs.
        try {
            addViews(getResources().getStringArray(R.array.tab_title_product_main), fragmentClasses);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick(R.id.left_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                // RESULT_OK is set before finish so a caller waiting on a result receives OK.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
