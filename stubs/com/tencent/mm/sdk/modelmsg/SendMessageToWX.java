/*
 * Stand-in for the WeChat SDK's share-message reply (type 2).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}
}
