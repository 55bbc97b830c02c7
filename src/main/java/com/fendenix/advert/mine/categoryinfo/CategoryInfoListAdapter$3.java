package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

/**
 * Dialog button that only cancels the dialog. No request is made and the item stays as it is.
 */
class CategoryInfoListAdapter$3 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final OptionDialog dialog;

    CategoryInfoListAdapter$3(CategoryInfoListAdapter mowner, OptionDialog mdialog) {
        owner = mowner;
        dialog = mdialog;
    }

    @Override
    public void onAction() {
        dialog.cancel();
    }
}
