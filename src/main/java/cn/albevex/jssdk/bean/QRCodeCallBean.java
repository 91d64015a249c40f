/*
 * Parcelable scan result: an int status code plus a nested ResultStrBean, written and read in that
 * order.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodeCallBean implements Parcelable {
    //错误吗 0、成功 1、取消 2、系统错误 3、传入参数错误 4、手机不支持
    public int code;
    //结果字符串
    public ResultStrBean data;

    public QRCodeCallBean() {
    }

    protected QRCodeCallBean(Parcel in) {
        code = in.readInt();
        // writeParcelable stores the class name ahead of the fields, so reading needs a class
        // loader that can find ResultStrBean.
        data = in.readParcelable(ResultStrBean.class.getClassLoader());
    }

    public static final Creator<QRCodeCallBean> CREATOR = new Creator<QRCodeCallBean>() {
        @Override
        public QRCodeCallBean createFromParcel(Parcel in) {
            return new QRCodeCallBean(in);
        }

        @Override
        public QRCodeCallBean[] newArray(int size) {
            return new QRCodeCallBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeParcelable(data, flags);
    }
}
