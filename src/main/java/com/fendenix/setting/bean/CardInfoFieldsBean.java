/*
 * Describes one card field as it is edited in the UI. It holds the field's key, stored value and
 * shown text, which UITYPE widget to use, its group, whether it can be deleted or comes from
 * Extend, and a current and maximum count. Beans sort by key with case ignored.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 将要显示在界面上的类
 */
public class CardInfoFieldsBean extends BaseBean implements Cloneable,Comparable<CardInfoFieldsBean>{

	private static final long serialVersionUID = 1L;
	
	//显示在UI上的类型
	public static final int UITYPE_TEXT = 0;//一个EditText
	public static final int UITYPE_SPINNER = 1;//一个Spinner
	public static final int UITYPE_REDIO = 2;//各单选按钮
	public static final int UITYPE_DATE = 3;//日期选择

	public String key;//字段key
	public String value;//字段value
	public String displayValue;//用于显示的value
	public int uiType = UITYPE_TEXT;//字段在UI上的显示类型
	public int groupTag  = 0;//字段显示在ui的哪一组类型中
	public boolean isCanDelele = true;//字段是否可以删除
	public boolean isFromExtend = false;//该字段是否需要从Extend中分析出来
	public int currentCount = 1;//当前字段的计数
	public int maxCount = 5;//当前字段所能计数的最大值
	
	/**
	 * Setting every string to empty keeps compareTo from calling compareToIgnoreCase with a null
	 * key.
	 */
	public CardInfoFieldsBean(){
		key = "";
		value = "";
		displayValue = "";
	}

	@Override
	public int compareTo(CardInfoFieldsBean another) {
		int value = 0;
		if (this == null && another == null) {
			value = 0;
		} else if (another == null) {
			value = 1;
		} else if (this == null) {
			value = -1;
		} else {
			// Case is ignored, so "Phone" sorts after "email" because 'p' comes after 'e'.
			value = (this.key).compareToIgnoreCase(another.key);
		}

		return value;
	}

	@Override
	public CardInfoFieldsBean clone() {
		CardInfoFieldsBean cardInfoFieldsBean = null;
		try {
			// The fields declared here are primitives or Strings, so reassigning them on the copy
			// leaves the original unchanged.
			cardInfoFieldsBean = (CardInfoFieldsBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	    return cardInfoFieldsBean;
	}
}
