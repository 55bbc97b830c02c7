/*
 * Caches the views of one consumption record row, found once in
 * SendAdvertConsumerAdapter.createViewHolder and filled on every bind, so recycled rows skip
 * repeated view lookups.
 */
package com.fendenix.advert.mine.gold;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/** 消费记录列表Item的控件 */
public class ItemHolder{
    /** 图片 */
    RoundedImageView pictureView;

    /** 帖子名称 */
    TextView postBoardView;
    
    /** 名称 */
    TextView nameView;

    /** 时间 */
    TextView timeView;

    /** 金币数 */
    TextView goldView;

    final SendAdvertConsumerAdapter adapter;

    public ItemHolder(SendAdvertConsumerAdapter adapter) {

        this.adapter = adapter;
    }
}
