package com.fendenix.advert.mine.msgcenter;

import com.google.gson.reflect.TypeToken;

/**
 * Type of the counts reply's Data for Gson.
 */
class MessageCenterMainBeanTypeToken extends TypeToken<MessageCenterMainBean> {
	final MessageCenterMainCommonAdapter adapter;

	MessageCenterMainBeanTypeToken(MessageCenterMainCommonAdapter adapter) {
		this.adapter = adapter;
	}
}
