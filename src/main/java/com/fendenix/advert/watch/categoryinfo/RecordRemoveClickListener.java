/*
 * Delete-icon handler for one search-record row, bound to that row's position. It notifies the
 * adapter's listener, then removes the record and refreshes the list.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.view.View;

class RecordRemoveClickListener implements View.OnClickListener {
	private int position;
	final CategorySearchRecordAdapter adapter;

	public RecordRemoveClickListener(CategorySearchRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			// hasOthers is computed before removal, so it is true when at least one record will
			// remain.
			adapter.listener.onRecordRemoved(adapter.records.get(position), adapter.records.size() > 1);
		}
		adapter.records.remove(position);
		adapter.notifyDataSetChanged();
	}
}
