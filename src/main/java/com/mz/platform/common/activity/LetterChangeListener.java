package com.mz.platform.common.activity;

/** 
 * @ClassName: LetterChangeListener 
 * @Description: 字母表改变监听
 */
public interface LetterChangeListener
{
	/**
	 * 当所点击的字母发生变化时
	 * @param s 所点击的字母
	 */
	public void onLetterChanged(String s);
}
