/*
 * Builds a two-tab area whose pages are the introduction and service-term fragments, with titles
 * taken from string resources, and passes one product detail bean to both pages. The tab order
 * matters, because setDetailInfo casts page 0 and page 1 to those exact classes.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品介绍与服务条款标签页
 */
public class GoldDetailSpecFragment extends BaseTabFragment {

    @Override
    public void init() {
        // The order of the classes must match the order of the title array given to addViews.
        List list = new ArrayList<>();
        list.add(GoldIntroductionFragment.class);
        list.add(GoldServiceTermFragment.class);
        try {
            addViews(new String[]{ResourceUtil.getString(R.string.product_detail_intro), ResourceUtil.getString(R.string.product_detail_term)}, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setNeedWrapContent(true);
        contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.common_white_bg_color));
    }

    /**
     * Needs init to have added both pages; index 0 is the introduction and index 1 is the service
     * terms.
     */
    public void setDetailInfo(GoldProductDetailBean detailInfo) {
        ((GoldIntroductionFragment) getFragment(0)).setDetailInfo(detailInfo);

        ((GoldServiceTermFragment) getFragment(1)).setDetailInfo(detailInfo);
    }
}
