package com.fendenix.advert.publish.advertmgr.create;

/**
 * result is -1 for empty input. rangeJudge is 0 in range, 1 raised to min, 2 lowered to max, 3
 * unparsable and set to max.
 */
public interface RangeChangeListener {

	/**
	 * 改变为范围内的某个值的回调
	 * @param result 结果
	 */
	void onRangeAdjusted(int result, int rangeJudge);
}
