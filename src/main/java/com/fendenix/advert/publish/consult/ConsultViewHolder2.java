/*
 * Per-row view cache filled by ConsultListAdapter.createViewHolder; itemView is the row root that
 * receives the row click, and selectBox is the checkbox shown only in select mode.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConsultViewHolder2 {
    public TextView nameText;//客户名称
    public TextView timeText;//咨询时间
    public TextView contentText;//最新需求
    public ImageView typeIcon;
    public CheckBox selectBox;//选择框
    public View itemView;
    public TextView labelText;//标签
    public LinearLayout labelLayout;
    final ConsultListAdapter adapter;

    ConsultViewHolder2(ConsultListAdapter adapter) {
        this.adapter = adapter;
    }
}
