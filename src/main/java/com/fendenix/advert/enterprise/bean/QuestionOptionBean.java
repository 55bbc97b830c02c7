/*
 * One answer choice inside a QuestionBean, with id, text and selection flag.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class QuestionOptionBean extends BaseBean {

	public int Id;

	public String Text;

	public boolean IsSelected;

}
