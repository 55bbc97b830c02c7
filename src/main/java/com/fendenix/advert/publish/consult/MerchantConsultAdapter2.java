/*
 * Shows a list of consult entries, each with a formatted time and its content in one of two
 * layouts chosen by the entry's Type. The constructor keeps the caller's list reference itself, so
 * later changes to that list appear after notifyDataSetChanged.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.DateUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MerchantConsultAdapter2 extends BaseAdapter{
	private ArrayList<MerchantConsultDetailInfoBean.ConsultContentBean> consultContents;
	private Context context;
	public MerchantConsultAdapter2(Context context,ArrayList<MerchantConsultDetailInfoBean.ConsultContentBean> consultContents){
		this.context = context;
		this.consultContents =consultContents;
	}

	/**
	 * Converts a yyyy-MM-dd'T'HH:mm:ss timestamp for display by comparing its yyyy-MM-dd day with
	 * today's and yesterday's: an entry at 14:05:00 gives 今天 14:05 if it is from today, 昨天 14:05
	 * if from yesterday, and the full yyyy-MM-dd HH:mm for any other day.
	 */
	private String formatCounselTime(String counselTime){
		String time = DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		Date today = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		// Calendar.add moves back across month and year boundaries, so yesterday is right on the
		// first day of a month or year.
		c.add(Calendar.DAY_OF_YEAR, -1);
		String todayStr = DateUtil.formatTime(today.getTime(), "yyyy-MM-dd");
		String yesterdayStr = DateUtil.formatTime(c.getTime().getTime(), "yyyy-MM-dd");
		if(todayStr.equals(time))
			return "今天 "+DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
		else if (yesterdayStr.equals(time)) 
			return "昨天 "+DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
		else 
			return DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
		
	}
	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return consultContents  == null ? 0 : consultContents.size();
	}

	@Override
	public Object getItem(int position) {
		return consultContents  == null ? null : consultContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but on a recycled row it is replaced by the one
		// stored in the row's tag below.
		ConsultViewHolder3 holder = new ConsultViewHolder3(this);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.i8, null);
			holder.typeZeroContentText = (TextView)convertView.findViewById(R.id.aym);
			holder.typeOneContentText = (TextView)convertView.findViewById(R.id.ayk);
			holder.timeText = (TextView)convertView.findViewById(R.id.ayc);
			holder.typeZeroLayout = convertView.findViewById(R.id.ayl);
			holder.typeOneLayout = convertView.findViewById(R.id.ayj);
			convertView.setTag(holder);
		}
		holder = (ConsultViewHolder3)convertView.getTag();
		holder.timeText.setText(formatCounselTime(consultContents.get(position).CounselTime));
		// Types 0 and 1 each show their own layout and hide the other; any other Type hides both,
		// leaving only the time. The explicit hiding matters because recycled rows keep the
		// visibility set for a previous entry.
		if(consultContents.get(position).Type == 0){
			holder.typeZeroContentText.setText(consultContents.get(position).Content);
			holder.typeZeroLayout.setVisibility(View.VISIBLE);
			holder.typeOneLayout.setVisibility(View.GONE);
		}else if(consultContents.get(position).Type == 1){
			holder.typeOneContentText.setText(consultContents.get(position).Content);
			holder.typeOneLayout.setVisibility(View.VISIBLE);
			holder.typeZeroLayout.setVisibility(View.GONE);
		}else{
			holder.typeZeroLayout.setVisibility(View.GONE);
			holder.typeOneLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
