/*
 * Groups the user center's basic data sections as seven nested Parcelables: income, invite, order,
 * other, teacher, user info and user tool. TeacherInfoDelegate and UserToolDelegate cast an item's
 * data to this type to reach the teacher and user-tool parts. Each section is written with
 * writeParcelable and read back with readParcelable in one fixed order, which the Parcel
 * constructor and writeToParcel must keep in step.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterBaseInfoBean implements Parcelable {

    /**
     * createFromParcel delegates to the protected constructor, so the read order lives in one
     * place.
     */
    public static final Creator<CenterBaseInfoBean> CREATOR = new Creator<CenterBaseInfoBean>() {
        @Override
        public CenterBaseInfoBean createFromParcel(Parcel in) {
            return new CenterBaseInfoBean(in);
        }

        @Override
        public CenterBaseInfoBean[] newArray(int size) {
            return new CenterBaseInfoBean[size];
        }
    };

    /**
     * The declaration order here differs from the parcel order; only writeToParcel and the Parcel
     * constructor define what goes on the wire.
     */
    private IncomeInfoBean distribution_info;
    private InviteInfoBean invite;
    private OrderInfoBean order_info;
    private OtherInfoBean other_info;
    private TeacherBean teacher;
    private UserInfoBean user_info;
    private UserToolBean user_tool;


    /**
     * Reads must follow writeToParcel exactly: user_info, order_info, distribution_info, teacher,
     * other_info, user_tool, invite. Swapping two lines would assign an object of the wrong class
     * to a field and fail with ClassCastException. A section written as null comes back as null,
     * so any field may be null afterwards.
     */
    protected CenterBaseInfoBean(Parcel in) {
        user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        order_info = in.readParcelable(OrderInfoBean.class.getClassLoader());
        distribution_info = in.readParcelable(IncomeInfoBean.class.getClassLoader());
        teacher = in.readParcelable(TeacherBean.class.getClassLoader());
        other_info = in.readParcelable(OtherInfoBean.class.getClassLoader());
        user_tool = in.readParcelable(UserToolBean.class.getClassLoader());
        invite = in.readParcelable(InviteInfoBean.class.getClassLoader());
    }

    /**
     * Leaves every section null until its setter is called.
     */
    public CenterBaseInfoBean() {

    }

    public IncomeInfoBean getDistribution_info() {
        return distribution_info;
    }

    public InviteInfoBean getInvite() {
        return invite;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public OtherInfoBean getOther_info() {
        return other_info;
    }

    /**
     * May return null; TeacherInfoDelegate checks for that before binding.
     */
    public TeacherBean getTeacher() {
        return teacher;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public UserToolBean getUser_tool() {
        return user_tool;
    }

    public void setDistribution_info(IncomeInfoBean distribution_info) {
        this.distribution_info = distribution_info;
    }

    public void setInvite(InviteInfoBean invite) {
        this.invite = invite;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public void setOther_info(OtherInfoBean other_info) {
        this.other_info = other_info;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public void setUser_tool(UserToolBean user_tool) {
        this.user_tool = user_tool;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to each nested bean's own writeToParcel.
        dest.writeParcelable(user_info, flags);
        dest.writeParcelable(order_info, flags);
        dest.writeParcelable(distribution_info, flags);
        dest.writeParcelable(teacher, flags);
        dest.writeParcelable(other_info, flags);
        dest.writeParcelable(user_tool, flags);
        dest.writeParcelable(invite, flags);
    }
}
