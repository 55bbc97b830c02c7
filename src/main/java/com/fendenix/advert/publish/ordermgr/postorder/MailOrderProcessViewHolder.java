/*
 * Holds the time, description and bottom text views of one logistics row, plus the adapter that
 * created it.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.widget.TextView;

class MailOrderProcessViewHolder {
    final MailOrderProcessAdapter adapter;
    public TextView timeText;
    public TextView descText;
    public TextView bottomText;
    MailOrderProcessViewHolder(MailOrderProcessAdapter adapter) {
        this.adapter = adapter;
    }
}
