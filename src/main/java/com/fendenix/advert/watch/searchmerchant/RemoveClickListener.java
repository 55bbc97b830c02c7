/*
 * Click handler for a row's delete icon. It reports the item to the adapter's remove listener,
 * then removes it from the shared list and refreshes the rows.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    private int position;
    final SearchItemAdapter adapter;

    public RemoveClickListener(SearchItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // hasMore is computed before removal, so with two items it is true because one will
        // remain.
        if (adapter.removeListener != null)
            adapter.removeListener.onItemRemoved(adapter.items.get(position), adapter.items.size() > 1);
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }


}
