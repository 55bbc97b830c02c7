/*
 * Holds one pulled advert batch: a category id, a cache time and a list of summaries, each with
 * advert, throw and org codes, a title, a picture URL and a type.
 */
package com.fendenix.advert.watch.picksilver;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class AdvertPullBean extends BaseBean{

		private static final long serialVersionUID = 1170939560345578296L;

		public int CategoryId;
		public int CacheTime;
		public ArrayList<AdvertSummaryBean> Adverts;

		public static class AdvertSummaryBean {
			public long AdvertCode;
			public String Title;
			public String PictureUrl;
			public long ThrowCode;
			public long OrgCode;
			public int Type;
		}
}
