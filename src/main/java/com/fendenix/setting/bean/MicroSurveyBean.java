package com.fendenix.setting.bean;

import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.base.BaseBean;

import java.util.List;

/**
 * Description 
 *           微调研中最新内容bean类
 */
public class MicroSurveyBean extends BaseBean{

	// 问题列表
	public List<QuestionBean> Questions;
	
	// 最后更新时间
	public String LastUpdatedTime;
	
}
