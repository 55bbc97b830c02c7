/*
 * Holds one FAQ entry as a question text and the text of its answer.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *            常见问题的bean类
 */
public class FAQBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;

	// 问题
	public String Question;

	// 问题的答案
	public String Answer;
}
