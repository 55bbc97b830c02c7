/*
 * Feeds a pull-to-refresh list of past lottery draws, with the url and params handed to the base
 * adapter. addPageFromJson parses each page reply into LotteryNumBean items. createViewHolder
 * looks up a row's views once, and bindViewHolder fills them with the draw code, date, weekday and
 * the three numbers, each split into a tens digit and a ones digit. Tapping a row opens
 * LotteryWinPrizeDetailActivity for that draw's LotteryCode.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.RoundedCountView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

public class LotteryNumberListAdapter extends PullToRefreshListAdapter {
	private PageBean<LotteryNumBean> page;
	
	public LotteryNumberListAdapter(Context context,
			PullToRefreshSwipeListView listView, String url,
			RequestParams params) {
		super(context, listView, url, params);
	}

	@Override
	protected View createItemView( int position ) {
		return LayoutInflater.from( context ).inflate( R.layout.cy, null );
	}

	protected LotteryNumberViewHolder createViewHolder( View convertView ) {
		LotteryNumberViewHolder holder = new LotteryNumberViewHolder(this);
		holder.lotteryCodeView = (TextView) convertView
				.findViewById( R.id.a10 );
		holder.dateView = (TextView) convertView.findViewById( R.id.a11 );
		holder.weekdayView = (TextView) convertView.findViewById( R.id.a12 );
		holder.digit1TensView = (RoundedCountView) convertView
                .findViewById( R.id.a13 );
		holder.digit1OnesView = (RoundedCountView) convertView
                .findViewById( R.id.a14 );
		holder.digit2TensView = (RoundedCountView) convertView
                .findViewById( R.id.a15 );
		holder.digit2OnesView = (RoundedCountView) convertView
                .findViewById( R.id.a16 );
		holder.digit3TensView = (RoundedCountView) convertView
                .findViewById( R.id.a17 );
		holder.digit3OnesView = (RoundedCountView) convertView
                .findViewById( R.id.a18 );
		return holder;
	}

	protected void openPrizeDetail( int position, LotteryNumBean item ) {
		Intent intent = new Intent( context, LotteryWinPrizeDetailActivity.class );
		// The detail screen receives the draw under the extra key lottery_code.
		intent.putExtra( "lottery_code", item.LotteryCode );
		context.startActivity( intent );
	}

	@Override
	protected void onItemClick( int position, Object item ) {
		this.openPrizeDetail( position, (LotteryNumBean) item );
	}

	protected void bindItem( LotteryNumberViewHolder holder, LotteryNumBean item,
			int position ) {
		// Keeps only the year-month-day part of the draw timestamp.
		String drawDate = DateUtil.convertDatePattern( item.DrawDate, 
				"yyyy-MM-dd'T'HH:mm:ss",  "yyyy-MM-dd" );
		holder.lotteryCodeView.setText( item.LotteryCodeView );
		holder.dateView.setText( drawDate );

		// Values 0 to 6 each select a weekday string; any other value leaves the view's previous
		// text in place.
		switch( item.DrawWeekDay ) {
			case 0:{
				holder.weekdayView.setText( R.string.aw1 );
			}break;
			case 1:{
				holder.weekdayView.setText( R.string.avv);
			}break;
			case 2:{
				holder.weekdayView.setText( R.string.avw);
			}break;
			case 3:{
				holder.weekdayView.setText( R.string.avx);
			}break;
			case 4:{
				holder.weekdayView.setText( R.string.avy);
			}break;
			case 5:{
				holder.weekdayView.setText( R.string.avz);
			}break;
			case 6:{
				holder.weekdayView.setText( R.string.aw0);
			}break;
			}

		// Each number string must parse as an int, or parseInt throws NumberFormatException; "07"
		// gives 7, shown as tens 0 and ones 7.
		final int digit1 = Integer.parseInt(item.LotteryNumber1);
		final int digit2 = Integer.parseInt(item.LotteryNumber2);
		final int digit3 = Integer.parseInt(item.LotteryNumber3);

		holder.digit1TensView.setCount( digit1 / 10 );
		holder.digit1OnesView.setCount( digit1 % 10 );

		holder.digit2TensView.setCount( digit2 / 10 );
		holder.digit2OnesView.setCount( digit2 % 10 );

		holder.digit3TensView.setCount( digit3 / 10 );
		holder.digit3OnesView.setCount( digit3 % 10 );
	}

	@Override
	protected void bindViewHolder( Object holder, Object item, int position ) {
		bindItem( (LotteryNumberViewHolder) holder, (LotteryNumBean) item, position );
	}

	@SuppressWarnings( "unchecked" ) 
	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			// The field holds the last reply that parsed.
			page = gson.fromJson(
					response, new TypeToken<PageBean<LotteryNumBean>>() {
					}.getType());
			// A null page and a failed parse both pass null to addPage.
			if(page != null)
				addPage(page.PageData);
			else
				addPage((List<?>) null);
		}
		catch( Exception e ) {
			e.printStackTrace();
			addPage((List<?>) null);
		}
	}

	/**
	 * Wraps createViewHolder and returns the holder as Object, to match bindViewHolder's untyped
	 * holder argument.
	 */
	protected Object createHolder( View convertView ) {
		return createViewHolder( convertView );
	}
}
