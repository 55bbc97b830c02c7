/*
 * Shows three switchable child tabs for an order: appeal process, order process and logistics.
 * initData builds each tab with the order code from the arguments. getContainerView inflates the
 * layout and injects the tab titles and underlines, and it must run before initData builds the
 * title and underline lists. switchTab is 1-based over the fragment map and keeps one child
 * visible by hiding the previous one. updateTabs restyles the 0-based title and underline lists to
 * match.
 */
package com.fendenix.advert.mine.order.postorder;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantMailOrderDetailLogisticsFragment;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantMailOrderDetailProcessFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情和追加申诉共同的详情展示
 */
public class MyPostOrderAddAppealSpecFragment extends BaseFragment
{
    /**
     * Argument keys read in initData; the order code goes to all three children, the appeal type
     * only to the appeal tab.
     */
    public static final String TAG_ORDER_CODE = "tag_order_code";
    public static final String TAG_APPEAL_TYPE = "tag_appeal_type";
    public static String shipName;
    public static String shipNum;

    private long orderCode;
    private int appealType;
    /**
     * Keys 1 to 3 map to the tabs built in initData; null until initData runs.
     */
    private Map<Integer, Fragment> fragments;
    private Fragment currentFragment;
    /**
     * Starts at 0, so the first switchTab(1) uses the forward animation pair.
     */
    private int currentIndex;
    private float normalTextSize, selectedTextSize;
    private ColorStateList normalColor, selectedColor;
    private List<TextView> names;
    private List<TextView> lines;

    @ViewInject(R.id.awc)
    private TextView mName1;
    @ViewInject(R.id.awf)
    private TextView mName2;
    @ViewInject(R.id.awi)
    private TextView mName3;
    @ViewInject(R.id.awd)
    private TextView mLine1;
    @ViewInject(R.id.awg)
    private TextView mLine2;
    @ViewInject(R.id.awj)
    private TextView mLine3;

    /**
     * The three tab headers map to tabs 1, 2 and 3.
     */
    @OnClick({R.id.awb, R.id.awe, R.id.awh})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.awb:
                switchTab(1);
                break;
            case R.id.awe:
                switchTab(2);
                break;
            case R.id.awh:
                switchTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the tab is already current. Moving to a higher index uses animations a and
     * b, and a lower one uses c and d. A child not yet added is added to awk, hiding the current
     * one if any. An added child is shown while the current one is hidden, so children keep their
     * views rather than being rebuilt.
     */
    private void switchTab(int index)
    {
        Fragment fragment = fragments.get(index);
        if (currentFragment != fragment)
        {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (index > currentIndex)
            {
                transaction.setCustomAnimations(R.anim.a, R.anim.b);
            }
            else
            {
                transaction.setCustomAnimations(R.anim.c, R.anim.d);
            }
            if (!fragment.isAdded())
            {
                if (currentFragment != null)
                {
                    // commitAllowingStateLoss lets the switch go through even after the fragment's
                    // state was saved.
                    transaction.hide(currentFragment).add(R.id.awk, fragment).commitAllowingStateLoss();
                }
                else
                {
                    transaction.add(R.id.awk, fragment).commitAllowingStateLoss();
                }
            }
            else
            {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
            currentFragment = fragment;
            currentIndex = index;

            // Tabs are numbered from 1 but the lists from 0, so tab 2 highlights names[1] and
            // lines[1].
            updateTabs(index - 1);
        }
    }

    /**
     * Returns unchanged before initData fills the lists, or for an index outside the list range.
     * Otherwise it resets every title to the normal size and colour and hides every underline,
     * then marks only the chosen one.
     */
    private void updateTabs(int index)
    {
        if (names == null || lines == null || index <= -1 || index >= names.size())
            return;
        for (TextView t : names)
        {
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            t.setTextColor(normalColor);
        }
        for (TextView t : lines)
        {
            t.setVisibility(View.GONE);
        }
        names.get(index).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        names.get(index).setTextColor(selectedColor);
        lines.get(index).setVisibility(View.VISIBLE);
    }


    @Override
    public View getContainerView()
    {
        // The ViewInject fields are filled here; initData relies on them when building the lists.
        View v = View.inflate(getActivity(), R.layout.hp, null);
        ViewUtils.inject(this, v);
        return v;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void initData()
    {
        // Missing argument keys read as 0.
        orderCode = getArguments().getLong(TAG_ORDER_CODE);
        appealType = getArguments().getInt(TAG_APPEAL_TYPE);

        // Dimensions come back in pixels, which is why updateTabs sets sizes with COMPLEX_UNIT_PX.
        normalTextSize = getResources().getDimension(R.dimen.nm);
        selectedTextSize = getResources().getDimension(R.dimen.ns);
        selectedColor = getResources().getColorStateList(R.color.y);
        normalColor = getResources().getColorStateList(R.color.u);

        names = new ArrayList<TextView>();
        lines = new ArrayList<TextView>();
        names.add(mName1);
        names.add(mName2);
        names.add(mName3);
        lines.add(mLine1);
        lines.add(mLine2);
        lines.add(mLine3);

        fragments = new HashMap<Integer, Fragment>();
        MyMailOrderDetailAppealProcessFragment appealProcess = new MyMailOrderDetailAppealProcessFragment();
        Bundle b1 = new Bundle();
        b1.putLong("tag_order_code", orderCode);
        b1.putInt("tag_appeal_type", appealType);
        appealProcess.setArguments(b1);
        MerchantMailOrderDetailProcessFragment process = new MerchantMailOrderDetailProcessFragment();
        Bundle b2 = new Bundle();
        b2.putLong("tag_order_code", orderCode);
        process.setArguments(b2);
        MerchantMailOrderDetailLogisticsFragment logistics = new MerchantMailOrderDetailLogisticsFragment();
        Bundle b3 = new Bundle();
        b3.putLong("tag_order_code", orderCode);
        logistics.setArguments(b3);

        fragments.put(1, appealProcess);
        fragments.put(2, process);
        fragments.put(3, logistics);

        // Opening shows the appeal process tab first.
        switchTab(1);
    }
    
    /**
     * Re-runs initData of the tab 1 child to reload it. Any exception, such as a call before
     * initData built the map, is swallowed, so the call then has no effect.
     */
    public void refreshAppealProgress()
    {
        try
        {
            MyMailOrderDetailAppealProcessFragment f = (MyMailOrderDetailAppealProcessFragment) fragments.get(1);
            f.initData();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Same as refreshAppealProgress, but for the tab 2 process child.
     */
    public void refreshOrderDetailProcess()
    {
        try
        {
            MerchantMailOrderDetailProcessFragment f = (MerchantMailOrderDetailProcessFragment) fragments.get(2);
            f.initData();
        }
        catch (Exception e)
        {
        }
    }
}
