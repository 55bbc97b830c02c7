/*
 * Callback that CommonBannerAdapter runs on a tap before it opens any screen.
 */
package com.mz.platform.common.banner;

/**
 * 轮播图被点击后的回调函数
 * 
 */
public interface BannerClickListener {
	public abstract void onBannerClick();
}
