/*
 * Formats money and other decimal values as strings, rounds doubles to a given number of places
 * and extracts the digit characters from a string.
 */
package com.fendenix.utils;

import java.text.DecimalFormat;

public class NumberUtil {

	// 金额处理函数
	// double
	public static String parseToString(double doubleMoney)
	{
		String m = parseToString(String.valueOf(doubleMoney));
		return m;
	}
	
	// string
	public static String parseToString(String doubleMoney)
	{
		// 若只有两位小数返回原结果
		if (doubleMoney.contains("."))
		{
			// num counts the characters after the point. For example, "12.345" gives 3 and is cut
			// to "12.34" without rounding, and "12.5" gives 1 and becomes "12.50".
			int num = doubleMoney.length() - (doubleMoney.indexOf(".") + 1);
			if (num > 2)
			{
				doubleMoney = doubleMoney.substring(0, doubleMoney.indexOf(".") + 3);
			}
			else if (num < 2)
			{
				doubleMoney = doubleMoney + "0";
			}
		}
		else
		{
			doubleMoney = doubleMoney + ".00";
		}
		return doubleMoney;
	}
	/**
	 * 四舍五入保留小数
	 * @param val		要四舍五入的数
	 * @param precision	保留的小数
	 * @return
	 */
	public static Double roundDouble(double val,int precision){		
		Double ret = null;	
		try{
			double factor = Math.pow(10,precision);	
			// Adding 0.5 and flooring rounds halves upward; for example 1.25 at precision 1 gives
			// floor(12.5 + 0.5) / 10 = 1.3.
			ret = Math.floor(val*factor+0.5)/factor;	
		}catch(Exception e){	
			e.printStackTrace();	
		}	
		return ret;
	}
	
	//保留两位小数位数自行改变，字符串  
	public static String doubleToString(double value,int precision){
		// Zero with precision 1 to 3 returns a fixed string, and any other precision falls through
		// to the pattern below.
		if(value==0){
			if (precision==1) {
				return "0.0";
			}
			else if (precision==2) {
				return "0.00";
			}
			else if (precision==3) {
				return "0.000";
			}
		}
		
		// Precisions outside 1 to 3 keep "0.0". DecimalFormat rounds half-even by default, so
		// 0.125 at precision 2 gives "0.12".
		String bit="0.0";		
		switch (precision) {
		case 1:
			bit="0.0";
			break;
		case 2:
			bit="0.00";
			break;
		case 3:
			bit="0.000";
			break;			
		default:
			break;
		}			
		DecimalFormat df = new DecimalFormat(bit);
		Double d = Double.valueOf(value);			
		
		return df.format(d);
		
	}
	
	//保留两位小数位数自行改变，字符串  
	public static String longToString(long value,int precision){
		if(value==0){
			if (precision==1) {
				return "0.0";
			}
			else if (precision==2) {
				return "0.00";
			}
		}	
		//整型数字保留两位小数时有可能显示为XX0.00这种形式，其中”XX“表示整数位
		String bit="0";               //修改这个bit为"0.0","0.00","0.000"等等   
		// Precision 0 gives a whole number, and 1 or 2 add zero decimals, for example 15 at
		// precision 2 gives "15.00"; other precisions use "0".
		switch (precision) {
		case 0:
			bit="0";
			break;			
		case 1:
			bit="0.0";
			break;
		case 2:
			bit="0.00";
			break;			
		default:
			break;
		}			
		DecimalFormat df = new DecimalFormat(bit);
		Long d = Long.valueOf(value);
		
		return df.format(d);
		
	}
	
	
	/**
	 * 从字符串中提取数字
	 * @param str
	 * @return
	 */
	public static String getNumFromString(String str){
		// str must not be null, because trim runs before the check below.
		String s=str.trim();
		String num="";
		//提取字符串中的数字
	    if(!(s==null || "".equals(s))){
	        for(int i=0;i<s.length();i++){
	            // Codes 48 to 57 are the characters '0' to '9', so only ASCII digits are kept; for
	            // example "a1b23" gives "123".
	            if(s.charAt(i)>=48 && s.charAt(i)<=57){
	                num=num+s.charAt(i); 
	            }
	        }
	    }
	    return num;
	}
}
