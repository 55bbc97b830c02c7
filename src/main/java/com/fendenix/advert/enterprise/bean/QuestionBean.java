/*
 * Data holder for one question, with its options as QuestionOptionBean objects and the chosen
 * options as plain strings.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class QuestionBean extends BaseBean {

	public int Id;

	public String Title;

	public String Description;

	public int Type;

	public List<QuestionOptionBean> Options;

	public List<String> ChosenOptions;

}
