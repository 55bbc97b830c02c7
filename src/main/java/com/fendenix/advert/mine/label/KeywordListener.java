package com.fendenix.advert.mine.label;

/**
 * An empty keyword means the input was cleared, and results get hidden.
 */
public interface KeywordListener {
	/**
	 * 输入框内容改变回调
	 * 
	 * @param keyword
	 */
	void onKeywordChanged(String keyword);
}
