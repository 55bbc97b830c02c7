/*
 * Turns paged ranking data into rows for a pull-to-refresh list. Responses arrive in
 * addPageFromJson, which parses them with Gson into RanklistDetailBean rows. createItemView
 * inflates a row, createViewHolder caches its widgets, and bindItem fills them. The rank type
 * given at construction drives both styling and clicks: below 200 a row shows a phone suffix and a
 * VipLevel badge, while 200 and above shows organization styling and opens a business detail
 * screen on click. A registered DataLoadListener hears the adapter's no-data signal.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RanklistAdapter extends PullToRefreshListAdapter{
	private Context context20;
	/**
	 * Ranking category: 200 and above marks organization rankings, and the exact values 101, 102,
	 * 202, 203 and 205 also choose a row icon.
	 */
	private int rankType = 0;
	/**
	 * Optional; while it is null, no-data signals are ignored.
	 */
	private DataLoadListener listener;
	public RanklistAdapter(Context context,PullToRefreshSwipeListView listView, String url, RequestParams requestParams,int rankType) {
		super(context,listView, url, requestParams);
		this.context20 = context;
		this.rankType = rankType;
	}
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context20).inflate(R.layout.ma, null);
	}

	/**
	 * Looks up each row widget once, so bindItem can fill them without searching the row again.
	 */
	protected ViewHolder createRankViewHolder(View rowView) {
		ViewHolder holder = new ViewHolder(this);
		holder.picture = (ImageView) rowView.findViewById(R.id.bck);
		holder.rank = (TextView) rowView.findViewById(R.id.bcj);
		holder.title = (IconTextView) rowView.findViewById(R.id.k6);
		holder.value = (TextView) rowView.findViewById(R.id.bcm);
		holder.icon = (ImageView) rowView.findViewById(R.id.bcl);
		holder.container = (LinearLayout)rowView.findViewById(R.id.bci);
		return holder;
	}

	// Only organization rankings (type 200 and above) open the business detail page
	protected void openBusinessDetail(int position,RanklistDetailBean bean)
	{
		if(bean==null)
			return;
		if(rankType>=200)
		{
			Intent intent = new Intent(context20, BusinessDetailActivity.class);
			// The id is read from getItem(position), not from the bean argument, so position must
			// index the clicked row.
			intent.putExtra("enterprise_id", ((RanklistDetailBean)this.getItem(position)).EnterpriseId);
			intent.putExtra("comefrom", 0);
			context20.startActivity(intent);
		}
	}
	@Override
	protected void onItemClick(int position, Object data) {
		// The cast relies on the adapter holding only RanklistDetailBean items, which is all
		// addPageFromJson adds.
		RanklistDetailBean bean = (RanklistDetailBean)data;
		openBusinessDetail(position,bean);
	}
	@Override
	protected void bindViewHolder(Object viewHolder, Object data, int position) {
		bindItem((ViewHolder) viewHolder, (RanklistDetailBean) data, position);
	}

	/**
	 * A null item leaves the row untouched. Some widgets are set only for certain rank types, so
	 * the others keep whatever the view already shows.
	 */
	protected void bindItem(ViewHolder holder, RanklistDetailBean item, int position) {
		if(item!=null)
		{
			// Verification badge, added after any level badge when IsCb is set.
			Drawable verifyDraw = ResourceUtil.getDrawable(R.drawable.l2);
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(item.Title))
				sb.append(item.Title);
			// Below type 200, the phone is added in parentheses: title "Shop" with phone "123"
			// gives "Shop(123)".
			if(rankType<200)
			{
				holder.container.setBackgroundColor(ResourceUtil.getColor(R.color.b));
				if(!TextUtils.isEmpty(item.Phone))
				{
					sb.append("(").append(item.Phone).append(")");
				}
			}
			// Pads single digits with a zero: rank 7 shows "07", and rank 12 shows "12".
			if(item.Rank<10)
			{
				holder.rank.setText("0"+item.Rank);
			}else
				holder.rank.setText(""+item.Rank);
			// Ranks 1 to 3 get the highlight color; every other rank gets the default.
			if(item.Rank>0&&item.Rank<4)
				holder.rank.setTextColor(ResourceUtil.getColor(R.color.c));
			else
				holder.rank.setTextColor(ResourceUtil.getColor(R.color.x));
			if(!TextUtils.isEmpty(sb.toString()))
				holder.title.setText(sb.toString());
			else
				holder.title.setText("");
			
			if(rankType>=200)
			{
				List<Drawable> draws = new ArrayList<Drawable>();
				// Only types 200 to 299 set the title color from OrgVipLevel, and levels 1 and 3
				// also add a badge. From 300 up, the title color is left as it was.
				if(rankType<300)
				{
					if(item.OrgVipLevel==1)
					{
						holder.title.setTextColor(ResourceUtil.getColor(R.color.c));
						draws.add(ResourceUtil.getDrawable(R.drawable.w1));
					}else
					{
						if(item.OrgVipLevel==3)
						{
							holder.title.setTextColor(ResourceUtil.getColor(R.color.cb));
							draws.add(ResourceUtil.getDrawable(R.drawable.oc));
						}else
							holder.title.setTextColor(ResourceUtil.getColor(R.color.u));
					}
					
				}
				
				if(item.IsCb)
					draws.add(verifyDraw);
				holder.title.setIcons(draws);
			}else
			{
				Drawable drawable = null;
				// VipLevels 1 to 7 each map to their own badge; any other value adds no level
				// icon.
				switch (item.VipLevel) {
					case 1:
						drawable = ResourceUtil.getDrawable(R.drawable.oj);
					break;
					case 2:
						drawable =ResourceUtil.getDrawable(R.drawable.ok);
					break;
					case 3:
						drawable = ResourceUtil.getDrawable(R.drawable.ol);
					break;
					case 4:
						drawable = ResourceUtil.getDrawable(R.drawable.om);
					break;
					case 5:
						drawable = ResourceUtil.getDrawable(R.drawable.on);
					break;
					case 6:
						drawable = ResourceUtil.getDrawable(R.drawable.oo);
					break;
					case 7:
						drawable = ResourceUtil.getDrawable(R.drawable.op);
					break;
				}
				List<Drawable> draws = new ArrayList<Drawable>();
				if(drawable!=null)
				{
					draws.add(drawable);
				}
				if(item.IsCb)
					draws.add(verifyDraw);
				holder.title.setIcons(draws);
			}
			ImageLoader.getInstance(context20).displayImage(item.PictureUrl,holder.picture, BitmapUtils.createOptionsForType(3008));
			// Only these five types change the icon or the value drawable.
			if(rankType==101)
			{
				holder.icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.z9));
			}else if(rankType==102)
			{
				holder.icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.z_));
			}else if(rankType==203)
			{
				holder.icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.z7));
			}else if(rankType==202){
				holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.s0, 0, 0, 0);
			}else if(rankType==205){
				holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.s1, 0, 0, 0);
			}
			// An empty value is hidden with GONE, so it takes no space in the row.
			if(!TextUtils.isEmpty(item.Value))
			{
				holder.value.setText(item.Value);
				holder.value.setVisibility(View.VISIBLE);
			}else
			{
				holder.value.setText("");
				holder.value.setVisibility(View.GONE);
			}
		}
	}

	public void setListener(DataLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<RanklistDetailBean> w20Paper = new Gson()
					.fromJson(
							response,
							new TypeToken<PageBean<RanklistDetailBean>>() {
							}.getType());
			if (w20Paper.PageData != null) {
				this.addPage(w20Paper.PageData);
			} else {
				LogUtils.e("RanklistAdapter", "parse data is error!");
				this.addPage((List<RanklistDetailBean>) null);
			}
		} catch (Exception e) {
			LogUtils.e("RanklistAdapter", "parse data is error!");
			this.addPage((List<RanklistDetailBean>) null);
		}
	}

	@Override
	protected Object createViewHolder(View rowView) {
		return createRankViewHolder(rowView);
	}

	@Override
	protected void onNoData() {
		if(listener!=null)
			listener.onDataLoaded();
	}
}
