/*
 * Holds one answer option: its id, text, selected flag and order number, read into a
 * ChooseItemBean.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

/**
 * 问题选项的Bean
 */

public class QuestionOptionBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int Id; 
    public String Text; 
    public boolean IsSelected; 
    public int SeqNo; 

}
