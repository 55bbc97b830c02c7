/*
 * Holds the views of one bless red packet row, filled once in
 * BlessRedPacketListAdapter.createHolder and rebound for each item in bindItem; it also keeps its
 * owning adapter.
 */
package com.fendenix.advert.mine.blesspacket;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Description:  祝福红包列表Holder
 *
 */
class BlessRedPacketListHolder{
	public ImageView picture;
	public TextView nameText;
	public TextView timeText;
	public TextView statusText;
	public TextView statusTag;
	public RelativeLayout container;
	
	final BlessRedPacketListAdapter adapter;
	BlessRedPacketListHolder(BlessRedPacketListAdapter adapter){
		this.adapter = adapter;
	}
	
}
