package com.welrivan.abx.model;

/**
 * Body of type=AddMyWatch, sent as JSON: the field names are the keys the server reads.
 * boxids is a comma-joined list of watch box ids; bid and goodsid may be empty. watchid names the post that an
 * edit changes; a new post has none.
 */
public class PublishModel {

	private String userid;

	private String bid;

	private String price;

	private String boxids;

	private String goodsid;

	private String watchinfo;

	private String watchid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBoxIds(String boxIds) {
		this.boxids = boxIds;
	}

	public void setGoodsId(String goodsId) {
		this.goodsid = goodsId;
	}

	public void setWatchInfo(String watchInfo) {
		this.watchinfo = watchInfo;
	}

	public void setWatchId(String watchId) {
		this.watchid = watchId;
	}
}
