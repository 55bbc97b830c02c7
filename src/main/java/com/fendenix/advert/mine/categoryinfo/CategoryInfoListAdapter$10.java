package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * Confirm action. It runs updateItem for the position and bean captured when the dialog was built,
 * then cancels the dialog.
 */
class CategoryInfoListAdapter$10 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;
    final OptionDialog dialog;

    CategoryInfoListAdapter$10(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean,
            OptionDialog mdialog) {
        owner = mowner;
        position = mposition;
        bean = mbean;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        owner.updateItem(position, bean);
        dialog.cancel();
    }
}
