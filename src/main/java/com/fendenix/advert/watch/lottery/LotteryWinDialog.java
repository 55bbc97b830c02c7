/*
 * A full-screen dialog for a win. On creation it lays out the window, starts a frame animation,
 * and wires a close button and a share button. The share button submits a share request carrying
 * the message's lottery and ticket codes. However the dialog is dismissed, the animation is
 * stopped if it is still running.
 */
package com.fendenix.advert.watch.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.fendenix.advert.R;

/**
 * 中奖结果弹框
 * */
public class LotteryWinDialog extends Dialog {

	Context context;
	LotteryDrawMessageBean message;
	AnimationDrawable animation;
	private ImageButton closeButton;
	private ImageView animView;
	private ImageView shareButton;

	public LotteryWinDialog(Context context, LotteryDrawMessageBean message) {
		super(context, R.style.a5);
		this.message = message;
		this.context = context;
	}

	final void closeDialog() {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lc);

		// Touches outside the content do not dismiss the dialog; only the close button calls
		// closeDialog.
		setCanceledOnTouchOutside(false);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (animation != null && animation.isRunning()) {
					animation.stop();
				}
			}
		});

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		// Removing the decor padding and matching the parent in both directions lets the layout
		// fill the whole screen.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		window.setWindowAnimations(R.style.a8);

		closeButton = (ImageButton) findViewById(R.id.b9e);
		animView = (ImageView) findViewById(R.id.b9c);
		shareButton  = (ImageView) findViewById(R.id.b9d);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		animView.setBackgroundResource(R.drawable.dk);

		animation = (AnimationDrawable) animView.getBackground();
		// The start is posted to the view's queue so it runs once the view is attached; an
		// AnimationDrawable started directly in onCreate may show only its first frame.
		animView.post(new Runnable() {
			@Override
			public void run() {
				animation.start();
			}
		});
		
		shareButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				// The message must be non-null, since its fields are read on each tap.
				ShareRequestParamsBean shareParamsBean = new ShareRequestParamsBean();
				shareParamsBean.lottery_code = message.LotteryCode;
				shareParamsBean.ticket_code = message.TicketCode;
				BaseApiHelper.submitShareRequest( context, BaseApiHelper.emptyText24,
						1009, shareParamsBean );
			}
		} );
	}
}
