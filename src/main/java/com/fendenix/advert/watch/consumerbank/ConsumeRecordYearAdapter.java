/*
 * Sticky-header list of yearly consume summaries, with one row per ConsumeRecordlistBean. Each row
 * has its own header showing that record's year, because getHeaderId returns the position. Rows
 * and headers reuse their views through YearItemHolder and YearHeaderHolder tags. Tapping a row
 * opens ConsumeRecordActivity for that year and passes the row's qualification status.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;
import com.fendenix.advert.R;

import java.util.List;

public class ConsumeRecordYearAdapter extends BaseAdapter implements StickyListHeadersAdapter{
	
	Context context;
	private LayoutInflater inflater;
	/**
	 * May be null; getCount then reports 0, but getItem, getView and getHeaderView index it
	 * directly.
	 */
	List<ConsumeRecordlistBean> records;

	public ConsumeRecordYearAdapter(Context context, List<ConsumeRecordlistBean> records) {
		this.inflater = LayoutInflater.from(context);
		this.records = records;
		this.context = context;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		YearHeaderHolder holder;
        if (convertView == null) {
            holder = new YearHeaderHolder(this);
            convertView = inflater.inflate(R.layout.gf, parent, false);
            holder.yearText = (TextView) convertView.findViewById(R.id.apc);
            convertView.setTag(holder);
        } else {
            holder = (YearHeaderHolder) convertView.getTag();
        }
        // The year is filled into the b8h template, the same template used for ConsecutiveYear in
        // the rows.
        holder.yearText.setText(ResourceUtil.getFormattedString(R.string.b8h, records.get(position).Year));
        return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Using the position as the id means no two rows share a header.
		return position;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		YearItemHolder holder;
		
		if(view == null){
			holder = new YearItemHolder(this);
			view = inflater.inflate(R.layout.bu, viewGroup, false);
			holder.earnIntegralText = (TextView) view.findViewById(R.id.ro);
			holder.standardText = (TextView) view.findViewById(R.id.s2);
			holder.consecutiveYearText = (TextView) view.findViewById(R.id.s3);
			holder.statusIcon = (ImageView) view.findViewById(R.id.s4);
			view.setTag(holder);
		}else{
			holder = (YearItemHolder) view.getTag();
		}
		holder.earnIntegralText.setText(MoneyUtils.formatMoney(records.get(i).EarnIntegral, 2));
		holder.standardText.setText(MoneyUtils.formatMoney(records.get(i).IntegralStandard, 2));
		// A ConsecutiveYear of zero hides the text. Visibility is set in both branches, so a
		// recycled row never keeps the last row's state.
		if(records.get(i).ConsecutiveYear == 0){
			holder.consecutiveYearText.setVisibility(view.GONE);
		}else{
			holder.consecutiveYearText.setText(ResourceUtil.getFormattedString(R.string.b8h, records.get(i).ConsecutiveYear));
			holder.consecutiveYearText.setVisibility(view.VISIBLE);
		}
		
		//是否合格：1合格，2不合格
		if(records.get(i).Status == 1){
			// Status 1 and 2 each pick their own icon, and any other value hides it, so a stale
			// icon never stays on a recycled row.
			holder.statusIcon.setBackgroundResource(R.drawable.yu);
			holder.statusIcon.setVisibility(view.VISIBLE);
		}else if(records.get(i).Status == 2){
			holder.statusIcon.setBackgroundResource(R.drawable.a2j);
			holder.statusIcon.setVisibility(view.VISIBLE);
		}else{
			holder.statusIcon.setVisibility(view.GONE);
		}
		
		// A new listener is set on every bind, so it always reads the row's current index i; i is
		// final so the inner class can capture it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//选择其中一年 跳到具体某一年的记录
				Intent recordList = new Intent(context, ConsumeRecordActivity.class);
				// The year goes under consumer_year and the Status value goes under is_qualified,
				// unchanged.
				recordList.putExtra("consumer_year", records.get(i).Year);
				//Status   是否合格：1合格，2不合格
				recordList.putExtra("is_qualified", records.get(i).Status);
				context.startActivity(recordList);
			}
		});
		
		return view;
	}

}
