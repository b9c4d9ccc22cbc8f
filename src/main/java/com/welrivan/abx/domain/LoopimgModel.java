/*
 * Wraps a list of Loopimg entries, each a plain set of string fields with getters and setters and
 * no logic. Loopimg is a non-static inner class with no factory here, so new instances need an
 * enclosing LoopimgModel. The list field starts as null.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class LoopimgModel {
	private List<Loopimg> Loopimg;

	public class Loopimg {
		private String Id;
		private String Name;
		private String ImgUrl;
		private String BoxId;
		private String WebUrl;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}

		public String getBoxId() {
			return BoxId;
		}

		public void setBoxId(String boxId) {
			BoxId = boxId;
		}

		public String getWebUrl() {
			return WebUrl;
		}

		public void setWebUrl(String webUrl) {
			WebUrl = webUrl;
		}
	}

	public List<Loopimg> getLoopimg() {
		return Loopimg;
	}

	public void setLoopimg(List<Loopimg> loopimg) {
		Loopimg = loopimg;
	}
}
