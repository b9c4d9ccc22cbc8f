package com.welrivan.abx.model;

import java.util.List;

/**
 * One page of experience articles (type=ExList).
 */
public class ExperienceModel {

	private List<ExList> ExList;

	public List<ExList> getExList() {
		return ExList;
	}

	/**
	 * One article; CoverImg is a relative image key, HeadURL a relative key or an http URL.
	 */
	public static class ExList {

		private String Id;

		private String Title;

		private String Abstract;

		private String CoverImg;

		private String NickName;

		private String HeadURL;

		public String getId() {
			return Id;
		}

		public String getTitle() {
			return Title;
		}

		public String getAbstract() {
			return Abstract;
		}

		public String getCoverImg() {
			return CoverImg;
		}

		public String getNickName() {
			return NickName;
		}

		public String getHeadURL() {
			return HeadURL;
		}
	}
}
