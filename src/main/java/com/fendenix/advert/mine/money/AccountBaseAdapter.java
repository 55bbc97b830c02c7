/*
 * Base list adapter that meets the sticky-header contract with neutral defaults. Every row reports
 * header id 0 and gets an empty View as its header, so a subclass that overrides neither method
 * shows one blank section.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;

/***
 * ListView中使用分组悬停的时候，需要每个slh中有类似section的属性来标记不同的section
 * 
 */
public abstract class AccountBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	protected Context context;
	
	public AccountBaseAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}
}
