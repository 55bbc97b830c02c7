/*
 * Caches the picture and name views of one sub-type cell for BlessRedPacketTypeAdapter.getView,
 * together with its adapter.
 */
package com.fendenix.advert.mine.blesspacket;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: 子类型 holder
 *
 */
public class BlessRedPacketTypeHolder {
	
	ImageView imageView;
	TextView nameText;
	final BlessRedPacketTypeAdapter adapter;
	
	public BlessRedPacketTypeHolder(BlessRedPacketTypeAdapter adapter) {
		this.adapter = adapter;
	}

}
