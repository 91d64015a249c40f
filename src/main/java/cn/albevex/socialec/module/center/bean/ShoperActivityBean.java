/*
 * Holds a list of activity entries, each a jump link and an image link, and carries it across
 * Android Parcel boundaries. The outer bean writes its list with writeList and reads it back with
 * readList, while each ListBean writes and reads its own two strings in a fixed order. Both
 * classes expose a CREATOR field that Android finds by name when rebuilding them from a Parcel.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShoperActivityBean implements Parcelable {


    /**
     * activity_jump_url : 跳转连接
     * activity_image : 图片链接
     */

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean implements Parcelable {
        private String activity_jump_url;
        private String activity_image;

        public ListBean() {
        }

        /**
         * Reads the strings in the same order writeToParcel writes them, jump link first and then
         * image; changing the order on only one side would swap the two values.
         */
        protected ListBean(Parcel in) {
            activity_jump_url = in.readString();
            activity_image = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getActivity_jump_url() {
            return activity_jump_url;
        }

        public void setActivity_jump_url(String activity_jump_url) {
            this.activity_jump_url = activity_jump_url;
        }

        public String getActivity_image() {
            return activity_image;
        }

        public void setActivity_image(String activity_image) {
            this.activity_image = activity_image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activity_jump_url);
            dest.writeString(activity_image);
        }
    }
    public ShoperActivityBean() {
    }

    protected ShoperActivityBean(Parcel in) {

        // A fresh list is made before reading because readList adds into an existing list rather
        // than returning one, so a bean whose list was null when written comes back with an empty
        // list instead of null.
        list = new ArrayList<>();
        in.readList(list, ListBean.class.getClassLoader());
    }

    public static final Creator<ShoperActivityBean> CREATOR = new Creator<ShoperActivityBean>() {
        @Override
        public ShoperActivityBean createFromParcel(Parcel in) {
            return new ShoperActivityBean(in);
        }

        @Override
        public ShoperActivityBean[] newArray(int size) {
            return new ShoperActivityBean[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's class along with its data, which is why the reading
        // side passes ListBean's class loader.
        dest.writeList(list);
    }
}
