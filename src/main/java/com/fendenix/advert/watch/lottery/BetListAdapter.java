/*
 * Shows each bet as a row with its three numbers and a total stake read from the hosting
 * LotteryConfirmBetActivity; the context must be that activity because the code casts it. A row's
 * remove button deletes that position from the BetCart singleton, refreshes the list and tells the
 * activity one more bet is available. Every notifyDataSetChanged or notifyDataSetInvalidated also
 * reports to the optional BetListListener whether the list is now empty.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class BetListAdapter extends BaseAdapter {
	Context                                             context;
	private ArrayList<BetBean>                          bets;
	
	private BetListListener listener;

	public BetListAdapter(Context context, ArrayList<BetBean> bets) {
		super();
		this.context = context;
		this.bets = bets;
	}
	
	private void updateEmptyState() {
		// A null list counts as empty, and with no listener set nothing is reported.
		if (null == bets || bets.size() == 0) {
			if (listener != null) listener.onListEmpty();
		} else {
			if (listener != null) listener.onListNotEmpty();
		}
	}
	public void setListener(BetListListener listener) {
		this.listener = listener;
	}

	protected void bindRow(BetViewHolder holder, BetBean item, int position) {
		holder.firstNumber.setText("" + item.LotteryNumber1);
		holder.secondNumber.setText("" + item.LotteryNumber2);
		holder.thirdNumber.setText("" + item.LotteryNumber3);
		// Every row gets the same total: the stake times the multiplier plus one, so mBetSilver
		// 100 with mSelectMultiple 2 gives 300.
		double totalMoney = ((LotteryConfirmBetActivity)context).mBetSilver * (((LotteryConfirmBetActivity)context).mSelectMultiple + 1);
		holder.totalView.setText(MoneyUtils.format(totalMoney, 0) + ResourceUtil.getString(R.string.or));
	}

	@Override
	public int getCount() {
		return bets == null ? 0 : bets.size();
	}

	@Override
	public Object getItem(int position) {
		return bets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		BetViewHolder holder = null;
		// A fresh view is inflated and its child views are cached in a holder stored as the tag;
		// recycled views reuse that holder.
		if (view == null) {
			holder = new BetViewHolder(this);

			view = LayoutInflater.from(context).inflate(R.layout.la, null);
			holder.firstNumber = (TextView) view.findViewById(R.id.b96);
			holder.secondNumber = (TextView) view.findViewById(R.id.b97);
			holder.thirdNumber = (TextView) view.findViewById(R.id.b98);
			holder.removeButton = (ImageView) view.findViewById(R.id.b95);
			holder.totalView = (TextView) view.findViewById(R.id.b99);
			view.setTag(holder);
		}
		else {
			holder = (BetViewHolder) view.getTag();
		}

		bindRow(holder, (BetBean) getItem(position), position);

		// The listener is rebound on every call because a recycled view may now show a different
		// position.
		holder.removeButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	BetCart.getInstance().removeBet(position);
	            	notifyDataSetChanged();
	            	((LotteryConfirmBetActivity)context).mRemainBet ++;
	            	((LotteryConfirmBetActivity)context).refreshBettingStatus();
	            }
		});
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Runs after the base notify, so the listener sees the list's current state.
		updateEmptyState();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		updateEmptyState();
	}

}
