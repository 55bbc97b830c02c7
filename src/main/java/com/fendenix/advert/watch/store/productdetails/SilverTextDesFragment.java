/*
 * Fragment that shows the product's Describe text, passed through SpanUtils.setSpanText, in the
 * layout's description view.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

/**
 * 产品详情
 *
 */
public class SilverTextDesFragment extends BaseFragment {
    @ViewInject(R.id.bc4)
    private TextView mDes;  // 商品描述


    @Override
    public View getContainerView() {
        View rootView = View.inflate(getActivity(), R.layout.m6, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {

    }

    /**
     * Unlike the promise fragment this keeps no copy of the bean, so a call made before the view
     * is injected is lost.
     */
    public void setDetailInfo(SilverProductDetailBean detailBean) {
        if (mDes != null) {
           SpanUtils.setSpanText(mDes,detailBean.Describe);
        }
    }
}
