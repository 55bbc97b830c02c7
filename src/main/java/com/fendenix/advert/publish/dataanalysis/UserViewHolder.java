/*
 * Holds the child views of one user row plus dateView for a date header. DataAnalysisUserAdapter
 * fills the row fields in findViews, or only dateView in getHeaderView.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
	final DataAnalysisUserAdapter adapter;

	View itemView;
	TextView titleView;
	ImageView avatarView;
	TextView nameView;
	ImageView vipIconView;
	TextView locationView;
	TextView timeView;
	TextView readStatusView;

	TextView dateView;

	UserViewHolder(DataAnalysisUserAdapter adapter) {
		this.adapter = adapter;
	}
}
