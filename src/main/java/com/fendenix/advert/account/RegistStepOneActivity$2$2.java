package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.dialog.DialogButtonListener;
import com.mz.platform.dialog.TipDialog;

class RegistStepOneActivity$2$2 implements DialogButtonListener
{
    final RegistStepOneActivity$2 parent;
    final TipDialog dialog;
    RegistStepOneActivity$2$2(RegistStepOneActivity$2 p, TipDialog dig)
    {
        parent = p;
        dialog = dig;
    }
    @Override
    public void onClick()
    {
        dialog.dismiss();
        Intent intent = new Intent(parent.activity, LoginActivity.class);
        intent.putExtra("loginPhone", parent.activity.sentPhone);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
