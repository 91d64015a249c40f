/*
 * Models a school section: a list of banner entries, each with a title, jump link, image link and
 * formatted time, plus one link for more content. Both the outer bean and ShoperSchoolList
 * implement Parcelable, and the outer writeToParcel hands each entry to its own writeToParcel
 * through writeTypedList. Reading runs the same path in reverse, rebuilding entries with
 * ShoperSchoolList.CREATOR, so the field order in every writer must match its reader.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShoperSchoolBean implements Parcelable {


    private List<ShoperSchoolList> list;

    private String school_more_url;

    public List<ShoperSchoolList> getList() {
        return list;
    }

    public void setList(List<ShoperSchoolList> list) {
        this.list = list;
    }

    public String getSchool_more_url() {
        return school_more_url;
    }

    public void setSchool_more_url(String school_more_url) {
        this.school_more_url = school_more_url;
    }


    /**
     * Each entry is written as four strings, and a null string survives the round trip as null.
     */
    public static class ShoperSchoolList implements Parcelable {


        /**
         * school_banner_title : 标题
         * school_jump_url : 跳转链接
         * school_banner_image : 图片链接
         * school_time_format : 发布时间
         */
        private String school_banner_title;
        private String school_jump_url;
        private String school_banner_image;
        private String school_time_format;

        public String getSchool_banner_title() {
            return school_banner_title;
        }

        public void setSchool_banner_title(String school_banner_title) {
            this.school_banner_title = school_banner_title;
        }

        public String getSchool_jump_url() {
            return school_jump_url;
        }

        public void setSchool_jump_url(String school_jump_url) {
            this.school_jump_url = school_jump_url;
        }

        public String getSchool_banner_image() {
            return school_banner_image;
        }

        public void setSchool_banner_image(String school_banner_image) {
            this.school_banner_image = school_banner_image;
        }

        public String getSchool_time_format() {
            return school_time_format;
        }

        public void setSchool_time_format(String school_time_format) {
            this.school_time_format = school_time_format;
        }

        public ShoperSchoolList() {
        }

        /**
         * Order here mirrors writeToParcel: title, jump link, image, time. A new field must be
         * added at the same position on both sides.
         */
        protected ShoperSchoolList(Parcel in) {
            school_banner_title = in.readString();
            school_jump_url = in.readString();
            school_banner_image = in.readString();
            school_time_format = in.readString();
        }

        public static final Creator<ShoperSchoolList> CREATOR = new Creator<ShoperSchoolList>() {
            @Override
            public ShoperSchoolList createFromParcel(Parcel in) {
                return new ShoperSchoolList(in);
            }

            @Override
            public ShoperSchoolList[] newArray(int size) {
                return new ShoperSchoolList[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(school_banner_title);
            dest.writeString(school_jump_url);
            dest.writeString(school_banner_image);
            dest.writeString(school_time_format);
        }
    }


    public ShoperSchoolBean() {
    }

    protected ShoperSchoolBean(Parcel in) {
        // createTypedArrayList uses the entry CREATOR directly, so no class loader is needed; a
        // list written as null reads back as null, and an empty list reads back as an empty
        // ArrayList.
        list = in.createTypedArrayList(ShoperSchoolList.CREATOR);
        school_more_url = in.readString();
    }


    public static final Creator<ShoperSchoolBean> CREATOR = new Creator<ShoperSchoolBean>() {
        @Override
        public ShoperSchoolBean createFromParcel(Parcel in) {
            return new ShoperSchoolBean(in);
        }

        @Override
        public ShoperSchoolBean[] newArray(int size) {
            return new ShoperSchoolBean[size];
        }
    };


    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must be written before school_more_url because the constructor reads it first;
        // writeTypedList stores a count, then for each entry a presence marker followed by that
        // entry's fields.
        dest.writeTypedList(list);
        dest.writeString(school_more_url);
    }
}
