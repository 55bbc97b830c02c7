/*
 * Records one customer's answer to a survey question as the list of chosen options, each an
 * integer.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class QuestionAnswerBean extends BaseBean {
	private static final long serialVersionUID = -246459907697553301L;
	
	public int QuestionId;
	public List<Integer> ChosenOptions;
	public int customerId;
	
}
