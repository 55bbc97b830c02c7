/*
 * Binds a paged, pull-to-refresh list of consultation records to rows grouped under day headers.
 * Pages of JSON arrive in addPageFromJson, are parsed with ConsultPageType and handed to the base
 * adapter. Rows are bound through ConsultItemHolder and headers through DateViewHolder, both using
 * each record's CounselTime. Tapping a row marks it read and opens the detail screen, while the
 * shouldHandleClick path posts a request whose DeleteCallback removes the row by position. The
 * context must be a BaseActivity for that path, and may implement DataEmptyListener to learn
 * whether any data exists.
 */
package com.fendenix.advert.publish.consult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.DateUtil;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class ConsultListAdapter2 extends PullToRefreshListAdapter {


	/**
	 * Sent as the Type parameter of the request made in shouldHandleClick.
	 */
	private int pageSize2=10;
	public ConsultListAdapter2(Context context, PullToRefreshSwipeListView listView, String url, RequestParams param) {
		super(context, listView, url, param);

	}

	/**
	 * Keeps only the hour and minute, so a CounselTime ending in T14:05:00 shows as 14:05.
	 */
	private String formatTime(String time) {
		return DateUtil.convertDatePattern(time, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
	}

	/**
	 * Reduces a CounselTime to its yyyy-MM-dd day, then swaps in the today or yesterday label when
	 * that day string matches the current or the previous calendar day; any other day is returned
	 * as the plain date string.
	 */
	private String formatDay(String time){
		String day = DateUtil.convertDatePattern(time, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// Subtracting one DAY_OF_YEAR lets Calendar roll back across month and year boundaries.
		cal.add(Calendar.DAY_OF_YEAR, -1);
		String todayStr = DateUtil.formatTime(today.getTime(), "yyyy-MM-dd");
		String yesterdayStr = DateUtil.formatTime(cal.getTime().getTime(),"yyyy-MM-dd");

		if (todayStr.equals(day)) {
			day = "今天";
		} else if (yesterdayStr.equals(day)) {
			day = "昨天";
		}

		return day;
	}

    /**
     * Returns null when there is no item at the position; otherwise returns the day label, which
     * serves both as header text and as the grouping key.
     */
    private String getDayLabel(int position){
    	MerchantConsultBean item = (MerchantConsultBean)getItem(position);
    	
    	String day = null;
    	if(item != null){
    		day = formatDay(item.CounselTime);
    	}
    	return day;
    	
    }
    
    
	@Override
	protected View createItemView(int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.i6, null);
        return convertView;
	}
	
	/**
     * Return the heading view to show for the data item at the given position 
     * in the list.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only if its tag is a DateViewHolder; otherwise a fresh header
        // is inflated and tagged.
        DateViewHolder holder = null;
        if (convertView != null) {
            holder = (DateViewHolder) convertView.getTag();
        }

        if (convertView == null || holder == null) {
    		holder = new DateViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);

            holder.dateView = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }

        String date = getDayLabel(position);
        holder.dateView.setText(date);

        return convertView;
    }
	
	protected ConsultItemHolder createItemHolder(View contentView) {
		ConsultItemHolder holder = new ConsultItemHolder(this);
		holder.contentView = (TextView) contentView.findViewById(R.id.aye);
		holder.nameView = (TextView) contentView.findViewById(R.id.ayb);
		holder.timeView = (TextView) contentView.findViewById(R.id.ayc);
		holder.unreadMark = (ImageView) contentView.findViewById(R.id.aya);
    	holder.iconView = (ImageView) contentView.findViewById(R.id.ayd);
		return holder;
	}

	/**
	 * 
	 * 设置已读
	 */
	protected void openDetail(int position, MerchantConsultBean bean) {
	    // 标记为已读
	    bean.IsUnread = false;
	    
	    context.startActivity(new Intent(context, MerchantConsultDetailActivity.class).putExtra("counselid_key", bean.CounselId));
	    // Rebinding after IsUnread was cleared hides this row's unread mark.
	    notifyDataSetChanged();
	}

	@Override
	protected void onItemClick(int position, Object item) {
        MerchantConsultBean bean = (MerchantConsultBean) item;
        openDetail(position, bean);
	}
	
	protected void bindHolder(ConsultItemHolder holder, MerchantConsultBean bean, int position) {
        
		if (bean.IsUnread) {
            holder.unreadMark.setVisibility(View.VISIBLE);
		} else {
            // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows stay
            // aligned.
            holder.unreadMark.setVisibility(View.INVISIBLE);
		}

        holder.nameView.setText(bean.CustomerName);
		holder.timeView.setText(formatTime(bean.CounselTime));
		holder.contentView.setText(bean.Content);
		// The icon is hidden on every row, whatever the record holds.
		holder.iconView.setVisibility(View.GONE);


	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		ConsultItemHolder consultHolder = (ConsultItemHolder) holder;
		MerchantConsultBean bean = (MerchantConsultBean)item;
		bindHolder(consultHolder, bean, position);
	}

	@Override
	protected void addPageFromJson(String content) {
		try {
            Gson gson = new Gson();
            
			PageBean<MerchantConsultBean> userPage = gson.fromJson(content, new ConsultPageType(this).getType());
			// A null page, null PageData or an empty list all pass null to addPage, the same as a
			// parse failure below.
			if (userPage == null || userPage.PageData == null || userPage.PageData.size() <= 0) {
				addPage((List<MerchantConsultBean>) null);
			} else {
				addPage(userPage.PageData);
				// Only a non-empty page tells the listener that data exists; the empty case is
				// reported through onNoData.
				if (context instanceof DataEmptyListener) {
                    ((DataEmptyListener) context).onDataEmpty(false);
                }
			}
		} catch (Exception e) {
            addPage((List<MerchantConsultBean>) null);
        }
	}

	@Override
	protected Object createViewHolder(View contentView) {
		ConsultItemHolder holder = createItemHolder(contentView);
		return holder;
	}
	
	/**
	 * Rows with equal day labels share an id, so consecutive records from one day fall under a
	 * single header.
	 */
	@Override
	public long getHeaderId(int position) {
		return getDayLabel(position).hashCode();
	}

    @Override
    protected void onNoData() {
        if (context instanceof DataEmptyListener) {
            ((DataEmptyListener) context).onDataEmpty(true);
        }
    }


	/**
	 * Posts requestConsultsByType with this record's CounselId and pageSize2 under a progress
	 * dialog, and DeleteCallback dismisses the row at this position on success. The method returns
	 * false whether or not a request was sent.
	 */
	@Override
	protected boolean shouldHandleClick(int position) {
        MerchantConsultBean bean = (MerchantConsultBean) items.get(position);
        if (bean != null) {

            // This cast requires the adapter's context to be a BaseActivity.
            BaseActivity baseActivity = (BaseActivity)context;
            baseActivity.showProgressDialog(MerchantConsultApi.requestConsultsByType(context, bean.CounselId, pageSize2,
                                            new DeleteCallback(this, context, position)), true);

        }
		return false;
	}
}
