package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * This button only cancels the dialog. The item and the list stay unchanged.
 */
class CategoryInfoListAdapter$9 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final OptionDialog dialog;

    CategoryInfoListAdapter$9(CategoryInfoListAdapter mowner, OptionDialog mdialog) {
        owner = mowner;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        dialog.cancel();
    }
}
