/*
 * Holds one item's comment summary (total count, rate text, link to more comments) and its list of
 * CommentInfo entries, and flattens both to an Android Parcel so they can be passed between
 * components. For each class, writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. The outer bean writes an int, two strings, then the list. CommentInfo writes
 * five of its six fields as strings.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述（所有商品详情bean类在此包下）： 这是通过商品id获取该商品评论信息的bean类
 */
public class GoodsDetailsGetCommentBean implements Parcelable {

    //基本信息-评论总数
    private int totalCount;
    //基本信息-好评率
    private String favorable_rate;
    //更多评论Url
    private String more_comment;
    //基本信息-评论实体类
    private List<CommentInfo> commentInfo;

    /**
     * Empty constructor, so an instance can be built and then filled through the setters.
     */
    public GoodsDetailsGetCommentBean() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel writes them. A field added or moved on
     * only one side shifts every later read onto the wrong value.
     */
    protected GoodsDetailsGetCommentBean(Parcel in) {
        totalCount = in.readInt();
        favorable_rate = in.readString();
        more_comment = in.readString();
        // readList appends into a list it is given rather than returning one, so an empty
        // ArrayList is created first. If a null list was written, this leaves an empty list rather
        // than null.
        commentInfo = new ArrayList<CommentInfo>();
        // writeList stores each element's class name, and the CommentInfo class loader lets the
        // Parcel resolve that name to CommentInfo's CREATOR.
        in.readList(commentInfo, CommentInfo.class.getClassLoader());
    }

    /**
     * Used by Parcel and Bundle to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<GoodsDetailsGetCommentBean> CREATOR = new Creator<GoodsDetailsGetCommentBean>() {
        @Override
        public GoodsDetailsGetCommentBean createFromParcel(Parcel in) {
            return new GoodsDetailsGetCommentBean(in);
        }

        @Override
        public GoodsDetailsGetCommentBean[] newArray(int size) {
            return new GoodsDetailsGetCommentBean[size];
        }
    };

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    //添加基本信息的评论信息实体类
    public static class CommentInfo implements Parcelable {

        //评论时间
        private String addtime;
        //评论内容
        private String content;
        //商品属性
        private String goods_attr;
        //头像
        private String avatars;
        //评论图（不写入Parcel）
        private List<GoodsGallery> comment_pic;
        //用户名字
        private String user_name;

        public CommentInfo() {
        }

        /**
         * Reads the same five strings, in the same order, that writeToParcel writes. comment_pic
         * is skipped on both sides, so a CommentInfo rebuilt from a Parcel always has a null
         * picture list.
         */
        protected CommentInfo(Parcel in) {
            addtime = in.readString();
            content = in.readString();
            goods_attr = in.readString();
            avatars = in.readString();
            user_name = in.readString();
        }

        public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
            @Override
            public CommentInfo createFromParcel(Parcel in) {
                return new CommentInfo(in);
            }

            @Override
            public CommentInfo[] newArray(int size) {
                return new CommentInfo[size];
            }
        };

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }

        public List<GoodsGallery> getComment_pic() {
            return comment_pic;
        }

        public void setComment_pic(List<GoodsGallery> comment_pic) {
            this.comment_pic = comment_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addtime);
            dest.writeString(content);
            dest.writeString(goods_attr);
            dest.writeString(avatars);
            dest.writeString(user_name);
        }
    }

    public List<CommentInfo> getCommentInfo() {
        return commentInfo;
    }

    public String getFavorable_rate() {
        return favorable_rate;
    }

    public String getMore_comment() {
        return more_comment;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCommentInfo(List<CommentInfo> commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setFavorable_rate(String favorable_rate) {
        this.favorable_rate = favorable_rate;
    }

    public void setMore_comment(String more_comment) {
        this.more_comment = more_comment;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Order is int, string, string, list, matching the Parcel constructor. writeList writes each
     * element with its class name, so every entry must be a type Parcel can write, such as a
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeString(favorable_rate);
        dest.writeString(more_comment);
        dest.writeList(commentInfo);
    }

}
