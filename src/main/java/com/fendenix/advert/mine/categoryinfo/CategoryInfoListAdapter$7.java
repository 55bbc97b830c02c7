package com.fendenix.advert.mine.categoryinfo;

import android.content.Intent;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;

/**
 * Action for the low-balance dialog. Type 1 opens MainActivity at tab 0, then
 * WatchAdvertMainActivity, and finishes this activity. Type 2 opens OfficeBuyActivity for request
 * 406 and keeps this activity open to receive the result.
 */
class CategoryInfoListAdapter$7 implements ButtonListener {
    final CategoryInfoListAdapter owner;
    final OptionDialog dialog;
    final int type;

    CategoryInfoListAdapter$7(CategoryInfoListAdapter mowner, OptionDialog mdialog, int mtype) {
        owner = mowner;
        dialog = mdialog;
        type = mtype;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        Intent intent = new Intent();
        if (type == 1) {
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class).putExtra(
                    "tabPosition", 0));
            intent.setClass(owner.activity, WatchAdvertMainActivity.class);
            owner.activity.startActivity(intent);
            owner.activity.finish();
        } else if (type == 2) {
            intent.setClass(owner.activity,
                    OfficeBuyActivity.class);
            owner.activity.startActivityForResult(intent, 406);
        }
    }
}
