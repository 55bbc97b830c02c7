package com.mz.platform.util.async;

/**
 * 接口结果：是否成功、提示信息和返回的Data
 */
public class ResultBean {
	public boolean IsSuccess;
	public String Suggest;
	public Object Data;
}
