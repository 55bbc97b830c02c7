/*
 * Describes one home-page frame as read by the views. DataSource is a path appended to
 * ApiUrls.baseUrl. Refresh is minutes between reloads in refreshIfExpired. DataType 2 adds
 * SearchType to list requests, and ExtraAction configures the more button. The FRAME_TYPE
 * constants are eight distinct ints from 1 to 8.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

public class FrameItemBean extends BaseBean {
	public final static int FRAME_TYPE_MULTI_BANNER = 1;
	public final static int FRAME_TYPE_FUNCTIOIN = 2;
	public final static int FRAME_TYPE_SINGLE_BANNER = 3;
	public final static int FRAME_TYPE_RECOMMEND_PRODUCT = 4;
	public final static int FRAME_TYPE_EXCHANGE_PRODUCT = 5;
	public final static int FRAME_TYPE_MALL_PRODUCT = 6;
	public final static int FRAME_TYPE_POST_BOARD = 7;
	public final static int FRAME_TYPE_MERCHANT = 8;
	
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 标题
	 */
	public String Title;	
	/**
	 * 排列顺序
	 */
	public int Order;
	/**
	 * 分类
	 */
	public int Type;	
	/**
	 * 单元格布局方式
	 */
	public int Column;	
	/**
	 * 额外指定单元格高
	 */
	public int Height;	
	/**
	 * 扩展功能
	 */
	public ExtraActionBean ExtraAction;
	/**
	 * 数据来源接口
	 */
	public String DataSource;
	/**
	 * 数据类型
	 */
	public int DataType;	
	public int SearchType;	
	/**
	 * 刷新频率
	 */
	public int Refresh;
}
