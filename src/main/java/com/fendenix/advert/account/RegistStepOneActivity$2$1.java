package com.fendenix.advert.account;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class RegistStepOneActivity$2$1 implements ButtonListener
{
    final RegistStepOneActivity$2 parent;
    final OptionDialog dialog;
    RegistStepOneActivity$2$1(RegistStepOneActivity$2 p, OptionDialog dig)
    {
        parent = p;
        dialog = dig;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
    }
}
