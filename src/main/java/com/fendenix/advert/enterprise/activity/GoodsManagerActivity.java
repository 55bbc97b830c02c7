package com.fendenix.advert.enterprise.activity;

/**
 * 商品管理：直销商品与兑换商品两个标签页
 */
public class GoodsManagerActivity extends TitledTabActivity {

	public GoodsManagerActivity() {
		super("商品管理", new String[] { "直销商品", "兑换商品" }, DirectGoodsFragment.class, ExchangeGoodsFragment.class);
	}
}
