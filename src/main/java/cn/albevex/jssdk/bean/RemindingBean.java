/*
 * Parcelable reminder entry with a title, URL, time, note, on/off state and id, carried between
 * components by parceling.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindingBean implements Parcelable {
    //标题
    public String title;
    //跳转url
    public String url;
    //点击召唤时间
    public String time;
    //备注
    public String desc;
    //是否生效，0:生效，1：不生效
    public int switchState;
    public String id;

    public RemindingBean() {
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both places together.
     */
    protected RemindingBean(Parcel in) {
        title = in.readString();
        url = in.readString();
        time = in.readString();
        desc = in.readString();
        switchState = in.readInt();
        id = in.readString();
    }

    /**
     * Used by Android to rebuild reminders from a parcel or to allocate an empty array of them.
     */
    public static final Creator<RemindingBean> CREATOR = new Creator<RemindingBean>() {
        @Override
        public RemindingBean createFromParcel(Parcel in) {
            return new RemindingBean(in);
        }

        @Override
        public RemindingBean[] newArray(int size) {
            return new RemindingBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(time);
        dest.writeString(desc);
        // switchState sits as an int between the strings, so its slot must stay in the same place
        // for the reader.
        dest.writeInt(switchState);
        dest.writeString(id);
    }
}
