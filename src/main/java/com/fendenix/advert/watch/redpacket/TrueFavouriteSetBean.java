/*
 * Holds a batch of questions together with the time they were last fetched.
 */
package com.fendenix.advert.watch.redpacket;

import java.util.List;

public class TrueFavouriteSetBean {
	public String LastUpdatedTime;				//最后一次获取问题的时间（格式为：yyyy-MM-dd HH:mm:ss）
	public List<QuestionBean> Questions;			
}
