/*
 * Pull-to-refresh list of consume records grouped under date headers. addPageFromJson decodes a
 * PageBean body and appends its records, or calls addPage(null) when the page is empty or decoding
 * fails. On the first page (PageIndex 0) it also reads TotalConsume and TotalIntegral from
 * ExtraData and writes them into the top bar of a hosting AccountCommonListActivity. Rows come
 * from createItemView and createItemHolder and are filled by bindItem. getHeaderId gives rows with
 * equal formatted dates the same id, and getHeaderView shows that date. Tapping a row opens the
 * order detail screen for its OrderCode.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ConsumeRecordListAdapter extends PullToRefreshListAdapter {
	
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	
	public ConsumeRecordListAdapter(Context context, PullToRefreshSwipeListView list, String method, RequestParams params) {
		super(context, list, method, params);
		
		imageLoader = ImageLoader.getInstance(this.context);
		// The image loader and option type are built once and shared by every row logo;
		// RewardRecordDetailActivity uses the same option type.
		displayOptions = BitmapUtils.createOptionsForType(3025);
	}
	
	/**
	 * Writes only when the adapter's context is an AccountCommonListActivity; under any other host
	 * the totals are dropped.
	 */
	private void showTotalConsume(double totalConsume) {
		if(context instanceof AccountCommonListActivity){
			AccountCommonListActivity acc = (AccountCommonListActivity)context;
			acc.setTopKeyValue(R.string.b82, MoneyUtils.formatMoney(totalConsume));
		}
	}
	
	/**
	 * The total is formatted with two decimals into the b8v template and goes to the second top
	 * slot.
	 */
	private void showTotalIntegral(double totalIntegral) {
		if(context instanceof AccountCommonListActivity){
			AccountCommonListActivity acc = (AccountCommonListActivity)context;
			acc.setTopTwoKeyValue(ResourceUtil.getFormattedString(R.string.b8v, MoneyUtils.formatMoney(totalIntegral, 2)));
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Two records whose PayTime both format to 今天 hash equally and so share one header.
		String date = getRecordDate(position);
		
		return date.hashCode();
	}
	
	/**
	 * Returns 今天, 昨天 or a yyyy-MM-dd string for the row's PayTime, or null when getItem returns
	 * null.
	 */
	private String getRecordDate(int position) {
		ConsumeRecordBean item = (ConsumeRecordBean)getItem(position);

		if (item != null) {
			return formatRecordDate(item.PayTime);
		} else {
			return null;
		}
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		ConsumeRecordDateHolder dateHolder = null;

		if (view != null) {
			dateHolder = (ConsumeRecordDateHolder) view.getTag();
		}

		// A recycled view with no holder tag is treated like a missing view, so the header layout
		// is inflated again.
		if (view == null || dateHolder == null) {
			dateHolder = new ConsumeRecordDateHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			// 初始化头标题控件
			dateHolder.dateText = (TextView) view.findViewById(R.id.bii);
			view.setTag(dateHolder);
		}

		dateHolder.dateText.setText(getRecordDate(position));
		return view;
	}
	
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.bt, null);
	}
	
	@Override
	protected Object createViewHolder(View view) {
		return createItemHolder(view);
	}
	
	/**
	 * Protected so a subclass can reuse it; an id that the row layout lacks leaves its holder
	 * field null.
	 */
	protected ConsumeRecordItemHolder createItemHolder(View view){
		ConsumeRecordItemHolder holder = new ConsumeRecordItemHolder(this);
		
		holder.logoView = (RoundedImageView)view.findViewById(R.id.rw);
		holder.productNameView = (TextView)view.findViewById(R.id.rz);
		holder.payAmountView = (TextView)view.findViewById(R.id.ry);
		holder.statusView = (TextView)view.findViewById(R.id.rr);
		holder.integralView = (TextView)view.findViewById(R.id.ro);
		holder.orgNameView = (TextView)view.findViewById(R.id.s0);
		
		return holder;
	}
	
	protected void openOrderDetail(int position, ConsumeRecordBean record) {
		Intent consumeDetail = new Intent(context, ConsumeRecordOrderDetailActivity.class);
		// Only the OrderCode goes to the detail screen, under the order_code extra.
		consumeDetail.putExtra("order_code", record.OrderCode);
		context.startActivity(consumeDetail);
	}
	
	@Override
	protected void onItemClick(int position, Object item) {
		openOrderDetail(position, (ConsumeRecordBean)item);
	}

	protected void bindItem(ConsumeRecordItemHolder holder, ConsumeRecordBean item, int position) {
		imageLoader.displayImage(item.OrgLogo, holder.logoView, displayOptions);
		holder.productNameView.setText(item.ProductName);
		holder.payAmountView.setText(ResourceUtil.getFormattedString(R.string.b7z, MoneyUtils.formatMoney(item.PayAmount, 2)));
		
		// Status 501 shows va in color x with the integral line visible; 102 shows aje in color
		// at; any other status shows vg in color y. The integral line is hidden for every status
		// but 501.
		if(item.Status == 501){
			holder.statusView.setText(R.string.va);
			holder.statusView.setTextColor(ResourceUtil.getColor(R.color.x));
			holder.integralView.setVisibility(View.VISIBLE);
		}else if(item.Status == 102){
			holder.statusView.setText(R.string.aje);
			holder.statusView.setTextColor(ResourceUtil.getColor(R.color.at));
			holder.integralView.setVisibility(View.GONE);
		}else{
			holder.statusView.setText(R.string.vg);
			holder.statusView.setTextColor(ResourceUtil.getColor(R.color.y));
			holder.integralView.setVisibility(View.GONE);
		}
		
		// Set on every bind whatever its visibility, so a recycled row never keeps another
		// record's integral.
		holder.integralView.setText(ResourceUtil.getFormattedString(R.string.b80, MoneyUtils.formatMoney(item.EarnIntegral, 2)));
		holder.orgNameView.setText(item.OrgName);
	}
	
	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindItem((ConsumeRecordItemHolder) holder, (ConsumeRecordBean)item, position);
	}
	
	private String formatRecordDate(String time){
		// The server timestamp keeps only its date part in yyyy-MM-dd, so it can be compared as a
		// string with today and yesterday in the same pattern.
		String itemDate = DateUtil.convert(time, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting one DAY_OF_YEAR lets Calendar roll back across month and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String currDate = DateUtil.format(date.getTime(), "yyyy-MM-dd");
        String yesterday = DateUtil.format(calendar.getTime().getTime(), "yyyy-MM-dd");
        
        if(currDate.equals(itemDate)){
        	itemDate = "今天";
        }else if(yesterday.equals(itemDate)){
        	itemDate = "昨天";
        }
		return itemDate;
	}

	@Override
	protected void addPageFromJson(String data) {
		
		try {
			Gson gson = new Gson();
			PageBean<ConsumeRecordBean> pageData = gson.fromJson(data,
					new TypeToken<PageBean<ConsumeRecordBean>>() {
					}.getType());
			
			// An empty or missing PageData is reported through addPage(null), the same call used
			// when decoding fails.
			if(pageData != null && pageData.PageData != null && pageData.PageData.size() > 0){
				addPage(pageData.PageData);
			}else{
				addPage(null);
			}
			
			// Totals come only from the first page, so later pages leave the top bar unchanged.
			if(pageData != null && pageData.PageIndex == 0){
				// ExtraData is parsed again from its string form; a missing key makes getDouble
				// throw into the catch below.
				JSONObject json = new JSONObject(pageData.ExtraData.toString());
				showTotalConsume(json.getDouble("TotalConsume"));//总消费
				showTotalIntegral(json.getDouble("TotalIntegral"));//总积分
            }
			
		} catch (Exception e) {
			// Any failure to decode is handled as an empty page.
			addPage(null);
		}
	}
	
}
