/*
 * Caches the picture, name and container views of one template cell for
 * RedPacketTemplateAdapter.getView, with its owning adapter.
 */
package com.fendenix.advert.mine.blesspacket;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description: 红包模板 holder
 *
 */
public class TemplateHolder {
	
	ImageView imageView;
	LinearLayout container;
	TextView nameText;
	final RedPacketTemplateAdapter adapter;
	
	public TemplateHolder(RedPacketTemplateAdapter adapter) {
		this.adapter = adapter;
	}

}
