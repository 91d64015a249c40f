/*
 * Top-level model for a point message: an int type, a list of PointMsgBean entries and a list of
 * PointCountBean entries. PushJsonParser.parsePointMessage fills it from JSON by field name
 * through Gson. The Parcel path writes and reads the same three values in order, type then msg
 * then data. Each nested list is handled by its element class's CREATOR.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PointMessageModel implements Parcelable {

    private int type;
    private List<PointMsgBean> msg;
    private List<PointCountBean> data;

    public PointMessageModel() {
    }

    protected PointMessageModel(Parcel in) {
        type = in.readInt();
        // createTypedArrayList gives back null when writeTypedList was given a null list, so a
        // null msg or data survives the round trip as null rather than as an empty list.
        msg = in.createTypedArrayList(PointMsgBean.CREATOR);
        data = in.createTypedArrayList(PointCountBean.CREATOR);
    }

    public static final Creator<PointMessageModel> CREATOR = new Creator<PointMessageModel>() {
        @Override
        public PointMessageModel createFromParcel(Parcel in) {
            return new PointMessageModel(in);
        }

        @Override
        public PointMessageModel[] newArray(int size) {
            return new PointMessageModel[size];
        }
    };

    public List<PointCountBean> getData() {
        return data;
    }

    public List<PointMsgBean> getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setData(List<PointCountBean> data) {
        this.data = data;
    }

    public void setMsg(List<PointMsgBean> msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeTypedList(msg);
        dest.writeTypedList(data);
    }
}
