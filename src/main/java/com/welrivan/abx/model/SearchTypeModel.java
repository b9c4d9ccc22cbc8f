/*
 * Collects search filters: a keyword, a price and a start index as strings, plus one list per
 * filter group, with brand ids as BidItem and the rest as TextItem. The static helpers toSrtList
 * and toIdList turn a comma-separated string into these item lists. clear resets every field in
 * place so one instance can serve a new search. Every field starts non-null, as an empty string or
 * an empty ArrayList.
 */
package com.welrivan.abx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 与标签相关
 * 
 * 
 */
public class SearchTypeModel {
	/**
	 * 搜索的关键字
	 */
	private String word = "";
	/**
	 * 品牌id
	 */
	private List<BidItem> bid = new ArrayList<BidItem>();
	/**
	 * 机芯
	 */
	private List<TextItem> movement = new ArrayList<TextItem>();
	/**
	 * 风格
	 */
	private List<TextItem> style = new ArrayList<TextItem>();

	/**
	 * 表壳
	 */
	private List<TextItem> cases = new ArrayList<TextItem>();
	/**
	 * 表带
	 */
	private List<TextItem> band = new ArrayList<TextItem>();
	/**
	 * 表盘
	 */
	private List<TextItem> dial = new ArrayList<TextItem>();

	/**
	 * 尺寸
	 */
	private List<TextItem> size = new ArrayList<TextItem>();

	/**
	 * 功能
	 */
	private List<TextItem> function = new ArrayList<TextItem>();
	/**
	 * 价格
	 */
	private String price = "";
	/**
	 * 开始索引
	 */
	private String startid = "";

	public List<TextItem> getBand() {
		return band;
	}

	public void setBand(List<TextItem> band) {
		this.band = band;
	}

	public List<BidItem> getBid() {
		return bid;
	}

	public void setBid(List<BidItem> bid) {
		this.bid = bid;
	}

	public List<TextItem> getCases() {
		return cases;
	}

	public void setCases(List<TextItem> cases) {
		this.cases = cases;
	}

	public List<TextItem> getDial() {
		return dial;
	}

	public void setDial(List<TextItem> dial) {
		this.dial = dial;
	}

	public List<TextItem> getFunction() {
		return function;
	}

	public void setFunction(List<TextItem> function) {
		this.function = function;
	}

	public List<TextItem> getMovement() {
		return movement;
	}

	public void setMovement(List<TextItem> movement) {
		this.movement = movement;
	}

	public List<TextItem> getSize() {
		return size;
	}

	public void setSize(List<TextItem> size) {
		this.size = size;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStartid() {
		return startid;
	}

	public void setStartid(String startid) {
		this.startid = startid;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public List<TextItem> getStyle() {
		return style;
	}

	public void setStyle(List<TextItem> style) {
		this.style = style;
	}

	/**
	 * TextItem and BidItem are private, so code outside this class can get instances only through
	 * these factories and the static list helpers.
	 */
	public TextItem getStr(String text) {
		return new TextItem(text);
	}

	public BidItem getId(String text) {
		return new BidItem(text);
	}

	private static class TextItem {
		private String str;

		public TextItem(String str) {
			this.str = str;
		}

		public String getSrt() {
			return str;
		}

		public void setSrt(String str) {
			this.str = str;
		}
	}

	private static class BidItem {
		private String id;

		public BidItem(String id) {
			this.id = id;
		}

		/**
		 * Returns the id; the accessor keeps TextItem's getSrt name.
		 */
		public String getSrt() {
			return id;
		}

		public void setSrt(String id) {
			this.id = id;
		}
	}

	/*
	 * 数据重置
	 */
	public void clear() {
		// Lists are emptied with clear() rather than replaced, so a list handed out earlier by a
		// getter is emptied too and stays the one the model holds.
		word = "";
		bid.clear();
		movement.clear();
		style.clear();
		cases.clear();
		band.clear();
		dial.clear();
		size.clear();
		function.clear();
		price = "";
		startid = "";
	}

	/**
	 * formalStr must be non-null, since equals is called on it. The literal checked below gives an
	 * empty list. Otherwise the text is split on commas: a,b gives two items, a,, gives one
	 * because String.split drops trailing empty strings, and an empty string gives one item
	 * holding an empty string.
	 */
	public static List<TextItem> toSrtList(String formalStr) {
		List<SearchTypeModel.TextItem> list = new ArrayList<TextItem>();
		if (!formalStr.equals("全部"))
			for (String s : formalStr.split(",")) {
				list.add(new TextItem(s));
			}
		return list;
	}

	/**
	 * Splits like toSrtList, but an empty string gives an empty list instead of one empty item;
	 * 12,,7 still gives three ids, the middle one empty.
	 */
	public static List<BidItem> toIdList(String formalStr) {
		List<SearchTypeModel.BidItem> list = new ArrayList<BidItem>();
		if (!formalStr.equals(""))
			for (String s : formalStr.split(",")) {
				list.add(new BidItem(s));
			}
		return list;
	}

}
