/*
 * Parcelable wrapper around the list of KeyBean entries returned by the hot-keyword request;
 * SearchPresenter reads only getList from it.
 */
package cn.albevex.socialec.module.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchHotBean implements Parcelable {
    private List<KeyBean> list;

    public SearchHotBean() {
    }

    protected SearchHotBean(Parcel in) {
        // Reads the list back through KeyBean.CREATOR to match writeTypedList in writeToParcel, so
        // each entry follows KeyBean's own field order.
        list = in.createTypedArrayList(KeyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<KeyBean> getList() {
        return list;
    }

    public void setList(List<KeyBean> list) {
        this.list = list;
    }

    public static final Creator<SearchHotBean> CREATOR = new Creator<SearchHotBean>() {
        @Override
        public SearchHotBean createFromParcel(Parcel in) {
            return new SearchHotBean(in);
        }

        @Override
        public SearchHotBean[] newArray(int size) {
            return new SearchHotBean[size];
        }
    };
}
