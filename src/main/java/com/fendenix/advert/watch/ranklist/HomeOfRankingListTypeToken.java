package com.fendenix.advert.watch.ranklist;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for home of ranking list
 */
final class HomeOfRankingListTypeToken extends
    TypeToken<List<HomeOfRankingListBean>> {
}
