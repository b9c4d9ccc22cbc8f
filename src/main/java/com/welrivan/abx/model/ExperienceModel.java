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

	public void setExList(List<ExList> exList) {
		ExList = exList;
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

		public void setId(String id) {
			Id = id;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getAbstract() {
			return Abstract;
		}

		public void setAbstract(String anAbstract) {
			Abstract = anAbstract;
		}

		public String getCoverImg() {
			return CoverImg;
		}

		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getHeadURL() {
			return HeadURL;
		}

		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}
	}
}
