package com.fendenix.advert.account;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class RegistStepTwoActivity$2$1 implements ButtonListener
{
    final RegistStepTwoActivity$2 parent;
    final OptionDialog dialog;
    RegistStepTwoActivity$2$1(RegistStepTwoActivity$2 p, OptionDialog dig)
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
