package com.welrivan.abx.model;

import com.welrivan.abx.domain.BuyGoods;

import java.util.List;

/**
 * One page of the purchase records of a goods item (type=BuyGoods); Num is the total count.
 */
public class BuyGoodsList {

	private List<BuyGoods> BuyGoods;

	private String Num;

	public List<BuyGoods> getBuyGoods() {
		return BuyGoods;
	}

	public String getNum() {
		return Num;
	}
}
