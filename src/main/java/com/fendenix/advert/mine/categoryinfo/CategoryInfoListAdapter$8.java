package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * This button only dismisses the dialog. Nothing else is triggered.
 */
class CategoryInfoListAdapter$8 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final OptionDialog dialog;

    CategoryInfoListAdapter$8(CategoryInfoListAdapter mowner, OptionDialog mdialog) {
        owner = mowner;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
