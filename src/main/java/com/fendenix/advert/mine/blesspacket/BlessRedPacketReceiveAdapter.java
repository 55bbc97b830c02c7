/*
 * Paged list of people who opened a bless red packet: each page from the base class's URL is
 * parsed into BlessRedPacketReceiveDetailBean rows showing avatar, name, open time and amount.
 * Besides the rows, the page's ExtraData carries the advert name and picture, which
 * addPageFromJson hands to the hosting activity. For that reason this adapter expects a
 * BlessRedPacketReceiveDetailActivity as its context.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class BlessRedPacketReceiveAdapter extends PullToRefreshListAdapter {
	
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public BlessRedPacketReceiveAdapter(Context context,
			PullToRefreshSwipeListView listview, String url, RequestParams params) {
		super(context, listview, url, params);
		
		imageOptions = BitmapUtils.createOptionsForType(3025);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	
	/**
	 * 列表头：加在列表最前面，随列表一起滚动。须在setAdapter之前调用。
	 */
	public void addHeader(View header) {
		// Goes straight to the wrapped ListView inside the pull-to-refresh widget.
		listView.getRefreshableView().addHeaderView(header);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.af, null);
	}
	protected BlessRedPacketReceiveHolder createHolder(View view) {
		BlessRedPacketReceiveHolder holder = new BlessRedPacketReceiveHolder(this);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.i9);
		holder.nameText = (TextView) view.findViewById(R.id.ia);
		holder.timeText = (TextView) view.findViewById(R.id.ib);
		holder.amountText = (TextView) view.findViewById(R.id.ic);
		return holder;
	}
	protected void bindItem(BlessRedPacketReceiveHolder holder,
			BlessRedPacketReceiveDetailBean bean, int position) {
		imageLoader.displayImage(bean.PhotoUrl, holder.avatar, imageOptions);
		holder.nameText.setText(bean.ShowName);
		// OpenTime is parsed with the T-separated pattern yyyy-MM-dd'T'HH:mm:ss and shown as
		// yyyy/MM/dd HH:mm, dropping the seconds; the quoted slashes are literal separators.
		holder.timeText.setText(DateUtil.convertDatePattern(bean.OpenTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy'/'MM'/'dd HH:mm"));
		holder.amountText.setText(MoneyUtils.formatMoney(bean.OpenAmount));
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object bean, int position) {
		BlessRedPacketReceiveHolder holder = (BlessRedPacketReceiveHolder)viewHolder;
		bindItem(holder, (BlessRedPacketReceiveDetailBean)bean, position);
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			// Parsed fresh for each page and not kept after this call.
			PageBean<BlessRedPacketReceiveDetailBean> pageBean = new Gson().fromJson(response, new TypeToken<PageBean<BlessRedPacketReceiveDetailBean>>(){}.getType());
			if(pageBean != null) {
				addPage(pageBean.PageData);
				// ExtraData is converted with toString and read with JSONObject. getString throws
				// if AdvertName or PictureUrl is missing, and the catch below then skips the host
				// update, though the rows were already added.
				if (pageBean.ExtraData != null) {
					JSONObject json = new JSONObject(pageBean.ExtraData.toString());
					String advertName = json.getString("AdvertName");
					String pictureUrl = json.getString("PictureUrl");
					// The cast makes BlessRedPacketReceiveDetailActivity the required host;
					// getTopMsg receives the advert name and picture URL.
					if(context != null) {
						((BlessRedPacketReceiveDetailActivity)context).getTopMsg(advertName, pictureUrl); 
					}
					
				}
			}else {
				addPage(null);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}
}
