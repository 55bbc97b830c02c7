/*
 * Handles a click on a tile's delete icon. It removes the item at a fixed position from the owning
 * EditableClassifyAdapter, redraws the grid, and then passes the removed bean to the adapter's
 * delete listener if one is set.
 */
package com.mz.platform.widget.classify;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final EditableClassifyAdapter owner;
    final int position;

    DeleteClickListener(EditableClassifyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClassifyInfoBean mi = owner.items.remove(position);
        owner.notifyDataSetChanged();
        if (owner.listener != null) {
            owner.listener.onItemDelete(mi);
        }
    }
}
