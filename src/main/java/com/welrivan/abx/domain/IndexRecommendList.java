/*
 * Holds a count and a list of FollowList entries as nested, mutable value objects. Each entry
 * carries text fields, a list of images, the users who liked it, and a list of messages with their
 * replies. Every nested class is a non-static inner class, so an instance can only be created
 * through an enclosing object, which newFollowList, newWatchImg and newLikeUser provide.
 * Constructors fill some lists with empty ArrayLists so callers can add to them at once, while the
 * WatchImg list and every string field start as null. Only getWatchInfo transforms data; every
 * other accessor returns or stores the reference as given.
 */
package com.welrivan.abx.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class IndexRecommendList {
    /**
     * Shares its name with the inner class FollowList: in type positions the name means the class,
     * and in expressions such as the getter's return it means this field. It starts as null, but
     * the constructor replaces it, so it is null again only if setFollowList(null) is called.
     */
    private List<FollowList> FollowList = null;
    /**
     * The count is kept as text exactly as set, and nothing here checks that it matches the size
     * of FollowList.
     */
    private String           Num        = null;

    public List<FollowList> getFollowList() {
        return FollowList;
    }

    public void setFollowList(List<FollowList> followList) {
        // Stores the caller's list itself rather than a copy, so later changes the caller makes
        // show through getFollowList.
        FollowList = followList;
    }

    /**
     * Needed because FollowList is an inner class: new FollowList() only compiles with an
     * enclosing IndexRecommendList, and this method supplies the current one. The new entry is not
     * added to getFollowList(); the caller must add it.
     */
    public FollowList newFollowList() {
        return new FollowList();
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public IndexRecommendList() {
        super();
        // Runs after the field initializer has set FollowList to null, so every new object starts
        // with an empty, modifiable list that callers can add to directly.
        FollowList = new ArrayList<>();
    }

    /**
     * One entry. Its counters, flags and prices (LikeNum, MsgNum, FavNum, LikeStat, FavStat,
     * IsBuy, Price and the rest) are strings and are never parsed here, so any text, including
     * null, passes through unchanged.
     */
    public class FollowList {
        String          WatchId     = null;
        String          WatchInfo   = null;
        /**
         * Unlike LikeUser and MsgList, the constructor leaves this list null, so getWatchImg()
         * returns null until setWatchImg is called.
         */
        List<WatchImg>  WatchImg    = null;
        String          UserId      = null;
        String          NickName    = null;
        String          HeadURL     = null;
        String          AddTime     = null;
        String          Label       = null;
        String          LikeNum     = null;
        String          MsgNum      = null;
        String          FavNum      = null;
        String          LikeStat    = null;
        String          FavStat     = null;
        String          BSWatchId   = null;
        String          IsBuy       = null;
        List<LikeUser>  LikeUser    = null;
        List<Msg>       MsgList      = null;
        String          Movement    = null;
        /**
         * Returned as stored; unlike WatchInfo, its getter does not URL-decode it.
         */
        String          CommodityInfo= null;
        String          Bid          =null;
        String          Brand        =null;
        String          FollowStat   =null;
        String          NowPrice=null;

        String IsBuyShop=null;

        String          Price     = null;
        String          MarketPrice    = null;
        String          PromotionPrice   = null;
        String          WebURL=null;

        public FollowList() {
            // Only these two lists are created here. The first assignment targets the field
            // LikeUser, not the class of the same name.
            LikeUser   = new ArrayList<>();
            MsgList     = new ArrayList<>();
        }

        public String getFollowStat() {
            return FollowStat;
        }

        public void setFollowStat(String followStat) {
            FollowStat = followStat;
        }

        public String getNowPrice() {
            return NowPrice;
        }

        public void setNowPrice(String nowPrice) {
            NowPrice = nowPrice;
        }
        public String getIsBuyShop() {
            return IsBuyShop;
        }

        public void setIsBuyShop(String isBuyShop) {
            IsBuyShop = isBuyShop;
        }
        //set&get Price
        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            MarketPrice = marketPrice;
        }

        public String getPromotionPrice() {
            return PromotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            PromotionPrice = promotionPrice;
        }
        //set&get WebURL
        public String getWebURL() {
            return WebURL;
        }

        public void setWebURL(String webURL) {
            WebURL = webURL;
        }

        /**
         * A message on the entry, with its replies held in ReMsgContent. ReMsgId is plain text,
         * and nothing here links it to another Msg.
         */
        public class Msg{
            String               MsgId        = null;
            String               UserId       = null;
            String               NickName     = null;
            String               HeadURL      = null;
            String               MsgDate      = null;
            String               Msg          = null;
            String               ReMsgId      = null;
            List<ReMsgContent>   ReMsgContent = null;

            public String getMsgId() {
                return MsgId;
            }

            public void setMsgId(String msgId) {
                MsgId = msgId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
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

            public String getMsgDate() {
                return MsgDate;
            }

            public void setMsgDate(String msgDate) {
                MsgDate = msgDate;
            }

            public String getMsg() {
                return Msg;
            }

            public void setMsg(String msg) {
                Msg = msg;
            }

            public String getReMsgId() {
                return ReMsgId;
            }

            public void setReMsgId(String reMsgId) {
                ReMsgId = reMsgId;
            }

            public List<ReMsgContent> getReMsgContent() {
                return ReMsgContent;
            }

            public void setReMsgContent(List<ReMsgContent> reMsgContent) {
                ReMsgContent = reMsgContent;
            }

            public Msg(){
                // Runs after the field initializer sets ReMsgContent to null, so each new Msg has
                // an empty reply list. ReMsgContent is itself inner to Msg, so its instances need
                // a Msg to be created from.
                ReMsgContent   = new ArrayList<>();

            }
            /**
             * Has no accessors, and its fields are package-private, so only code in
             * com.welrivan.abx.domain can read or set them directly.
             */
            public class ReMsgContent{
                String          UserId      = null;
                String          NickName    = null;
                String          Msg         = null;
            }
        }

        /**
         * A user listed as having liked the entry. Age, FollowsNum and FansNum are strings, so no
         * range or format is enforced.
         */
        public class LikeUser{
            String          UserId      = null;
            String          NickName    = null;
            String          HeadURL     = null;
            String          Sex         = null;
            String          Age         = null;
            String          FollowsNum  = null;
            String          FansNum     = null;
            String          FollowStat  = null;

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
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

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public String getAge() {
                return Age;
            }

            public void setAge(String age) {
                Age = age;
            }

            public String getFollowsNum() {
                return FollowsNum;
            }

            public void setFollowsNum(String followsNum) {
                FollowsNum = followsNum;
            }

            public String getFansNum() {
                return FansNum;
            }

            public void setFansNum(String fansNum) {
                FansNum = fansNum;
            }

            public String getFollowStat() {
                return FollowStat;
            }

            public void setFollowStat(String followStat) {
                FollowStat = followStat;
            }

        }

        /**
         * One image of the entry. All three fields are strings, so IsCover is not a boolean and
         * its values are not checked here.
         */
        public class WatchImg {
            String          Id          = null;
            String          ImgUrl     = null;
            String          IsCover     = null;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            /**
             * Returns the ImgUrl field. The accessor pair for it is named getWatchImg and
             * setWatchImg, so there is no getImgUrl.
             */
            public String getWatchImg() {
                return ImgUrl    ;
            }

            public void setWatchImg(String watchImg) {
                ImgUrl     = watchImg;
            }

            public String getIsCover() {
                return IsCover;
            }

            public void setIsCover(String isCover) {
                IsCover = isCover;
            }
        }

        public String getWatchId() {
            return WatchId;
        }

        public void setWatchId(String watchId) {
            WatchId = watchId;
        }

        public String getWatchInfo() {
            // 内容为UTF-8的URL编码，返回解码后的文本
            try {
                // Decodes on every call and leaves the stored text encoded, so this getter is not
                // the inverse of setWatchInfo. Stored "a%20b+c" reads as "a b c", and passing that
                // back to the setter would decode it a second time. A null field gives "" rather
                // than null. A malformed escape such as a lone '%' makes decode throw
                // IllegalArgumentException, which this catch does not handle.
                return WatchInfo == null ? "" : URLDecoder.decode(WatchInfo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java platforms are required to support UTF-8, so this branch is not expected to
                // run; if it did, the raw encoded text would be returned.
                e.printStackTrace();
                return WatchInfo;
            }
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

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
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

        public String getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(String likeNum) {
            LikeNum = likeNum;
        }

        public String getMsgNum() {
            return MsgNum;
        }

        public void setMsgNum(String msgNum) {
            MsgNum = msgNum;
        }

        public String getFavNum() {
            return FavNum;
        }

        public void setFavNum(String favNum) {
            FavNum = favNum;
        }

        public String getLikeStat() {
            return LikeStat;
        }

        public void setLikeStat(String likeStat) {
            LikeStat = likeStat;
        }

        public String getFavStat() {
            return FavStat;
        }

        public void setFavStat(String favStat) {
            FavStat = favStat;
        }


        public String getBSWatchId() {
            return BSWatchId;
        }

        public void setBSWatchId(String BSWatchId) {
            // this. is required because the parameter has the same name as the field; without it
            // the assignment would only write the parameter.
            this.BSWatchId = BSWatchId;
        }

        public String getIsBuy() {
            return IsBuy;
        }

        public void setIsBuy(String IsBuy) {
            // As in setBSWatchId, the parameter IsBuy shadows the field, hence this.IsBuy.
            this.IsBuy = IsBuy;
        }

        public List<LikeUser> getLikeUser() {
            return LikeUser;
        }

        public void setLikeUser(List<LikeUser> likeUser) {
            // Replaces the list created by the constructor; passing null makes getLikeUser()
            // return null.
            LikeUser = likeUser;
        }

        public List<Msg> getMsgList() {
            return MsgList;
        }

        public void setMsgList(List<Msg> msgList) {
            MsgList = msgList;
        }
        public String getMovement() {
            return Movement;
        }

        public void setMovement(String movement) {
            Movement = movement;
        }

        public String getCommodityInfo() {
            return CommodityInfo;
        }

        public void setCommodityInfo(String commodityInfo) {
            CommodityInfo = commodityInfo;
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
         * Like newFollowList, these factories exist because WatchImg and LikeUser are inner
         * classes. The new object is bound to this FollowList but is not added to any of its
         * lists.
         */
        public WatchImg newWatchImg() {
            return new WatchImg();
        }
        public LikeUser newLikeUser() {
            return new LikeUser();
        }
    }
}
