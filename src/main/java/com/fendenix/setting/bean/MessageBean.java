package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *           消息的bean类
 */
public class MessageBean extends BaseBean {

	/**
	 * Changing this id stops older serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	// 消息Id
	public int Id;
	// 消息标题
	public String Title;
	// 导入部分
	public String Leadin;
	// 消息内容
	public String Content;
	// 消息时间
	public String Time;
	// 消息本地是否已读
	public boolean IsAlreadyRead;
	// 消息类型
	public int Type;
	// 消息数据
	public String Data;

}
