/*
 * Groups the six views of one consult list row, which the adapter looks up once with findViewById
 * and then reuses on each bind.
 */
package com.fendenix.advert.publish.consult;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultViewHolder {

    public TextView tvDate;

    public ImageView ivUnread;

    public ImageView ivType;

    public TextView tvCustomer;

    public TextView tvTime;

    public TextView tvContent;
}
