/*
 * Holds an order's coupon choices as two OrderDiscount groups, valids and invalids, plus a tip
 * string, and moves them through a Parcel. Each class writes its fields in one order and reads
 * them back in the same order in its Parcel constructor. The CREATOR of each class hands off to
 * parseParcel, which calls that constructor, and to createArray, which allocates the array.
 * OrderDiscount in turn parcels its list of CouponsBean.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponListBean implements Parcelable {

    private OrderDiscount valids;
    private String coupon_tips;
    private OrderDiscount invalids;

    /**
     * Reads in write order: valids, then coupon_tips, then invalids. Any added field must go at
     * the same position in writeToParcel.
     */
    protected CouponListBean(Parcel in) {
        valids = in.readParcelable(OrderDiscount.class.getClassLoader());
        coupon_tips = in.readString();
        invalids = in.readParcelable(OrderDiscount.class.getClassLoader());
    }

    /**
     * Leaves all three fields null.
     */
    public CouponListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCoupon_tips() {
        return coupon_tips;
    }

    public OrderDiscount getInvalids() {
        return invalids;
    }

    public OrderDiscount getValids() {
        return valids;
    }

    public void setCoupon_tips(String coupon_tips) {
        this.coupon_tips = coupon_tips;
    }

    public void setInvalids(OrderDiscount invalids) {
        this.invalids = invalids;
    }

    public void setValids(OrderDiscount valids) {
        this.valids = valids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null group is written as a null marker and comes back as null. The constructor's
        // readParcelable uses OrderDiscount's class loader to rebuild each group.
        dest.writeParcelable(valids, flags);
        dest.writeString(coupon_tips);
        dest.writeParcelable(invalids, flags);
    }

    public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return createArray(size);
        }

        public CouponListBean parseParcel(Parcel source) {
            return new CouponListBean(source);
        }

        public CouponListBean[] createArray(int size) {
            return new CouponListBean[size];
        }
    };

    /**
     * One coupon group. Both count and coupons are parcelled.
     */
    public static class OrderDiscount implements Parcelable {

        /**
         * Count kept as a string, separate from coupons.size(); nothing here keeps the two equal.
         */
        private String count;
        private List<CouponsBean> coupons;

        /**
         * Reads count then coupons, matching writeToParcel.
         */
        @SuppressWarnings("unchecked")
        protected OrderDiscount(Parcel in) {
            count = in.readString();
            // readArrayList needs CouponsBean's class loader because writeList stores each element
            // together with its class name.
            coupons = in.readArrayList(CouponsBean.class.getClassLoader());
        }

        public String getCount() {
            return count;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(count);
            // writeList writes a null list as a null marker, which readArrayList reads back as
            // null.
            dest.writeList(coupons);
        }

        public static final Creator<OrderDiscount> CREATOR = new Creator<OrderDiscount>() {
            @Override
            public OrderDiscount createFromParcel(Parcel in) {
                return parseParcel(in);
            }

            @Override
            public OrderDiscount[] newArray(int size) {
                return createArray(size);
            }

            public OrderDiscount parseParcel(Parcel source) {
                return new OrderDiscount(source);
            }

            public OrderDiscount[] createArray(int size) {
                return new OrderDiscount[size];
            }
        };
    }
}
