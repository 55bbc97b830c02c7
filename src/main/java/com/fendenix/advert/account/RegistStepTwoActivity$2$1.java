package com.fendenix.advert.account;

import com.mz.platform.dialog.DialogButtonListener;
import com.mz.platform.dialog.TipDialog;

class RegistStepTwoActivity$2$1 implements DialogButtonListener
{
    final RegistStepTwoActivity$2 parent;
    final TipDialog dialog;
    RegistStepTwoActivity$2$1(RegistStepTwoActivity$2 p, TipDialog dig)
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
