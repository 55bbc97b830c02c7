package com.fendenix.advert.publish.dataanalysis;

/**
 * 折线图上选中的点: ChartView 在点击命中的点上画出浮窗, 浮窗以 (x, y) 为中心, 显示该点的数值 text.
 */
class ChartMarker {

	final int x; // 点的中心 x
	final int y; // 点的中心 y
	final String text; // 点的数值文本

	ChartMarker(int x, int y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}
}
