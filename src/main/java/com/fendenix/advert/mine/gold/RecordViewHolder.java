/*
 * Caches the name, time and amount views of one record row.
 */
package com.fendenix.advert.mine.gold;

import android.widget.TextView;

public class RecordViewHolder {
    TextView nameText;// 项名称
    TextView timeText;// 具体时间（00:00::00）
    TextView amountText;

}
