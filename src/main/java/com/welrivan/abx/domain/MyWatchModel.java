/*
 * Holds two lists: ShowWatch entries in UserWatch and WatchBox entries in WatchBox, the latter an
 * inner class with a selection flag. Both list fields are null until their setters run.
 * newUserWatch only creates a ShowWatch and does not add it to UserWatch.
 */
package com.welrivan.abx.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MyWatchModel {
	List<ShowWatch> UserWatch;
	List<WatchBox> WatchBox;
	public List<ShowWatch> getUserWatch() {
		return UserWatch;
	}
	public void setUserWatch(List<ShowWatch> userWatch) {
		UserWatch = userWatch;
	}
	public List<WatchBox> getWatchBox() {
		return WatchBox;
	}
	public void setWatchBox(List<WatchBox> watchBox) {
		WatchBox = watchBox;
	}
	public ShowWatch newUserWatch(){
		return new ShowWatch();
	}

	/**
	 * An inner class, so instances need an enclosing MyWatchModel; unlike ShowWatch, no factory
	 * for it exists here.
	 */
	public class WatchBox{
		private String Id  = null;
		private String BoxName  = null;
		private String BoxInfo  = null;
		private String CoverImg  = null;
		private String Word  = null;
		private String BrowseNum  = null;
		private String WatchNum  = null;
		private String NickName  = null;
		/**
		 * A boxed Boolean that starts false through both this initializer and the constructor.
		 * However, setSelected(null) makes getSelected() return null, so unboxing the result
		 * without a check can throw NullPointerException.
		 */
		private Boolean Selected  = false;

		public WatchBox(){
			this.Selected    = false;
		}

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
		public String getBoxInfo() {
			String BoxI = "";
			try {
				// A null BoxInfo yields an empty string; malformed '%' input throws
				// IllegalArgumentException, which is not caught.
				if (BoxInfo != null) BoxI = URLDecoder.decode(BoxInfo, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// Reached only if UTF-8 were unsupported, which the Java platform rules out; in
				// that case the encoded text is returned.
				BoxI = BoxInfo;
			}
			return BoxI;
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
		public Boolean getSelected() {
			return Selected;
		}
		public void setSelected(Boolean selected) {
			Selected = selected;
		}
	}
}
