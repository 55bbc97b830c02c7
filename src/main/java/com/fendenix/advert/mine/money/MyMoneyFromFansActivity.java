/*
 * Hosts two tabs, the totals fragment at index 0 and the month-by-month detail fragment at index
 * 1, and closes when the apf view is clicked.
 */
package com.fendenix.advert.mine.money;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MyMoneyFromFansActivity extends BaseTabActivity {

    public MyMoneyFansDetailFragment getMyMoneyFansDetailFragment() {
        // Index 1 matches the order in which init adds the classes; reordering that list would
        // break this cast.
        return (MyMoneyFansDetailFragment) getFragment(1);
    }

    @OnClick({R.id.apf})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void init() {
        setTitle(R.string.kv);
        List classes = new ArrayList();
        classes.add(MyMoneyFansTotalFragment.class);
        classes.add(MyMoneyFansDetailFragment.class);

        // An exception while building the tabs is only printed.
        try {
            addViews(new String[]{ResourceUtil.getString(R.string.acs), ResourceUtil.getString(R.string.act)}, classes);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        ViewUtils.inject(this);
    }

}
