package com.fendenix.advert.account;

import android.view.View;

class RegistStepTwoActivity$1 implements View.OnClickListener
{
    final RegistStepTwoActivity activity;
    RegistStepTwoActivity$1(RegistStepTwoActivity act)
    {
        activity = act;
    }
    @Override
    public void onClick(View v)
    {
        activity.submitPassword();
    }
}
