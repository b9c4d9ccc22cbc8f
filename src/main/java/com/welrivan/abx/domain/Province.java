/*
 * Models a province with a growing, ordered list of city names, and adds static helpers that turn
 * provinces into display strings.
 */
package com.welrivan.abx.domain;

import java.util.ArrayList;

/**
 * @功能：城市数据模型（包含省份）
 */
public class Province {
	/**省份*/
	private String ProvinceName;
	/**城市*/
	private ArrayList<String> CityList = new ArrayList<String>();

	public Province(String p){
		ProvinceName = p;
	}

	public void addCity(String c) {
		CityList.add(c);
	}

	public String[] getCityList() {
		String[] c = new String[CityList.size()];
		// Builds a fresh array on each call, so edits to it never reach CityList.
		for (int i = 0; i < c.length; i++)
			c[i] = CityList.get(i);
		return c;
	}
	public String getProvinceName() {
		return ProvinceName;
	}

	/**
	 * @功能 将一省份数组转换为字符串数组，便于在选择条件中显示
	 */
	public static String[] getStringProvinceList(ArrayList<Province> p) {
		String[] temp = new String[p.size()];
		for (int i = 0; i < p.size(); i++)
			temp[i] = p.get(i).getProvinceName();
		return temp;
	}

	/**
	 * 功能：返回要显示的省份和城市
	 * @param ip  省份index
	 * @param ic  城市index
	 * @param p	  数据模型（省份和城市）
	 */
	public static String getPlace(int ip, int ic, ArrayList<Province> p) {
		Province temp = p.get(ip);
		// For example, province "A" with cities "X" and "Y" gives "A Y" for getPlace(0, 1, p). An
		// out-of-range index throws.
		return temp.getProvinceName() + " " + temp.getCityList()[ic];
	}
}
