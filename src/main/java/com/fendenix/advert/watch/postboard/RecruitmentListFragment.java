/*
 * Loads the recruitment list by calling the base fragment's sendReq with a first argument of 1 and
 * the remaining arguments fixed.
 */
package com.fendenix.advert.watch.postboard;

/**
 * 公告板 - 招聘信息列表
 * 
 * com.fendenix.advert.watch.postboard.RecruitmentListFragment
 */
public class RecruitmentListFragment extends BasePostBoardListFragment
{
	
	@Override
	public void initData()
	{
		sendReq(1, 0, -1, -1, 0, 0, "", "");
	}

}
