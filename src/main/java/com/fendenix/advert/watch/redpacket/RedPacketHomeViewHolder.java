/*
 * Holds the child views of one home row. They are looked up once in RedPacketHomeAdapter.getView
 * and kept as the row's tag, so binding and the per-second refreshCountDown reach them without
 * searching again.
 */
package com.fendenix.advert.watch.redpacket;

import android.widget.ImageView;
import android.widget.TextView;

class RedPacketHomeViewHolder {
    final RedPacketHomeAdapter adapter;
    ImageView backgroundView;   // 背景
    ImageView directView;
    ImageView iconView;         // 标识
    ImageView pictureView;      // 图片
    TextView nameText;          // 品牌名
    TextView enterpriseText;    // 企业名
    TextView amountText;        // 红包数量
    TextView timeText;          // 时间
    ImageView startIcon;        // 时钟图标
    TextView countDownText;     // 倒计时

    RedPacketHomeViewHolder(RedPacketHomeAdapter adapter) {
        this.adapter = adapter;
    }
}
