/*
 * Parcelable scan request holding a needResult flag and a list of scan type names, passed between
 * Android components by parceling. writeToParcel and the Parcel constructor must keep the same
 * field order, int then string list. If one side changes without the other, unparceling reads the
 * wrong values.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QRCodeBean implements Parcelable {
    //是否需要结果返回,1：需要  0：不需要
    private int needResult;
    //二维码类型  alipay：支付宝二维码  wechat：微信二维码
    private List<String> scanType;

    public QRCodeBean() {
    }

    protected QRCodeBean(Parcel in) {
        needResult = in.readInt();
        scanType = in.createStringArrayList();
    }

    /**
     * Android calls this creator to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<QRCodeBean> CREATOR = new Creator<QRCodeBean>() {
        @Override
        public QRCodeBean createFromParcel(Parcel in) {
            return new QRCodeBean(in);
        }

        @Override
        public QRCodeBean[] newArray(int size) {
            return new QRCodeBean[size];
        }
    };

    public int getNeedResult() {
        return needResult;
    }

    public List<String> getScanType() {
        return scanType;
    }

    public void setNeedResult(int needResult) {
        this.needResult = needResult;
    }

    public void setScanType(List<String> scanType) {
        this.scanType = scanType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(needResult);
        dest.writeStringList(scanType);
    }
}
