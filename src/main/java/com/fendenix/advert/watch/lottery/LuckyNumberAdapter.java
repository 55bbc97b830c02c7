/*
 * Lists bets as LuckyNumberView rows in lucky mode, each showing a bet's three numbers. When
 * selectedNumbers is given and playType is 2, two passes mark each row. markMatchedNumbers lights
 * the pair marker of any bet number that equals any selected number. markMatchedPositions, where
 * two numbers match in place, compares the remaining one digit by digit. Separator lines are set
 * so the first row has no top line and only the last row has a bottom line.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.platform.widget.LuckyNumberView;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.R;

import java.util.List;

public class LuckyNumberAdapter extends ObservableBaseAdapter {
	private List<BetBean> bets;
	private Context       context;
	private int           playType;

	private String[]      selectedNumbers; //玩法数字, Nullable

	public LuckyNumberAdapter( Context context, List<BetBean> bets,
			String[] selectedNumbers, int playType ) {
		super();
		this.context = context;
		this.bets = bets;
		this.selectedNumbers = selectedNumbers;
		this.playType = playType;
	}

	private void markMatchedNumbers( LuckyNumberViewHolder holder,
			String[] playTypeNumbers, BetBean bet ) {
		if(playTypeNumbers == null || bet == null)
			return;
		
		// Order is ignored here: with selected {"12","34","56"} and a bet of "34","12","99", pairs
		// 0 and 1 are shown.
		if(playType == 2) {
			for(int i = 0; i < playTypeNumbers.length; i++) {
				if(TextUtils.equals(playTypeNumbers[i], bet.LotteryNumber1))
					holder.numberView.setPairVisible(true, 0);
				if(TextUtils.equals(playTypeNumbers[i], bet.LotteryNumber2))
					holder.numberView.setPairVisible(true, 1);
				if(TextUtils.equals(playTypeNumbers[i], bet.LotteryNumber3))
					holder.numberView.setPairVisible(true, 2);
			}
		}
	}
	private void markMatchedPositions( LuckyNumberViewHolder holder, 
			String[] playTypeNumbers, BetBean bet ) {
		if(playTypeNumbers == null || bet == null)
			return;
		
		// Needs at least three selected numbers, and each third number that gets compared needs
		// two characters, or the indexing throws.
		if(playType == 2) {
		
			// Example: selected {"12","34","56"} and bet "12","34","57" match on the first and
			// second numbers. Digit 5 shows because '5' equals '5', and digit 6 hides because '6'
			// differs from '7'.
			if( TextUtils.equals( playTypeNumbers[0], bet.LotteryNumber1 ) &&
					TextUtils.equals( playTypeNumbers[1], bet.LotteryNumber2 ) ) {
				if (playTypeNumbers[2].charAt(0) == bet.LotteryNumber3.charAt(0))
					holder.numberView.setDigitVisible(true, 5);
				else
					holder.numberView.setDigitVisible(false, 5);
				if (playTypeNumbers[2].charAt(1) == bet.LotteryNumber3.charAt(1))
					holder.numberView.setDigitVisible(true, 6);
				else
					holder.numberView.setDigitVisible(false, 6);
			}
			// Digit indices are 1 and 2 for the first number, 3 and 4 for the second, and 5 and 6
			// for the third. When all three numbers match, every branch runs and all six digits
			// show.
			if( TextUtils.equals( playTypeNumbers[0], bet.LotteryNumber1 ) &&
					TextUtils.equals( playTypeNumbers[2], bet.LotteryNumber3 ) ) {
				if (playTypeNumbers[1].charAt(0) == bet.LotteryNumber2.charAt(0))
					holder.numberView.setDigitVisible(true, 3);
				else
					holder.numberView.setDigitVisible(false, 3);
				if (playTypeNumbers[1].charAt(1) == bet.LotteryNumber2.charAt(1))
					holder.numberView.setDigitVisible(true, 4);
				else
					holder.numberView.setDigitVisible(false, 4);
			}
			
			if( TextUtils.equals( playTypeNumbers[1], bet.LotteryNumber2 ) &&
					TextUtils.equals( playTypeNumbers[2], bet.LotteryNumber3 ) ) {
				if(playTypeNumbers[0].charAt(0) == bet.LotteryNumber1.charAt(0))
					holder.numberView.setDigitVisible(true, 1);
				else
					holder.numberView.setDigitVisible(false, 1);
				if(playTypeNumbers[0].charAt(1) == bet.LotteryNumber1.charAt(1))
					holder.numberView.setDigitVisible(true, 2);
				else
					holder.numberView.setDigitVisible(false, 2);
			}
		}
	}

	@Override
	public int getCount() {
		return bets == null ? 0 : bets.size();
	}

	@Override
	public Object getItem( int position ) {
		return bets.get(position);
	}

	@Override
	public long getItemId( int position ) {
		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		LuckyNumberViewHolder holder = null;
		if (convertView == null) {
			convertView = 
					((LayoutInflater) context
							.getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
							.inflate( R.layout.lb, null );
			holder = new LuckyNumberViewHolder( this );
			holder.numberView = (LuckyNumberView) convertView
                    .findViewById( R.id.a0q );
			holder.topLine = convertView.findViewById( R.id.b9_ );
			holder.bottomLine = convertView.findViewById( R.id.b9a );
			convertView.setTag( holder );
		}
		else {
			holder = (LuckyNumberViewHolder) convertView.getTag();
		}
		// Both lines are set on every bind because a recycled view may come from a row at another
		// position.
		if ( position == 0 ) {
			holder.topLine.setVisibility( View.GONE );
		}
		else {
			holder.topLine.setVisibility( View.VISIBLE );
		}
		
		if( position == bets.size() - 1 ) {
			holder.bottomLine.setVisibility( View.VISIBLE );
		}
		else {
			holder.bottomLine.setVisibility( View.GONE );
		}

		BetBean betItem = bets.get(position);
		holder.numberView.setLuckyMode( true );
		holder.numberView.setNumbers( betItem.LotteryNumber1, 
				betItem.LotteryNumber2, betItem.LotteryNumber3 );
		
		// Both markers run after setNumbers; with no selected numbers they return at once and
		// nothing is marked.
		markMatchedNumbers( holder, selectedNumbers, betItem );
		markMatchedPositions( holder, selectedNumbers, betItem );
		
		return convertView;
	}
}
