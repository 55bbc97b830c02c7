/*
 * Click listener built for one row from its adapter, view holder and bean. A tap first makes the
 * row's follow button unclickable, then passes the bean and that button to the adapter's
 * access$2800.
 */
package com.fendenix.advert.mine.thx;

import android.view.View;

final class DirectFansAdapter$1 implements View.OnClickListener {
    final DirectFansAdapter adapter;
    final DirectFansViewHolder holder;
    final DirectFansBean bean;

    DirectFansAdapter$1(final DirectFansAdapter adapter, final DirectFansViewHolder holder, final DirectFansBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(final View view) {
        this.holder.followButton.setClickable(false);
        DirectFansAdapter.access$2800(this.adapter, this.bean, this.holder.followButton);
    }
}
