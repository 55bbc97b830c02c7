/*
 * Removes one label from its LabelAdapter on click, first telling the adapter's removeListener
 * which label is going and whether any labels remain.
 */
package com.fendenix.advert.mine.label;

import android.view.View;

import com.mz.platform.widget.label.LabelInfoBean;

class LabelRemoveClickListener implements View.OnClickListener {
	final LabelAdapter adapter;
	private int position;
	public LabelRemoveClickListener(LabelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.removeListener != null) {
			// notEmpty is computed before the removal, so with 2 labels size > 1 gives true, and
			// with 1 label it gives false.
			adapter.removeListener.onLabelRemoved(adapter.labels.get(position), adapter.labels.size() > 1);
		}
		adapter.labels.remove(position);
		adapter.notifyDataSetChanged();
	}
}
