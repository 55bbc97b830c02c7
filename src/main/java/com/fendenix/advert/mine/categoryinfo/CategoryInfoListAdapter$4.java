package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * Confirm button. It calls onlineItem for the captured position and bean, and cancels the dialog
 * only after that call returns.
 */
class CategoryInfoListAdapter$4 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;
    final OptionDialog dialog;

    CategoryInfoListAdapter$4(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean,
            OptionDialog mdialog) {
        owner = mowner;
        position = mposition;
        bean = mbean;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        owner.onlineItem(position, bean);
        dialog.cancel();
    }
}
