/*
 * Tab screen that hosts three bid ranking fragments and holds the advert-type and region code
 * constants. HomeRotationFragment sends the region constants with its requests.
 */
package com.fendenix.advert.publish.bidding;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class HotBiddingActivity extends BaseTabActivity {

    /*品类广告位*/
    public static final int ADVERTTYPE_SPLASH = 1;
    public static final int ADVERTTYPE_HOME = 2;
    public static final int ADVERTTYPE_RECO = 3;
    /*行政区域类型*/
    public static final int REGIONTYPE_NATIONWIDE = 1;//全国
    public static final int REGIONTYPE_PROVINCIAL = 2;//省级
    public static final int REGIONTYPE_CITY = 3;//市级
    public static final int REGIONTYPE_DISTRICT = 4;//区级
    /*行政区域*/
    public static final int REGIONID_NATIONWIDE = 0;//全国

    @Override
    public void init() {
        this.setTitle(R.string.a8m);
        // Fragment classes and titles pair up by position: home rotation with a9_, splash with a99
        // and merchant recommendation with a9a.
        List<Class<?>> mFragmentList = new ArrayList<Class<?>>();
        mFragmentList.add(HomeRotationFragment.class);
        mFragmentList.add(SplashFragment.class);
        mFragmentList.add(MerchantsRecommendedFragment.class);
        // An exception from addViews is only printed, and init goes on to view injection.
        try {
            this.addViews(new String[]{
                    ResourceUtil.getString(R.string.a9_),
                    ResourceUtil.getString(R.string.a99),
                    ResourceUtil.getString(R.string.a9a)}, mFragmentList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binds the @OnClick handler below to this activity's views.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.apf)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the back control's id, the same id the click handler finishes on.
     */
    public int getBack() {
        return R.id.apf;
    }

}
