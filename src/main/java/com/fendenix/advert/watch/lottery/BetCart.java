/*
 * Keeps a single lazily created list of bets for the whole process. addBet puts new bets at the
 * front and rejects any whose three numbers equal a held bet's, and getBets returns the live list
 * itself.
 */
package com.fendenix.advert.watch.lottery;

import java.util.ArrayList;

public class BetCart {
	private static BetCart instance = null;
	private ArrayList<BetBean>  bets;
	
	
	protected BetCart() {
		bets = new ArrayList<BetBean>();
	}
	
	public static BetCart getInstance() {
		if(instance == null) {
			instance = new BetCart();
		}
		return instance;
	}
	
	public void removeBet(int position) {
		// Positions at or past the end are ignored.
		if (position < bets.size())
			bets.remove(position);
	}
	
	public boolean addBet(BetBean bet) {
		if (bets != null) {
			if (bets.size() == 0) {
				bets.add(0, bet);
				return true;
			}
			
			boolean found = false;
			for (BetBean existedBet : bets) {
				// Example: with ("01","02","03") held, adding another ("01","02","03") sets found,
				// so nothing is added and false is returned.
				found |= (bet.LotteryNumber1.equals(existedBet.LotteryNumber1) &&
						bet.LotteryNumber2.equals(existedBet.LotteryNumber2) &&
						bet.LotteryNumber3.equals(existedBet.LotteryNumber3));
			}
			if (!found) {
				bets.add(0, bet);
				return true;
			}
		}
		return false;
	}
	
	public void clear() {
		bets.clear();
	}
	
	public ArrayList<BetBean> getBets() {
		return bets;
	}
}
