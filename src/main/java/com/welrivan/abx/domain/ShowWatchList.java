/*
 * Wraps a single list of ShowWatch entries, null until set, with one getter and setter.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class ShowWatchList {

	private List<ShowWatch> HotShowWatch ;

	public List<ShowWatch> getHotShowWatch() {
		return HotShowWatch;
	}

	public void setHotShowWatch(List<ShowWatch> hotShowWatch) {
		HotShowWatch = hotShowWatch;
	}

}
