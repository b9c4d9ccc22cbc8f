package com.welrivan.abx.model;

import java.util.List;

/**
 * Cover slots of a page (type=GetCoverimgs), in slot order.
 */
public class CoverimgsModel {

	private List<Coverimg> Coverimgs;

	public List<Coverimg> getCoverimgs() {
		return Coverimgs;
	}

	/**
	 * One slot: a relative image key and its caption.
	 */
	public static class Coverimg {

		private String ImgUrl;

		private String Text;

		public String getImgUrl() {
			return ImgUrl;
		}

		public String getText() {
			return Text;
		}
	}
}
