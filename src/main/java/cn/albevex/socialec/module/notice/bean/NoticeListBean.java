/*
 * Holds one notice as returned by the list API (type, avatar, uid, username, message, dateline and
 * link) and lets it travel in a Parcel. The getters feed the item delegate and the activity's
 * click handler, which reads the link. Parcel reading and writing are positional, so the field
 * order in the Parcel constructor and in writeToParcel must stay identical.
 */
package cn.albevex.socialec.module.notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeListBean implements Parcelable {

    private int type;
    private String avatar;
    private int uid;
    private String username;
    private String message;
    private String dateline;
    private String link;

    /**
     * Leaves every field at its default, null for strings and 0 for ints, until the setters fill
     * it in.
     */
    public NoticeListBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the int, string, int,
     * then four strings. A field added in one method must be added at the same position in the
     * other.
     */
    protected NoticeListBean(Parcel in) {
        type = in.readInt();
        avatar = in.readString();
        uid = in.readInt();
        username = in.readString();
        message = in.readString();
        dateline = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(avatar);
        dest.writeInt(uid);
        dest.writeString(username);
        dest.writeString(message);
        dest.writeString(dateline);
        dest.writeString(link);
    }

    /**
     * Returns 0 because the Parcel carries only ints and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that the platform can rebuild instances and arrays of this class
     * from a Parcel.
     */
    public static final Creator<NoticeListBean> CREATOR = new Creator<NoticeListBean>() {
        @Override
        public NoticeListBean createFromParcel(Parcel in) {
            return new NoticeListBean(in);
        }

        @Override
        public NoticeListBean[] newArray(int size) {
            return new NoticeListBean[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }



}
