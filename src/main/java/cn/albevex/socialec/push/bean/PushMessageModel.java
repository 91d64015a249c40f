/*
 * Top-level push message with a string type and a list of PushDataBean items. The fields are
 * public and have no accessors. PushJsonParser.parsePushMessage fills them from JSON through Gson.
 * Parcelling writes type and then the typed list, and reads them back in that order.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushMessageModel implements Parcelable {

    public String type;
    public List<PushDataBean> data;

    public PushMessageModel() {
    }

    protected PushMessageModel(Parcel in) {
        type = in.readString();
        // A null data list written by writeTypedList comes back as null here, not as an empty
        // list.
        data = in.createTypedArrayList(PushDataBean.CREATOR);
    }

    public static final Creator<PushMessageModel> CREATOR = new Creator<PushMessageModel>() {
        @Override
        public PushMessageModel createFromParcel(Parcel in) {
            return new PushMessageModel(in);
        }

        @Override
        public PushMessageModel[] newArray(int size) {
            return new PushMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(data);
    }
}
