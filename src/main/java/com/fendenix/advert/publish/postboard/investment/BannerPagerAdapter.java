package com.fendenix.advert.publish.postboard.investment;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * “更多”：企业介绍在收起（displayMode 行）与全文之间切换。
 */
class BannerPagerAdapter implements View.OnClickListener {

	final EnterpriseDescreptionFragment fragment;
	private boolean expanded = true;

	BannerPagerAdapter(EnterpriseDescreptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View root = fragment.getView();
		TextView description = root == null ? null : (TextView) root.findViewById(R.id.descreption);
		if (description != null) {
			expanded = !expanded;
			description.setMaxLines(expanded ? Integer.MAX_VALUE : fragment.displayMode);
		}
	}
}
