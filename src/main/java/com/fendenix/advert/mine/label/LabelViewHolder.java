/*
 * Caches one row's name and delete views; LabelAdapter stores it as the row view's tag.
 */
package com.fendenix.advert.mine.label;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标签holder
 */
class LabelViewHolder {
	TextView nameText;
	ImageView deleteButton;
	final LabelAdapter adapter;

	LabelViewHolder(LabelAdapter adapter) {
		this.adapter = adapter;
	}
}
