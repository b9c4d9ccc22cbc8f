/*
 * Holds a count and a list of boxes, each box carrying name, description, cover, counts and
 * nickname as strings. The list starts empty and the count as "", so both getters return non-null
 * values until a setter replaces them. Only the box description is transformed, being URL-decoded
 * on each read.
 */
package com.welrivan.abx.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class WatchBoxList {

	private List<WatchBox> WatchBox = new ArrayList<WatchBox>();
	private String Num = "";

	public List<WatchBox> getWatchBox() {
		return WatchBox;
	}

	public void setWatchBox(List<WatchBox> watchBox) {
		WatchBox = watchBox;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public class WatchBox {

		/**
		 * Package-private rather than private, so classes in this package can read and write these
		 * fields directly, bypassing the accessors.
		 */
		String Id;

		String BoxName;

		String BoxInfo;

		String CoverImg;

		String Word;

		String BrowseNum;

		String WatchNum;

		String NickName;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getBoxName() {
			return BoxName;
		}

		public void setBoxName(String boxName) {
			BoxName = boxName;
		}

		/**
		 * Decodes as UTF-8 on every call, for example "a%20b" gives "a b"; the raw text is
		 * returned only if the charset were unsupported.
		 */
		public String getBoxInfo() {
			String rs = null;
			try {
				rs = URLDecoder.decode(BoxInfo, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return BoxInfo;
			}
			return rs;
		}

		public void setBoxInfo(String boxInfo) {
			BoxInfo = boxInfo;
		}

		public String getCoverImg() {
			return CoverImg;
		}

		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}

		public String getWord() {
			return Word;
		}

		public void setWord(String word) {
			Word = word;
		}

		public String getBrowseNum() {
			return BrowseNum;
		}

		public void setBrowseNum(String browseNum) {
			BrowseNum = browseNum;
		}

		public String getWatchNum() {
			return WatchNum;
		}

		public void setWatchNum(String watchNum) {
			WatchNum = watchNum;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

	}

}
