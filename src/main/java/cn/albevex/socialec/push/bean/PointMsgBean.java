/*
 * Pairs a string type with a nested PointMqttBean and parcels both. The Parcel order is mqtt first
 * and then type, which is the reverse of the field declarations. Both the constructor and
 * writeToParcel keep that order.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointMsgBean implements Parcelable {

    private String type;
    private PointMqttBean mqtt;

    public PointMsgBean() {
    }

    protected PointMsgBean(Parcel in) {
        // readParcelable needs a class loader that can find PointMqttBean, because writeParcelable
        // records the class name ahead of the object's own fields. A null mqtt is written as a
        // null marker and reads back as null.
        mqtt = in.readParcelable(PointMqttBean.class.getClassLoader());
        type = in.readString();
    }

    public static final Creator<PointMsgBean> CREATOR = new Creator<PointMsgBean>() {
        @Override
        public PointMsgBean createFromParcel(Parcel in) {
            return new PointMsgBean(in);
        }

        @Override
        public PointMsgBean[] newArray(int size) {
            return new PointMsgBean[size];
        }
    };

    public PointMqttBean getMqtt() {
        return mqtt;
    }

    public String getType() {
        return type;
    }

    public void setMqtt(PointMqttBean mqtt) {
        this.mqtt = mqtt;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mqtt, flags);
        dest.writeString(type);
    }
}
