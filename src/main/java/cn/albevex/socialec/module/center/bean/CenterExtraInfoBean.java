/*
 * Carries the user center's extra sections, the school block, the shopper activity block and
 * invite info, as three nested Parcelables. SchoolBannerDelegate casts an item's data to this type
 * to reach the school bean. Parcelling writes and reads the three sections in the order
 * shoper_school, shoper_activity, invite_info.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterExtraInfoBean implements Parcelable {

    public static final Creator<CenterExtraInfoBean> CREATOR = new Creator<CenterExtraInfoBean>() {
        @Override
        public CenterExtraInfoBean createFromParcel(Parcel in) {
            return new CenterExtraInfoBean(in);
        }

        @Override
        public CenterExtraInfoBean[] newArray(int size) {
            return new CenterExtraInfoBean[size];
        }
    };

    private InviteInfoBean invite_info;
    private ShoperActivityBean shoper_activity;
    private ShoperSchoolBean shoper_school;


    /**
     * Must read in the same order writeToParcel writes. A section written as null comes back as
     * null.
     */
    protected CenterExtraInfoBean(Parcel in) {
        shoper_school = in.readParcelable(ShoperSchoolBean.class.getClassLoader());
        shoper_activity = in.readParcelable(ShoperActivityBean.class.getClassLoader());
        invite_info = in.readParcelable(InviteInfoBean.class.getClassLoader());
    }

    /**
     * All three sections stay null until set.
     */
    public CenterExtraInfoBean() {

    }

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public ShoperActivityBean getShoper_activity() {
        return shoper_activity;
    }

    /**
     * Null when the school section is absent; SchoolBannerDelegate then binds nothing for that
     * row.
     */
    public ShoperSchoolBean getShoper_school() {
        return shoper_school;
    }

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public void setShoper_activity(ShoperActivityBean shoper_activity) {
        this.shoper_activity = shoper_activity;
    }

    public void setShoper_school(ShoperSchoolBean shoper_school) {
        this.shoper_school = shoper_school;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor's reads.
        dest.writeParcelable(shoper_school, flags);
        dest.writeParcelable(shoper_activity, flags);
        dest.writeParcelable(invite_info, flags);
    }
}
