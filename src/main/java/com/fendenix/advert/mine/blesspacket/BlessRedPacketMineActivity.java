/*
 * Builds a three-tab "my red packets" screen in which every tab is a BlessRedPacketFragment told
 * apart only by a "setType" argument of 0, 1 or 2. init sets the title, injects views, then builds
 * the tabs and selects the start tab taken from the launching Intent. When a result with request
 * code 1103 comes back, it refreshes the visible tab, then switches to tab 1 or tab 0 depending on
 * "payment_treatment_key" and refreshes that tab too.
 */
package com.fendenix.advert.mine.blesspacket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的红包主界面
 */
public class BlessRedPacketMineActivity extends BaseTabActivity {
    public final static int mRequestCode = 0X0B;
    private List<Class<? extends Fragment>> fragmentClasses;

    private int initialTab;

    @SuppressLint("UseSparseArrays")
    private void initBlessTabs() {
        setTabType(3);
        //获取页面传递的初始选项卡位置值
        Intent intent = getIntent();
        // Defaults to 0, the first tab, when the extra is absent; the three tabs built below
        // accept positions 0 to 2.
        initialTab = intent.getIntExtra("bless_red_packet_type_position", 0);

        fragmentClasses = new ArrayList<Class<? extends Fragment>>();

        // The same fragment class is listed three times; each instance differs only by the
        // argument map keyed by its position.
        fragmentClasses.add(BlessRedPacketFragment.class);
        fragmentClasses.add(BlessRedPacketFragment.class);
        fragmentClasses.add(BlessRedPacketFragment.class);

        // Keys are tab positions matching the fragmentClasses indexes, and each holds "setType"
        // equal to its position, so tab 1 gets setType 1.
        Map<Integer, Map<String, Object>> arguments =  new HashMap<Integer, Map<String,Object>>();
        Map<String, Object> resStatus = new HashMap<String, Object>();
        resStatus.put("setType", 0);
        arguments.put(0, resStatus);

        // A fresh map is needed for each tab; reusing the previous object would leave every tab
        // holding the last setType written.
        resStatus = new HashMap<String, Object>();
        resStatus.put("setType", 1);
        arguments.put(1, resStatus);

        resStatus = new HashMap<String, Object>();
        resStatus.put("setType", 2);
        arguments.put(2, resStatus);

        // Any exception from addViews or setCurrentTab is printed and swallowed, so the screen
        // keeps whatever tabs were built and the injection below still runs.
        try {
            // 设置选项卡的文字
            addViews(new String[]{ResourceUtil.getString(R.string.va),
                    ResourceUtil.getString(R.string.aje),
                    ResourceUtil.getString(R.string.vg)}, fragmentClasses, arguments);

            // 装配完毕，设置当前页面的默认选项卡，从Intent中获取默认值，此值为页面传递值
            // 默认为零。
            setCurrentTab(initialTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the tab views are added; init has already injected once before calling this
        // method.
        ViewUtils.inject(this);
    }

    @Override
    public void init() {
        //设置Title
        setTitle(R.string.b3i);
        // 注册界面中使用注释的控件
        ViewUtils.inject(this);
        // 设置导航条页签显示
        initBlessTabs();
    }

    @OnClick(R.id.apf)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1103 is the request code BlessRedPacketSettingActivity uses when it opens the payment
        // page; only RESULT_OK with non-null data is handled, and everything else goes straight to
        // super.
        if ((requestCode == 1103) && resultCode == RESULT_OK && data != null) {
            // 刷新当前列表
            boolean treatment = data.getBooleanExtra("payment_treatment_key", false);
            // The tab showing when the result arrives is always refreshed first, whatever the
            // treatment flag says.
            int index = getPos();
            BlessRedPacketFragment fragment = (BlessRedPacketFragment) getFragment(index);
            if (fragment != null)
                fragment.refresh();
            // True selects tab 1, false selects tab 0; e.g. on tab 2 with false, tab 2 is
            // refreshed, then tab 0 is selected and refreshed; already on the target, no second
            // refresh happens.
            if (treatment) {
                // 切换到第二个选项卡并刷新
                if (index != 1) {
                    setCurrentTab(1);
                    // Position is read again after setCurrentTab so the fragment looked up is the
                    // newly selected tab.
                    fragment = (BlessRedPacketFragment) getFragment(getPos());
                    if (fragment != null)
                        fragment.refresh();
                }
            } else {
                // 切换到第一个选项卡并刷新
                if (index != 0) {
                    setCurrentTab(0);
                    fragment = (BlessRedPacketFragment) getFragment(getPos());
                    if (fragment != null)
                        fragment.refresh();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
