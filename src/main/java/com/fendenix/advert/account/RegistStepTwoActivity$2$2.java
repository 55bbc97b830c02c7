package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class RegistStepTwoActivity$2$2 implements ButtonListener
{
    final RegistStepTwoActivity$2 parent;
    final OptionDialog dialog;
    RegistStepTwoActivity$2$2(RegistStepTwoActivity$2 p, OptionDialog dig)
    {
        parent = p;
        dialog = dig;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        Intent intent = new Intent(parent.activity, RegistLoginEntryActivity.class);
        intent.putExtra("loginPhone", parent.activity.phone);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
