/*
 * Caches a lucky-number row's number view and its top and bottom separator lines, plus the owning
 * adapter.
 */
package com.fendenix.advert.watch.lottery;

import android.view.View;

import com.mz.platform.widget.LuckyNumberView;

class LuckyNumberViewHolder {
	LuckyNumberView numberView;
	View            topLine;
	View            bottomLine;

	final LuckyNumberAdapter adapter;

	LuckyNumberViewHolder( LuckyNumberAdapter adapter ) {
		super();
		this.adapter = adapter;
	}
}
