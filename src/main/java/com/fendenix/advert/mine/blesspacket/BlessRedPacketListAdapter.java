/*
 * Paged list adapter for bless red packets: the PullToRefreshListAdapter base fetches pages from
 * the given URL and params, addPageFromJson turns each reply into BlessRedPacketListBean rows, and
 * createViewHolder and bindViewHolder fill one inflated row per item. The type passed to the
 * constructor chooses the status line and whether a per-item status tag appears. Tapping a row
 * opens BlessRedPacketDetailActivity for that packet.
 */
package com.fendenix.advert.mine.blesspacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * @Description:  祝福红包列表adapter
 *
 */
public class BlessRedPacketListAdapter extends PullToRefreshListAdapter {
	/**
	 * Selects the row style in bindItem: 0 shows a status tag driven by the item's Status, while 1
	 * and 2 hide the tag and share one status text.
	 */
	private int type = 0;
	
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	
	public BlessRedPacketListAdapter(Context context, PullToRefreshSwipeListView listView,
            String url, RequestParams params, int type) {
		super(context, listView, url, params);
		
		this.type = type;
		imageOptions = BitmapUtils.createOptionsForType(3041);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	/**
	 * Holds the last parsed page; it is replaced on every addPageFromJson call.
	 */
	private PageBean<BlessRedPacketListBean> pageBean;

	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.dp, null);
	}

	protected BlessRedPacketListHolder createHolder(View view) {
		BlessRedPacketListHolder holder = new BlessRedPacketListHolder(this);
		holder.picture = (ImageView) view.findViewById(R.id.a6t);
		holder.nameText = (TextView) view.findViewById(R.id.k6);
		holder.statusText = (TextView) view.findViewById(R.id.a6w);
		holder.timeText = (TextView) view.findViewById(R.id.a6x);
		holder.statusTag = (TextView) view.findViewById(R.id.a6u);
		holder.container = (RelativeLayout) view.findViewById(R.id.id);
		return holder;
	}

	protected void bindItem(BlessRedPacketListHolder holder, final BlessRedPacketListBean bean, int position) {
		imageLoader.displayImage(bean.PictureUrl, holder.picture, imageOptions);
		holder.nameText.setText(bean.AdvertName);
		holder.timeText.setText(DateUtil.reformatDate(bean.ShowTime, "yyyy-MM-dd HH:mm"));
		
		if(type == 0) {
			holder.statusText.setText(R.string.b3r);
			bindStatus(holder.statusTag, bean);
		} else if(type == 1) {
			// Visibility is set explicitly in each branch because rows are recycled; a tag shown
			// for one item would otherwise stay visible on another.
			holder.statusTag.setVisibility(View.GONE);
			holder.statusText.setText(R.string.b3s);
			
		} else if(type == 2) {
			holder.statusTag.setVisibility(View.GONE);
			holder.statusText.setText(R.string.b3s);
		} 
		
		
		holder.container.setBackgroundResource(R.drawable.gw);
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The detail screen receives the packet as the advert code and throw code, the
					// same two values that BlessRedPacketApi.getRedPacketDetail takes.
					Intent intent = new Intent(context,BlessRedPacketDetailActivity.class);
					intent.putExtra("bless_red_packet_code", bean.AdvertCode);
					intent.putExtra("bless_red_packet_throw_code", bean.ThrowCode);
					context.startActivity(intent);
				
			}
		});
		
	}
	
	/**
	 * Status 1 and 2 show the tag with distinct backgrounds and texts, while 3 and 4 hide it; any
	 * other status changes nothing, so the tag keeps its previous state.
	 */
	private void bindStatus(TextView view, BlessRedPacketListBean bean) {
		switch (bean.Status) {
		case 1:
			view.setBackgroundResource(R.drawable.er);
			view.setText(ResourceUtil.getString(R.string.aip));
			view.setVisibility(View.VISIBLE);
			break;
		case 2:	
			view.setBackgroundResource(R.drawable.eq);
			view.setText(ResourceUtil.getString(R.string.b47));
			view.setVisibility(View.VISIBLE);
			break;
		case 3:
			view.setVisibility(View.GONE);
			break;
		case 4:
			view.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object bean, int position) {
		BlessRedPacketListHolder holder = (BlessRedPacketListHolder)viewHolder;
		bindItem(holder, (BlessRedPacketListBean)bean, position);
		
		
	}
	@Override
	protected void addPageFromJson(String response) {
		try {
			// Both a null parse result and any exception end in addPage(null), so each reply
			// handed in here reaches addPage.
			pageBean = new Gson().fromJson(response, new TypeToken<PageBean<BlessRedPacketListBean>>(){}.getType());
			if(pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage(null);
			}
		} catch(Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}

}
