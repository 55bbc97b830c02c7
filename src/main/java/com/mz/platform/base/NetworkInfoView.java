package com.mz.platform.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * Bar shown at the top of a page while no network is available (see
 * {@link BaseActivity#notifyNetworkInfo()}); a tap on it opens the network guide.
 */
class NetworkInfoView {

	private final Context context;

	NetworkInfoView(Context context) {
		this.context = context;
	}

	View createView() {
		TextView view = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setCompoundDrawablePadding(padding);
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a1d, 0, 0, 0);
		view.setBackgroundColor(0xFFFFF4D6);
		view.setTextColor(0xFF666666);
		view.setText(R.string.aco);
		return view;
	}
}
