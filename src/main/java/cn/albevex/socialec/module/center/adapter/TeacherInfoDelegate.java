/*
 * Binds the type-7 row that shows three teacher counters and routes taps on them and on
 * tbBackOrder to web pages. convert reads the TeacherBean from the item's CenterBaseInfoBean,
 * writes the counts as text and registers the delegate itself as the listener for four views.
 * onClick maps the tapped view id to the matching URL of the stored bean and opens MMWebActivity
 * with an empty title. The teacher field links the two calls: onClick uses whatever the latest
 * convert stored.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.TeacherBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

public class TeacherInfoDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * Null until convert finds a teacher bean; onClick returns without doing anything while it is
     * null.
     */
    TeacherBean teacher;

    public TeacherInfoDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_teacher;
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        return item.getType() == 7;
    }

    @Override
    public void convert(RecyclerViewHolder viewholder, UserCenterDataBean item, int position) {

        // The item's data must be a CenterBaseInfoBean for type 7, or this cast throws
        // ClassCastException.
        teacher = ((CenterBaseInfoBean) item.getData()).getTeacher();

        // Concatenating with "" turns each count into a String, so setText shows it as text;
        // passing an int directly would pick the resource-id overload instead.
        if (teacher != null) {
            ((TextView) viewholder.getView(R.id.tv_shopkeeperNumber)).setText("" + teacher.getShopkeeper_number());
            ((TextView) viewholder.getView(R.id.tv_fansNumber)).setText("" + teacher.getFans_number());
            ((TextView) viewholder.getView(R.id.tv_vistorNumber)).setText("" + teacher.getVistor_number());
            // One listener serves all four views; onClick tells them apart by view id.
            viewholder.setOnClickListener(R.id.ll_shopkeeperNumber, this);
            viewholder.setOnClickListener(R.id.ll_fansNumber, this);
            viewholder.setOnClickListener(R.id.ll_vistorNumber, this);
            viewholder.setOnClickListener(R.id.tbBackOrder, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (teacher == null) {
            return;
        }
        String url = "";
        // An id outside these four cases leaves url as "" and MMWebActivity is still launched with
        // it; convert registers only the four listed ids.
        switch (v.getId()) {
            case R.id.tbBackOrder:
                url = teacher.getTeacher_url();
                break;
            case R.id.ll_shopkeeperNumber:
                url = teacher.getShopkeeper_url();
                break;
            case R.id.ll_fansNumber:
                url = teacher.getFans_url();
                break;
            case R.id.ll_vistorNumber:
                url = teacher.getVistor_url();
                break;
        }

        MMWebActivity.launch(activity, "", url);
    }


}
