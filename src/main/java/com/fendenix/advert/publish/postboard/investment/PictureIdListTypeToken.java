package com.fendenix.advert.publish.postboard.investment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type of the picture id list sent with a saved investment.
 */
class PictureIdListTypeToken extends TypeToken<List<String>> {

	final PublicizeInvestmentInfoActivity activity;

	PictureIdListTypeToken(PublicizeInvestmentInfoActivity activity) {
		this.activity = activity;
	}
}
