/*
 * Plain holder for the parsed love-fund amounts plus a title and URL.
 */
package com.fendenix.advert.mine.money;

/**爱心基金账户明细*/
public class MyLoveAccountBean {
	
	public double Personal;// 个人爱心基金
	public double Pool;// 爱心基金池
	
    public String Title;
    public String Url;
}
