/*
 * Holds a page of watch entries: an int count and a list of UserWatch records, each carrying id,
 * cover image, three price texts, and like and favourite values as strings. Unlike RewatchModel
 * and SeriesModel, Num here is an int, so it reads 0 rather than null before it is set. UserWatch
 * is a non-static inner class, so each instance needs an enclosing UserWatchModel, e.g. model.new
 * UserWatch().
 */
package com.welrivan.abx.model;

import java.util.List;

public class UserWatchModel {

    private List<UserWatch> UserWatch;

    /**
     * Primitive int, set only through setNum and not tied to the size of the list.
     */
    private int Num;

    public void setUserWatch(List<UserWatch> UserWatch) {
        this.UserWatch = UserWatch;
    }

    public List<UserWatch> getUserWatch() {
        return this.UserWatch;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getNum() {
        return this.Num;
    }

    public class UserWatch {
        private String Id;

        private String CoverImg;

        private String LikeNum;

        /**
         * Price, PromotionPrice and MarketPrice are kept side by side; nothing here chooses
         * between them or compares them.
         */
        private String Price;

        private String PromotionPrice;

        private String MarketPrice;

        private String WatchTitle;

        /**
         * Unlike RewatchModel.SRWatch and WatchDetailModel.WatchInfo, getWatchInfo here returns
         * the stored text with no URL decoding.
         */
        private String WatchInfo;

        private String Bid;

        private String Brand;

        private String LikeStat;

        private String FavNum;

        private String FavStat;

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getId() {
            return this.Id;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getCoverImg() {
            return this.CoverImg;
        }

        public void setLikeNum(String LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getLikeNum() {
            return this.LikeNum;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPrice() {
            return this.Price;
        }

        public String getPromotionPrice() {
            return PromotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            PromotionPrice = promotionPrice;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            MarketPrice = marketPrice;
        }

        public void setWatchTitle(String WatchTitle) {
            this.WatchTitle = WatchTitle;
        }

        public String getWatchTitle() {
            return this.WatchTitle;
        }

        public void setWatchInfo(String WatchInfo) {
            this.WatchInfo = WatchInfo;
        }

        public String getWatchInfo() {
            return this.WatchInfo;
        }

        public void setBid(String Bid) {
            this.Bid = Bid;
        }

        public String getBid() {
            return this.Bid;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getBrand() {
            return this.Brand;
        }

        public void setLikeStat(String LikeStat) {
            this.LikeStat = LikeStat;
        }

        public String getLikeStat() {
            return this.LikeStat;
        }

        public void setFavNum(String FavNum) {
            this.FavNum = FavNum;
        }

        public String getFavNum() {
            return this.FavNum;
        }

        public void setFavStat(String FavStat) {
            this.FavStat = FavStat;
        }

        public String getFavStat() {
            return this.FavStat;
        }

    }

}
