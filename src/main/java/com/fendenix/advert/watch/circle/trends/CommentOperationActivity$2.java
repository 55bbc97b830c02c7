package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.mine.PhoneAuthActivity;

/**
 * First button of the phone verification dialog: it opens PhoneAuthActivity, then dismisses the
 * dialog.
 */
class CommentOperationActivity$2 implements ButtonListener {
CommentOperationActivity$2(CommentOperationActivity arg0, OptionDialog arg1) {
  this.activity=arg0;
  this.dialog=arg1;
 }


final CommentOperationActivity activity;
final OptionDialog dialog;

 @Override
	public void onAction() {
		Intent intent = new Intent(activity, PhoneAuthActivity.class);
		activity.startActivity(intent);
		dialog.cancel();
	}


}
