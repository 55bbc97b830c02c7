/*
 * Data for one product: code, picture, name, two prices and a type, plus an isChecked flag named
 * in a different style from the rest.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

public class ProductsForMomentsBean extends BaseBean {
	private static final long serialVersionUID = 5620516057413999731L;
	
	public long ProductCode;
	public PictureBean Picture;
	public String ProductName;
	public double FirstPrice;
	public double SecondPrice;
	public int ProductType;

	public boolean isChecked;
}
