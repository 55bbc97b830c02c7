package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.fendenix.advert.main.mine.AccountTotalBean;

/**
 * Balance check before a refresh. Identity type 1 compares SilverIntegral with UserRefreshPrice,
 * and type 2 compares GoldIntegral with OrgRefreshPrice.
 */
class CategoryInfoListAdapter$6 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final CategoryInfoListBean bean;
    final int position;
    final OptionDialog dialog;

    CategoryInfoListAdapter$6(CategoryInfoListAdapter mowner, CategoryInfoListBean mbean, int mposition,
            OptionDialog mdialog) {
        owner = mowner;
        bean = mbean;
        position = mposition;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        CategoryInfoPublishConfig mPublishConfig = ((CategoryInfoListHomeActivity) owner.activity).mPublishConfig;
        AccountTotalBean mAccountTotalBean = ((CategoryInfoListHomeActivity) owner.activity).mAccountTotalBean;
        // If the config or account total is null, or the type is neither 1 nor 2, nothing is
        // charged and the dialog only closes.
        if (null != mPublishConfig && null != mAccountTotalBean) {
            if (bean.IdentityType == 1) {
                // An equal balance is enough. For example, a balance of 10 against a price of 10
                // goes on to payThenRefresh.
                if (mAccountTotalBean.SilverIntegral < mPublishConfig.UserRefreshPrice) {
                    owner.showStatusDialog(bean.IdentityType);
                } else {
                    owner.payThenRefresh(position, bean);
                }
            } else if (bean.IdentityType == 2) {
                if (mAccountTotalBean.GoldIntegral < mPublishConfig.OrgRefreshPrice) {
                    owner.showStatusDialog(bean.IdentityType);
                } else {
                    owner.payThenRefresh(position, bean);
                }
            }
        }

        dialog.cancel();
    }
}
