package com.welrivan.abx.model;

/**
 * One goods item of a search result (type=SearchCommodity): the goods of a watch post,
 * WatchDetailModel.Goods; ItemPic is a relative image key.
 */
public class Goods extends WatchDetailModel.Goods {
}
