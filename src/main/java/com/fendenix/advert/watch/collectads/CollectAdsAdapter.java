/*
 * Backs a pull-to-refresh list of collected items: each page of JSON from the base adapter's URL
 * is parsed into AdverCollectBean rows, which bindItem draws and onItemClick either opens or
 * toggles. An edit-mode flag, read through scheduleLoad, switches both binding and clicks between
 * a selectable list and a normal one. The isCheck flag on each bean is the selection state that
 * the selection methods below read or write. Two listeners let the owner hear when the base
 * reports no data and when a tap changes the selection.
 */
package com.fendenix.advert.watch.collectads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.consts.Items;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;
import com.fendenix.advert.watch.adverttemplate.AdvertLauncher;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectAdsAdapter extends PullToRefreshListAdapter
{
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	/**
	 * Off at construction; bindItem and onItemClick read it through scheduleLoad each time.
	 */
	private boolean editMode;
	/**
	 * Told after each edit-mode tap toggles a row; may stay null.
	 */
	private OnSelectionChangedListener selectionListener;
	/**
	 * Called from onNoData; may stay null, in which case an empty load does nothing here.
	 */
	private OnLoadListener loadListener;
	/** The base adapter's item list, typed for this adapter's rows. */
	@SuppressWarnings("unchecked")
	private final List<AdverCollectBean> mData = items;
	
	public CollectAdsAdapter(Context context, PullToRefreshSwipeListView pullToRefreshListView, String url, RequestParams requestParams) {
		super(context, pullToRefreshListView, url, requestParams);
		imageLoader = ImageLoader.getInstance(context);
		// Display options shared by every row picture.
		imageOptions = BitmapUtils.createOptionsForType(3006);
		editMode = false;
	}
	
	public void setLoadListener(OnLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	
	public void setSelectionListener(OnSelectionChangedListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	protected Object createViewHolder(View convertView) {
		// Row child views are looked up once per inflated view and kept in a CollectAdsViewHolder
		// for later binds.
		return createViewHolder25(convertView);
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object data, int position) {
		bindItem((CollectAdsViewHolder)viewHolder, (AdverCollectBean)data, position);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.jj, null);
	}

	@Override
	protected void addPageFromJson(String response) {
		try
		{
			Gson gson = new Gson();
			// The TypeToken keeps the generic element type, so Gson builds AdverCollectBean
			// objects inside PageData rather than untyped maps.
			TypeToken<PageBean<AdverCollectBean>> token = new TypeToken<PageBean<AdverCollectBean>>(){};
			PageBean<AdverCollectBean> page = gson.fromJson(response, token.getType());
			// A null page and any parse exception both end in addPage(null), so the base adapter
			// sees a bad response the same way as a missing one.
			if(page != null) {
				addPage(page.PageData);
			}
			else {
				addPage(null);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	@Override
	protected void onItemClick(int position, Object data) {
		onItemClick(position, (AdverCollectBean)data);
	}
	
	/**
	 * Returns the edit-mode flag; bindItem and onItemClick branch on it.
	 */
	public boolean scheduleLoad() {
		return editMode;
	}
	
	@Override
	protected void onNoData() {
		if(loadListener != null) {
			loadListener.onLoad();
		}
	}
	
	/**
	 * Edit mode shows the check mark and normal mode hides it; the badge, picture, texts and
	 * colours are bound in both, so a recycled row shows its own item.
	 */
	protected void bindItem(CollectAdsViewHolder viewHolder, AdverCollectBean data, int position) {
		// Check mark k1 shows a selected row and k4 an unselected one, both taken from the bean's
		// isCheck.
		if(scheduleLoad())
		{ //Editor mode
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			if(data.isCheck)
				viewHolder.checkBox.setImageResource(R.drawable.k1);
			else
				viewHolder.checkBox.setImageResource(R.drawable.k4);
		}
		else
		{
			viewHolder.checkBox.setVisibility(View.GONE);
		}
			// Badge by Type: 1, 2, 11 and 15 share one drawable, 3, 7, 10 and 12 each have their
			// own, and any other value, for example 4, falls to a2a.
			if((data.Type == 2) || (data.Type == 1) || (data.Type == 15) || (data.Type == 11))
			{
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a2_));
			}
			else if(data.Type == 3){
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a2d));
			}
			else if(data.Type == 7)
			{
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a2b));
			}
			else if(data.Type == 10)
			{
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a2c));
			}
			else if(data.Type == 12)
			{
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.jk));
			}
			else
			{
				viewHolder.typeBadge.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a2a));
			}
			imageLoader.displayImage(data.PictureUrl, viewHolder.pictureView, imageOptions);
			// Empty or null names are cleared rather than skipped, so a recycled row never keeps
			// the previous item's text.
			if(!TextUtils.isEmpty(data.Name)) {
				viewHolder.nameView.setText(data.Name);
			}
			else {
				viewHolder.nameView.setText("");
			}
			
			// Type 10 rows show enterpriseLayout instead of the enterprise name text; every other
			// type hides the layout and shows the name.
			if(data.Type == 10)
			{
				viewHolder.enterpriseLayout.setVisibility(View.VISIBLE);
				viewHolder.enterpriseView.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.enterpriseLayout.setVisibility(View.GONE);
				viewHolder.enterpriseView.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(data.EnterpriseName)) {
					viewHolder.enterpriseView.setText(data.EnterpriseName);
				}
				else {
					viewHolder.enterpriseView.setText("");
				}
			}
			
			if(!TextUtils.isEmpty(data.CollectDate)) {
				// The collect date is rewritten with the yyyy-MM-dd HH:mm:ss pattern, placed into
				// the acy string, then parsed as HTML so any markup in that string takes effect.
				String newTime = DateUtil.reformatDate(data.CollectDate, "yyyy-MM-dd HH:mm:ss");
				viewHolder.dateView.setText(Html.fromHtml(String.format(context.getString(R.string.acy), newTime)));
			}
			else {
				viewHolder.dateView.setText("");
			}
			
			// Expired rows get the av colour on all three texts plus the expired mark; the else
			// branch restores u and x, which a recycled row needs.
			if(data.IsExpired) {
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.av));
				viewHolder.enterpriseView.setTextColor(context.getResources().getColor(R.color.av));
				viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.av));
				viewHolder.expiredMark.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.u));
				viewHolder.enterpriseView.setTextColor(context.getResources().getColor(R.color.x));
				viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.x));
				viewHolder.expiredMark.setVisibility(View.GONE);
			}
		}
	
	/**
	 * In edit mode a tap only flips isCheck, tells selectionListener and redraws; outside it,
	 * expired items ignore taps and live ones open a screen chosen by Type.
	 */
	protected void onItemClick(int position, AdverCollectBean info) {
		if(scheduleLoad())
		{ //Editor mode
			info.isCheck = !info.isCheck;
			if(selectionListener != null) {
				selectionListener.onSelectionChanged();
			}
			notifyDataSetChanged();
		}
		else
		{ //None editor mode
			if(info.IsExpired == false)
			{
				// Stays null for types 1, 2, 11 and 15, which AdvertLauncher opens itself, and for
				// any unmatched type, so only intents built below are started.
				Intent intent = null;
				switch(info.Type)
				{
				case 2:
				case 1:
				case 15:
				case 11:
					AdvertLauncher.openOtherAdvert(context, info.Code);
					break;
				case 3:
					intent = new Intent(context, WatchPublicAdvertDetailActivity.class);
					intent.putExtra("throw_code", 0);
					intent.putExtra("advert_code", info.Code);
					intent.putExtra("come_from", 0);
					intent.putExtra("look_type", 30);
					break;
				case 4:
				case 5:
				case 6:
				case 14:
					intent = new Intent(context, CategoryInfoDetailActivity.class);
					intent.putExtra("where_from", 1);
					intent.putExtra("product_code", info.Code);
					break;
				// Types 7 and 12 open the same product screen and differ only in silver_type_key,
				// true for 7 and false for 12.
				case 7:
				{
					intent = new Intent(context, SilverProductDetailActivity.class);
					intent.putExtra("product_id_key", info.Code);
					intent.putExtra("silver_type_key", true);
					break;
				}
				case 10:
					intent = new Intent(context, BusinessDetailActivity.class);
					intent.putExtra("comefrom", 0);
					// This screen takes the code as an int extra named enterprise_id.
					intent.putExtra("enterprise_id", (int)info.Code);
					break;
				case 12:
				{
					intent = new Intent(context, SilverProductDetailActivity.class);
					intent.putExtra("product_id_key", info.Code);
					intent.putExtra("silver_type_key", false);
					break;
				}
				default:
					break;
				}
				
				// Started through the context cast to Activity, so the adapter must be built with
				// an Activity context.
				if(intent != null) {
					((Activity)context).startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Marks every row checked, a select-all, and redraws so every check mark updates at once.
	 */
	public void showLoadMoreView()
	{
		for(int i = 0; i < getCount(); i++)
		{
			AdverCollectBean item = mData.get(i);
			item.isCheck = true;
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Only stores the flag; rows change on the next redraw, so the list must be redrawn, for
	 * example with notifyDataSetChanged, after switching.
	 */
	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
	}
	
	public boolean hasSelected()
	{
		// Stops at the first checked row; an empty list gives false.
		boolean hasSelection = false;
		for(int i = 0; i < getCount(); i++)
		{
			AdverCollectBean item = mData.get(i);
			if(item.isCheck == true)
			{
				hasSelection = true;
				break;
			}
		}
		
		return hasSelection;
	}
	
	public void clearSelection()
	{
		// Unchecks every row without redrawing, so visible check marks change only on the next
		// notifyDataSetChanged.
		if(mData != null && mData.size() > 0)
		{
			for(int i = 0; i < mData.size(); i++)
			{
				mData.get(i).isCheck = false;
			}
		}
	}
	
	
	public List<Items> getSelectedItems()
	{
		// Each selected row is copied into a new Items holding only Code and Type, the pair
		// removeSelected matches on.
		List<Items> items = new ArrayList<Items>();
		for(int i = 0; i < getCount(); i++)
		{
			AdverCollectBean item = mData.get(i);
			if(item.isCheck)
			{
				Items items2 = new Items();
				items2.Code = item.Code;
				items2.Type = item.Type;
				items.add(items2);
			}
		}
		
		return items;
	}
	
	/**
	 * Drops rows whose Code and Type both equal a selected pair, then redraws.
	 */
	public void removeSelected()
	{
		List<Items> selected = getSelectedItems();
		for(int i = 0; i < mData.size(); i++)
		{
			for(int j = 0; j < selected.size(); j++)
			{
				if(mData.get(i).Code == selected.get(j).Code
						&& mData.get(i).Type == selected.get(j).Type)
				{
					mData.remove(i);
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Finds the ten child views of the jj row layout by id and stores them on a new holder tied to
	 * this adapter.
	 */
	protected CollectAdsViewHolder createViewHolder25(View convertView) {
		CollectAdsViewHolder viewHolder = new CollectAdsViewHolder(this);
		viewHolder.pictureView = (ImageView)convertView.findViewById(R.id.b2j);
		viewHolder.typeBadge = (ImageView)convertView.findViewById(R.id.b2k);
		viewHolder.nameView = (TextView)convertView.findViewById(R.id.b2l);
		viewHolder.enterpriseView = (TextView)convertView.findViewById(R.id.b2p);
		viewHolder.enterpriseLayout = (LinearLayout)convertView.findViewById(R.id.b2m);
		viewHolder.statusIcon = (ImageView)convertView.findViewById(R.id.b2n);
		viewHolder.actionIcon = (ImageView)convertView.findViewById(R.id.b2o);
		viewHolder.dateView = (TextView)convertView.findViewById(R.id.b2q);
		viewHolder.checkBox = (ImageView)convertView.findViewById(R.id.b2i);
		viewHolder.expiredMark = (ImageView)convertView.findViewById(R.id.b2r);
		return viewHolder;
	}

}
