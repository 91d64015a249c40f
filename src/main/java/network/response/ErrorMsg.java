/*
 * Error number and message pair that Android can write into a Parcel and rebuild from one through
 * CREATOR.
 */
package network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorMsg implements Parcelable {
    public int errno;

    public String msg;

    public ErrorMsg() { }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them; changing only
     * one of the two orders corrupts the restored values.
     */
    protected ErrorMsg(Parcel in) {
        errno = in.readInt();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(msg);
    }

    public static final Creator<ErrorMsg> CREATOR = new Creator<ErrorMsg>() {
        @Override
        public ErrorMsg createFromParcel(Parcel in) {
            return new ErrorMsg(in);
        }

        @Override
        public ErrorMsg[] newArray(int size) {
            return new ErrorMsg[size];
        }
    };
}
