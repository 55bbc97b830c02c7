package com.fendenix.advert.main;

import android.view.Gravity;
import android.view.View;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * The second button while under review: explains what happens during the review.
 */
class PublishDialogListener implements View.OnClickListener
{
	final EnterpriseFragment fragment;

	PublishDialogListener(EnterpriseFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		final OptionDialog dialog = new OptionDialog(fragment.getActivity(), ResourceUtil.getString(R.string.b9), 0);
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.setSecondButton(R.string.o, new ButtonListener()
		{
			@Override
			public void onAction()
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
