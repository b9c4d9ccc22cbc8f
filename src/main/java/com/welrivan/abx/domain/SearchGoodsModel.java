/*
 * Holds a keyword, a price and a start id as strings, plus lists of Bid ids and Srt values named
 * movement, style, cases, band, dial, size and function. Every field starts as "" or an empty
 * ArrayList, so getters return non-null values unless a setter is given null.
 */
package com.welrivan.abx.domain;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsModel {
	String word="";
	String price="";
	String startid="";
	/**
	 * These lists are modifiable ArrayLists, so callers can add entries through the getters
	 * without calling a setter first.
	 */
	List<Bid> bid=new ArrayList<>();
	List<Srt> movement=new ArrayList<>();
	List<Srt> style=new ArrayList<>();
	List<Srt> cases=new ArrayList<>();
	List<Srt> band=new ArrayList<>();
	List<Srt> dial=new ArrayList<>();
	List<Srt> size=new ArrayList<>();
	List<Srt> function=new ArrayList<>();
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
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
	public List<Bid> getBid() {
		return bid;
	}
	public void setBid(List<Bid> bid) {
		this.bid = bid;
	}
	public List<Srt> getMovement() {
		return movement;
	}
	public void setMovement(List<Srt> movement) {
		this.movement = movement;
	}
	public List<Srt> getStyle() {
		return style;
	}
	public void setStyle(List<Srt> style) {
		this.style = style;
	}
	public List<Srt> getCases() {
		return cases;
	}
	public void setCases(List<Srt> cases) {
		this.cases = cases;
	}
	public List<Srt> getBand() {
		return band;
	}
	public void setBand(List<Srt> band) {
		this.band = band;
	}
	public List<Srt> getDial() {
		return dial;
	}
	public void setDial(List<Srt> dial) {
		this.dial = dial;
	}
	public List<Srt> getSize() {
		return size;
	}
	public void setSize(List<Srt> size) {
		this.size = size;
	}
	public List<Srt> getFunction() {
		return function;
	}
	public void setFunction(List<Srt> function) {
		this.function = function;
	}
	/**
	 * Bid and Srt each wrap a single string. As inner classes, their instances need an enclosing
	 * SearchGoodsModel to be created.
	 */
	public class Bid{
		String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
	public class Srt{
		String srt;

		public String getSrt() {
			return srt;
		}

		public void setSrt(String srt) {
			this.srt = srt;
		}

	}

}
