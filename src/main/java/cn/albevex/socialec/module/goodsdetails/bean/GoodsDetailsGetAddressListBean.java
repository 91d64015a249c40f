/*
 * Holds one level of an address picker list as a Parcelable: the items at that level, a selection
 * count and a level number. Each AddressIdBean item carries its own id, parent id, name, level
 * string and selection flag, and is written into the outer parcel as a typed list. Nothing here
 * ties selectNum to how many items have isSelect set, so code that changes one must update the
 * other itself.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetailsGetAddressListBean implements Parcelable {
    private int selectNum;
    private int level;
    private List<AddressIdBean> list;

    public int getSelectNum() {
        return selectNum;
    }

    public int getLevel() {
        return level;
    }

    public List<AddressIdBean> getList() {
        return list;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setList(List<AddressIdBean> list) {
        this.list = list;
    }

    public static class AddressIdBean implements Parcelable {
        private String id;
        private String parent_id;
        private String name;
        /**
         * A String here, while the outer class keeps level as an int.
         */
        private String level;
        /**
         * Starts false, so items built with the empty constructor begin unselected. It travels
         * through the parcel as one byte.
         */
        private boolean isSelect = false;

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public AddressIdBean() {
        }

        /**
         * Reads the selection byte first, then the four strings in the order parent_id, name,
         * level, id, mirroring writeToParcel rather than the field layout. Any nonzero byte reads
         * as selected.
         */
        protected AddressIdBean(Parcel in) {
            this.isSelect = in.readByte() != 0;
            this.parent_id = in.readString();
            this.name = in.readString();
            this.level = in.readString();
            this.id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Encodes true as 1 and false as 0 for the constructor's nonzero test.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.parent_id);
            dest.writeString(this.name);
            dest.writeString(this.level);
            dest.writeString(this.id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AddressIdBean> CREATOR = new Creator<AddressIdBean>() {
            @Override
            public AddressIdBean createFromParcel(Parcel source) {
                return new AddressIdBean(source);
            }

            @Override
            public AddressIdBean[] newArray(int size) {
                return new AddressIdBean[size];
            }
        };
    }

    public GoodsDetailsGetAddressListBean() {
    }

    /**
     * Reads selectNum, then level, then the list through AddressIdBean.CREATOR. A null list
     * written by writeTypedList comes back null, not empty.
     */
    protected GoodsDetailsGetAddressListBean(Parcel in) {
        this.selectNum = in.readInt();
        this.level = in.readInt();
        this.list = in.createTypedArrayList(AddressIdBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectNum);
        dest.writeInt(this.level);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsDetailsGetAddressListBean> CREATOR = new Creator<GoodsDetailsGetAddressListBean>() {
        @Override
        public GoodsDetailsGetAddressListBean createFromParcel(Parcel source) {
            return new GoodsDetailsGetAddressListBean(source);
        }

        @Override
        public GoodsDetailsGetAddressListBean[] newArray(int size) {
            return new GoodsDetailsGetAddressListBean[size];
        }
    };
}
