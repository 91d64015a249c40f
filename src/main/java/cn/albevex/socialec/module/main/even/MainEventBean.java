/*
 * EventBus payload for the main screen, carrying a type code, an optional cart count and a refresh
 * flag; it also implements Parcelable.
 */
package cn.albevex.socialec.module.main.even;

import android.os.Parcel;
import android.os.Parcelable;

public class MainEventBean implements Parcelable {
    /**
     * Event type codes read by MainActivity.onEventMainThread; they are separate from the module
     * indexes used by switchTab, so TAB_CART is 3 while the cart tab index is 2.
     */
    public static final int TAB_INDEX = 0;
    public static final int TAB_CART = 3;
    public static final int CENTER = 4;
    public static final int ADD_CART = 100;
    public static final int UPDATE_CART_NUM = 101;

    private int type;
    private String cartNum;
    private boolean isRefreshCart = false;

    public MainEventBean(int type) {
        this.type = type;
    }

    public MainEventBean(int type, String cartNum, boolean refresh) {
        this.type = type;
        this.cartNum = cartNum;
        this.isRefreshCart = refresh;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: type, then the flag byte,
     * then cartNum. Changing one order without the other mixes up the fields.
     */
    protected MainEventBean(Parcel in) {
        type = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        isRefreshCart = in.readByte() != 0;
        cartNum = in.readString();
    }

    public static final Creator<MainEventBean> CREATOR = new Creator<MainEventBean>() {
        @Override
        public MainEventBean createFromParcel(Parcel in) {
            return new MainEventBean(in);
        }

        @Override
        public MainEventBean[] newArray(int size) {
            return new MainEventBean[size];
        }
    };

    public String getCartNum() {
        return cartNum;
    }

    public int getType() {
        return type;
    }

    public boolean isRefreshCart() {
        return isRefreshCart;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public void setRefreshCart(boolean refreshCart) {
        isRefreshCart = refreshCart;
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
        dest.writeByte((byte) (isRefreshCart ? 1 : 0));
        dest.writeString(cartNum);
    }
}
