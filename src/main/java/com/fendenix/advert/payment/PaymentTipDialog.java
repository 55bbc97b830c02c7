/*
 * Shows an introduction tip in an OptionDialog, chosen by the type given to the constructor.
 * INTRO_COIN and INTRO_ADVERT each set their own HTML-formatted text and their own background
 * image. Any other type, including the initial 0, leaves the inflated layout's content unchanged.
 * The dialog is built in the constructor, and show only displays it.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;

public class PaymentTipDialog {
	
	private Context context;
	private OptionDialog dialog;
	
	private int type						= 0;			// 初始值
	public static final int INTRO_COIN		= 1;
	public static final int INTRO_ADVERT	= 2;
	
	public PaymentTipDialog(Context context, int type) {
		this.context = context;
		this.type = type;
		buildView();
	}
	
	private void buildView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gw, null);
		TextView tvContent = (TextView) view.findViewById(R.id.aqw);
		if(type == INTRO_COIN) {
			tvContent.setText(Html.fromHtml(context.getString(R.string.ua)));
			view.findViewById(R.id.arc).setBackgroundResource(R.drawable.ll);
		} else if(type == INTRO_ADVERT) {
			tvContent.setText(Html.fromHtml(context.getString(R.string.ub)));
			view.findViewById(R.id.arc).setBackgroundResource(R.drawable.lm);
		}
		dialog = new OptionDialog(context, view);
	}
	
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
}
