package com.fendenix.advert.account;

import com.mz.platform.dialog.DialogButtonListener;
import com.mz.platform.dialog.TipDialog;

class RegistStepOneActivity$2$1 implements DialogButtonListener
{
    final RegistStepOneActivity$2 parent;
    final TipDialog dialog;
    RegistStepOneActivity$2$1(RegistStepOneActivity$2 p, TipDialog dig)
    {
        parent = p;
        dialog = dig;
    }

    @Override
    public void onClick()
    {
        dialog.dismiss();
    }
}
