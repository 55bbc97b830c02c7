/*
 * Shows the merchant's service terms from a detail bean. The bean is kept so it can still be
 * applied if it arrives before the view exists: setDetailInfo stores it and fills the text only
 * once the view has been injected, and initData applies a stored bean again.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;

/**
 * 服务条款
 */
public class GoldServiceTermFragment extends BaseFragment {

    /**
     * The last bean received, applied again in initData.
     */
    private GoldProductDetailBean mDetailBean;

    @ViewInject(R.id.merchant_term_des)
    private TextView mMerchantDes;

    @Override
    public View getContainerView() {
        View view = View.inflate(getActivity(), R.layout.layout_product_service_term, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        if (mDetailBean != null) {
            setDetailInfo(mDetailBean);
        }
    }

    public void setDetailInfo(GoldProductDetailBean bean) {
        mDetailBean = bean;
        if (mMerchantDes != null) {
            mMerchantDes.setText(bean.EnterpriseProtocol);
        }
    }
}
