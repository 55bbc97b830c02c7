package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Second button of the delete confirmation dialog; it only dismisses the dialog.
 */
class CommentOperationActivity$3 implements ButtonListener {
CommentOperationActivity$3(CommentOperationActivity arg0, OptionDialog arg1) {
  this.activity=arg0;
  this.dialog=arg1;
 }


final CommentOperationActivity activity;
final OptionDialog dialog;

 @Override
	public void onAction() {
		dialog.cancel();
	}


}
