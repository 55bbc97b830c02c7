/*
 * Hosts two tabs, the total fragment and then the detail fragment, and exposes the detail one so
 * FansAdapter can update its top text. init sets the title, registers the fragment classes with
 * their tab titles, then injects the click handlers.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 易币--粉丝界面
 *
 */
public class SilverFansActivity extends BaseTabActivity {

    @OnClick({R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void init() {
        setTitle(R.string.kv);
        List<Class<?>> fragments = new ArrayList<Class<?>>();
        fragments.add(MySilverFansTotalFragment.class);
        fragments.add(MySilverFansDetailFragment.class);
        try {
            // Tab titles pair with fragment classes by position. A failure here is only logged.
            addViews(new String[]{ResourceUtil.getString(R.string.acs),
                            ResourceUtil.getString(R.string.act)},
                    (List) fragments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.inject(this);
    }

    public MySilverFansDetailFragment getMySilverFansDetailFragment() {
        // Index 1 matches MySilverFansDetailFragment's place in the list built by init, so the two
        // must be reordered together.
        return (MySilverFansDetailFragment) getFragment(1);
    }

}
