package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

/**
 * 
 * <p>Description:投放记录Item数据bean
 */
public class RedPacketAdvertPutItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 图片链接<p>
	 * [RedPacketPut实体]<p>
	 */
	public String PicUrl;
	/**
	 * 总投放量<p>
	 * [RedPacketPut实体]<p>
	 */
	public int TotalCount;
	/**
	 * 投放时间<p>
	 * [RedPacketPut实体]<p>
	 */
	public String ThrowTime;
	/**
	 * 投放类型<p>
	 * [RedPacketPut实体]<p>
	 */
	public int ThrowType;
	
	/**
	 * 广告标题<p>
	 * [RedPacketPut实体]<p>
	 */
	public String AdvertName;
	
	/**
	 * 广告Code<p>
	 * [RedPacketPut实体]<p>
	 */
	public long AdvertCode;
	
	/**
	 * 广告卷投放代码<p>
	 * [RedPacketPut实体]<p>
	 */
	public long RedbagThrowCode;
	/**
	 * The open detail screen sends its code under the RedbagThrowCode key, which is a long like
	 * the field above.
	 */
	public int OpenCount;
}
