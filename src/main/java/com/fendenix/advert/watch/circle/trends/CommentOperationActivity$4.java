package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Confirm button of the delete dialog: it starts the request, then dismisses the dialog.
 */
class CommentOperationActivity$4 implements ButtonListener {
CommentOperationActivity$4(CommentOperationActivity arg0, OptionDialog arg1) {
  this.activity=arg0;
  this.dialog=arg1;
 }


final CommentOperationActivity activity;
final OptionDialog dialog;

 @Override
	public void onAction() {
		activity.deleteComment();
		dialog.cancel();
	}


}
