/*
 * Holds one record row's text views, found once in RedPacketRecordAdapter.getView and kept as the
 * row's tag.
 */
package com.fendenix.advert.watch.redpacket;

import android.widget.TextView;

class RedPacketRecordViewHolder {
    final RedPacketRecordAdapter adapter;
    TextView nameText;
    TextView amountText;
    TextView timeText;
    TextView tagText;

    RedPacketRecordViewHolder(RedPacketRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
