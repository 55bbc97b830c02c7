package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * Cancel button. It closes the dialog without sending any request.
 */
class CategoryInfoListAdapter$5 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final OptionDialog dialog;

    CategoryInfoListAdapter$5(CategoryInfoListAdapter mowner, OptionDialog mdialog) {
        owner = mowner;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        dialog.cancel();
    }
}
