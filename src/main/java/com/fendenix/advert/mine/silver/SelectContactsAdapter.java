/*
 * Turns a paged contact list, fetched by the pull-to-refresh base from the given URL, into rows
 * showing an avatar, a phone number and an optional name. Tapping a row hands the chosen contact
 * back to the calling activity as its result and closes that activity. The base class drives the
 * flow: it inflates item views, asks createViewHolder for a holder per view, binds each item
 * through bindViewHolder, and passes each fetched response to addPageFromJson.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

@SuppressLint("InflateParams")
public class SelectContactsAdapter extends PullToRefreshListAdapter {

	private ImageLoader imageLoader;
	/**
	 * Built once per adapter and reused for every row's avatar.
	 */
	private DisplayOptions avatarOptions = BitmapUtils.createOptionsForType(3008);
	
	public SelectContactsAdapter(
			Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams baseParams)
	{
		super(context, listView, url, baseParams);
		this.imageLoader = ImageLoader.getInstance(context);
	}
	
	@Override
	protected View createItemView(int position) {
		// Inflated without a parent, which is why the class suppresses the InflateParams lint
		// warning.
		return LayoutInflater.from(context).inflate(R.layout.dy, null);
	}
	
	protected SelectContactsViewHolder buildViewHolder(View convertView)
	{
		SelectContactsViewHolder holder = new SelectContactsViewHolder(this);

		holder.avatar = (RoundedImageView) convertView.findViewById(R.id.a1x);
		holder.phoneText = (TextView) convertView.findViewById(R.id.um);
		holder.nameText = (TextView) convertView.findViewById(R.id.k6);

		return holder;
	}
	

	/**
	 * The context must be an Activity, or the casts throw ClassCastException. The bean goes under
	 * "select_contacts_data_key", so the receiving activity must read that same key.
	 */
	protected void selectContact(int position, SelectContactsBean data){	
		// Base click handling runs before the result is set and the activity finishes.
		super.onItemClick(position, data);
		Intent data_ = new Intent();
		data_.putExtra("select_contacts_data_key", data);
		((Activity) context).setResult(Activity.RESULT_OK, data_);
		((Activity) context).finish();
	}
	
	@Override
	protected void onItemClick(int position, Object data)
	{
		selectContact(position, (SelectContactsBean)data);
	}
	
	protected void bindContact(SelectContactsViewHolder holder, SelectContactsBean contact, int position)
	{
		this.imageLoader.displayImage(contact.PictureUrl, holder.avatar, avatarOptions);
		holder.phoneText.setText(contact.Phone);
		// Null or empty names hide the line. The else branch sets VISIBLE again because a recycled
		// row may have been hidden by an earlier contact.
		if(TextUtils.isEmpty(contact.Name)){
			holder.nameText.setVisibility(View.GONE);
		}else{
			holder.nameText.setText(contact.Name);
			holder.nameText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void bindViewHolder(Object holder, Object data, int position) {
		
		bindContact((SelectContactsViewHolder) holder, (SelectContactsBean) data, position);
	}
	
	@Override
	protected void addPageFromJson(String data) {
		try
		{
			// The response must be a bare JSON array of contacts, not a page wrapper. A null parse
			// result reaches addPage as null, just as a parse failure does in the catch.
			List<SelectContactsBean> pageResult = (List<SelectContactsBean>) new Gson().fromJson(data, new TypeToken<List<SelectContactsBean>>(){}.getType());
			if(pageResult != null)
				addPage(pageResult);
			else
				addPage(null);
		} catch (Exception e){
			e.printStackTrace();
			addPage(null);
		}
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return buildViewHolder(convertView);
	}
}
