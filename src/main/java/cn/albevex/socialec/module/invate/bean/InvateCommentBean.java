/*
 * Holds one page of invite records as a Parcelable: a PageBean plus a list of nested CommentBean
 * rows. The outer writeToParcel writes the list first and the page second, and the Parcel
 * constructor reads them in that same order. Each row flattens its three strings through its own
 * CREATOR, which the outer bean uses to rebuild the typed list.
 */
package cn.albevex.socialec.module.invate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import network.bean.PageBean;

public class InvateCommentBean implements Parcelable {

    /**
     * Written with writeSerializable and cast back on read, so PageBean has to be Serializable.
     */
    private PageBean page;
    private List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public InvateCommentBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side must keep this order, list then page, or the fields come back mismatched.
        dest.writeTypedList(list);
        dest.writeSerializable(page);
    }

    protected InvateCommentBean(Parcel in) {
        // A null list written by writeTypedList is read back as null, not as an empty list.
        list = in.createTypedArrayList(CommentBean.CREATOR);
        page = (PageBean) in.readSerializable();
    }

    public static final Parcelable.Creator<InvateCommentBean> CREATOR = new Creator<InvateCommentBean>() {
        @Override
        public InvateCommentBean createFromParcel(Parcel source) {
            return new InvateCommentBean(source);
        }

        @Override
        public InvateCommentBean[] newArray(int size) {
            return new InvateCommentBean[size];
        }
    };

    /**
     * One invite record: avatar, user name and an already formatted date string shown as text.
     */
    public static class CommentBean implements Parcelable {

        private String avatar;
        private String username;
        private String date_format;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDate_format() {
            return date_format;
        }

        public void setDate_format(String date_format) {
            this.date_format = date_format;
        }

        public CommentBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor below, with avatar first and
            // date_format last.
            dest.writeString(this.avatar);
            dest.writeString(this.username);
            dest.writeString(this.date_format);
        }

        protected CommentBean(Parcel in) {
            this.avatar = in.readString();
            this.username = in.readString();
            this.date_format = in.readString();
        }

        public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel source) {
                return new CommentBean(source);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };
    }
}
