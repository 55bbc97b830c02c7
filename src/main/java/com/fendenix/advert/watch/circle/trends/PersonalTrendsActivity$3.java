package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;

import com.mz.platform.widget.OnRefreshListener;
import com.fendenix.advert.mine.label.SelectLabelActivity;

/**
 * Organization label picker (where_from 2). Request code 5 must match
 * REQUEST_SELECT_PERSONAL_LABELS.
 */
class PersonalTrendsActivity$3 implements OnRefreshListener {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$3(final PersonalTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		final Intent intent = new Intent(this.activity, SelectLabelActivity.class);
		intent.putExtra("where_from", 2);
		this.activity.startActivityForResult(intent, 5);
	}
}
