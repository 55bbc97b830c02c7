package com.fendenix.advert.publish.redpacketadvert;

import com.fendenix.advert.publish.advertmgr.create.RangeChangeListener;

/**
 * The number a NumberRangeWatcher settled on after an edit; an emptied field counts as 0.
 */
public abstract class OnNumberChangedListener implements RangeChangeListener {

	public abstract void onNumberChanged(int input);

	@Override
	public void onRangeAdjusted(int result, int rangeJudge) {
		onNumberChanged(result < 0 ? 0 : result);
	}
}
