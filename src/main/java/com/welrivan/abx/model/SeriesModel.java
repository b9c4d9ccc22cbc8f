/*
 * Pairs a list of Series records with a count kept as text; both fields are package-private and
 * null until set.
 */
package com.welrivan.abx.model;

import java.util.List;

public class SeriesModel {

    String Num;

    List<Series> Series;

    public List<Series> getSeries() {
        return Series;
    }

    public void setSeries(List<Series> series) {
        Series = series;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

}
