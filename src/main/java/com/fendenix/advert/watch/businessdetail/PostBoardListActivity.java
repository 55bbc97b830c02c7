/*
 * Shows an enterprise's post-board entries in three tabs. init reads the enterprise id, then
 * initFragments lists one PostBoardListFragment class per tab. initTabs then builds a parameter
 * map per tab and passes the maps, the class list and the tab titles to addViews. Each map is
 * keyed by a fragment setter name (setType, setEnterpriseId) and holds Long values to match those
 * setters. The right image opens a menu whose first item returns to MainActivity.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostBoardListActivity extends BaseTabActivity {

    /**
     * Stays -1 until init reads the extra. The int fallback here also defaults to -1, unlike the
     * other screens, which fall back to 0.
     */
    private long enterpriseId = -1;

    private List<Class<? extends Fragment>> fragmentClasses; // 各标签页Fragment类

    /**
     * Must run before initTabs. List position i pairs with tabParams key i and with title i.
     */
    private void initFragments() {
        fragmentClasses = new ArrayList<Class<? extends Fragment>>();
        fragmentClasses.add(PostBoardListFragment.class);
        fragmentClasses.add(PostBoardListFragment.class);
        fragmentClasses.add(PostBoardListFragment.class);
    }

    private void initTabs() {
        Map<Integer, Map<String, ?>> tabParams = new HashMap<Integer, Map<String, ?>>();
        // 键名对应 PostBoardListFragment 的 setter 方法名
        Map<String, Long> params0 = new HashMap<String, Long>();
        // Tabs 0, 1 and 2 request types 3, 1 and 2 respectively. The L suffix keeps the values
        // Long, as the setters expect.
        params0.put("setType", 3L);
        params0.put("setEnterpriseId", enterpriseId);
        tabParams.put(0, params0);

        Map<String, Long> params1 = new HashMap<String, Long>();
        params1.put("setType", 1L);
        params1.put("setEnterpriseId", enterpriseId);
        tabParams.put(1, params1);

        Map<String, Long> params2 = new HashMap<String, Long>();
        params2.put("setType", 2L);
        params2.put("setEnterpriseId", enterpriseId);
        tabParams.put(2, params2);
        // Any exception from addViews is printed and otherwise ignored.
        try {
            addViews(
                    getResources().getStringArray(
                            R.array.tab_title_post_board_main),
                    fragmentClasses, tabParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.left_view, R.id.right_image})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_view:
            finish();
            break;
        case R.id.right_image:
            showMoreMenu();
            break;
        default:
            break;
        }
    }


    /**
     * more pop menu
     */
    protected void showMoreMenu() {
        ListPopup more = new ListPopup(this);
        String[] item = ResourceUtil.getStringArray(R.array.business_post_board_detail_pop_item);
        more.addItems(item);

        // Supplies an icon for the first menu item only.
        more.addItemIds(new Integer[]{R.drawable.home_selector});

        more.setOnItemClickListener(new MoreMenuListener());

        more.showAsDropDown(rightImage);

    }

    /**
     * pop menu click listener
     */
    private class MoreMenuListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only row 0 is handled. Any other row does nothing.
            switch (position) {
            case 0:
                goMain();
                break;
            }
        }
    }

    /**
     * Opens MainActivity, then finishes this screen so it is not left on the back stack.
     */
    final void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void init() {
        ViewUtils.inject(this);
        setTitle(R.string.business_detail_post_board);
        setLeftVisibility(View.VISIBLE);
        setRightDrawable(R.drawable.more_selector);
        enterpriseId = getIntent().getLongExtra(
                "enterprise_id", -1);
        if (enterpriseId == -1)
            enterpriseId = getIntent().getIntExtra(
                    "enterprise_id", -1);
        initFragments();
        initTabs();
    }
}
