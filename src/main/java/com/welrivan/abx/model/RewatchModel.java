/*
 * Holds a page of watch posts: a count kept as text and a list of SRWatch entries, each with
 * poster, price and brand text and its own list of images. Every value is a string with plain
 * accessors, except the description, which getWatchInfo URL-decodes on each read while the setter
 * stores it raw. SRWatch is an inner class of RewatchModel, and WatchImg an inner class of
 * SRWatch, so each instance needs an enclosing instance.
 */
package com.welrivan.abx.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class RewatchModel {

    /**
     * Count kept as text; nothing here parses it or checks it against the size of the list.
     */
    private String Num;

    /**
     * The field has the same name as the nested type, which is legal because Java keeps field and
     * type names apart, so List<SRWatch> still means the class.
     */
    private List<SRWatch> SRWatch;

    public List<SRWatch> getSRWatch() {
        return SRWatch;
    }

    public void setSRWatch(List<SRWatch> SRWatch) {
        this.SRWatch = SRWatch;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    /**
     * Non-static inner class, so creating one needs an existing model, e.g. model.new SRWatch().
     */
    public class SRWatch {

        private String SRId = null;

        /**
         * Stays URL-encoded as stored; only getWatchInfo decodes it.
         */
        private String WatchInfo = null;

        private List<WatchImg> WatchImg = null;

        private String ShopUserId = null;

        private String NickName = null;

        private String HeadURL = null;

        private String AddTime = null;

        private String Label = null;

        private String IsBuyShop = null;

        private String Price = null;

        private String WatchName = null;

        private String Bid = null;

        private String Brand = null;

        public String getSRId() {
            return SRId;
        }

        public void setSRId(String sRId) {
            SRId = sRId;
        }

        /**
         * Decodes on every call, so the field keeps the encoded form; for example, a stored
         * a+b%2Cc reads back as a b,c.
         */
        public String getWatchInfo() {
            String i = null;
            try {
                i = URLDecoder.decode(WatchInfo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Reached only if the runtime rejects the charset name; the raw stored text is
                // returned unchanged.
                i = WatchInfo;
                e.printStackTrace();
            }
            return i;
        }

        public void setWatchInfo(String watchInfo) {
            WatchInfo = watchInfo;
        }

        public List<WatchImg> getWatchImg() {
            return WatchImg;
        }

        public void setWatchImg(List<WatchImg> watchImg) {
            WatchImg = watchImg;
        }

        public String getShopUserId() {
            return ShopUserId;
        }

        public void setShopUserId(String shopUserId) {
            ShopUserId = shopUserId;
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

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String label) {
            Label = label;
        }

        public String getIsBuyShop() {
            return IsBuyShop;
        }

        public void setIsBuyShop(String isBuyShop) {
            IsBuyShop = isBuyShop;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getWatchName() {
            return WatchName;
        }

        public void setWatchName(String watchName) {
            WatchName = watchName;
        }

        public String getBid() {
            return Bid;
        }

        public void setBid(String bid) {
            Bid = bid;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        /**
         * Needs an enclosing SRWatch. Its String WatchImg field is separate from SRWatch's List
         * field of the same name.
         */
        public class WatchImg {
            private String StId = null;

            private String WatchImg = null;

            private String IsCover = null;

            public String getStId() {
                return StId;
            }

            public void setStId(String stId) {
                StId = stId;
            }

            public String getWatchImg() {
                return WatchImg;
            }

            public void setWatchImg(String watchImg) {
                WatchImg = watchImg;
            }

            public String getIsCover() {
                return IsCover;
            }

            public void setIsCover(String isCover) {
                IsCover = isCover;
            }

        }
    }
}
