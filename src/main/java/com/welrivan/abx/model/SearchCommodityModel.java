/*
 * Pairs a list of Goods items with a count held as text, each exposed through a plain getter and
 * setter.
 */
package com.welrivan.abx.model;

public class SearchCommodityModel {
    private java.util.List<Goods> Goods;
    private String Num;

    public java.util.List<Goods> getGoods() {
        return Goods;
    }

    public void setGoods(java.util.List<Goods> goods) {
        Goods = goods;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

}
