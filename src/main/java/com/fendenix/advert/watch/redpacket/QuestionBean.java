/*
 * Holds one preference question with its category, order number, type and options; it travels
 * between activities inside a serialized list.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 问题的Bean
 */

public class QuestionBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int Id; 
    public String Title; 
    public int Type; 
    public int CategoryId; 
    public boolean IsSelected; 
    public int SeqNo; 
    public String CategoryName; 
    public List<QuestionOptionBean> Options; 

}
