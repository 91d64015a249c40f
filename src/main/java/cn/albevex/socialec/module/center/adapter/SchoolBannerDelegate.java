/*
 * Renders the list row whose item type is 5 as a block of school entries. convert takes the
 * ShoperSchoolBean from the item's CenterExtraInfoBean and points the tv_all link at its more-URL.
 * It then rebuilds ll_content with one inflated child view per list entry, which bindSchoolItem
 * fills with title, time and a rounded image and makes clickable. Every click opens MMWebActivity
 * with an empty title and the chosen URL. The schoolBean field holds the bean from the latest
 * convert, and the tv_all listener reads it when tapped.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.ShoperSchoolBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;
import image.ImageLoader;
import util.ListUtils;

import java.util.List;

public class SchoolBannerDelegate implements ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * Overwritten on each convert; the tv_all listener reads this field when the click happens
     * rather than capturing a value at bind time.
     */
    ShoperSchoolBean schoolBean;

    public SchoolBannerDelegate(Activity activity) {
        this.activity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.center_item_shoper_school;
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Type 5 only; convert casts getData() to CenterExtraInfoBean, so a type-5 item carrying
        // any other data class would throw ClassCastException there.
        return item.getType() == 5;
    }

    @Override
    public void convert(RecyclerViewHolder viewholder, UserCenterDataBean item, int position) {
        // getShoper_school() may return null; the check below then skips all binding for this row.
        schoolBean = ((CenterExtraInfoBean) item.getData()).getShoper_school();
        // With no school bean, neither the listener nor ll_content is touched, so the row's views
        // keep whatever state they already had.
        if (schoolBean != null) {
            viewholder.setOnClickListener(R.id.tv_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMWebActivity.launch(activity, "", schoolBean.getSchool_more_url());
                }
            });
            LinearLayout ll_content = (LinearLayout) viewholder.getView(R.id.ll_content);
            // Clearing first matters when the holder is bound again; without it each rebind would
            // append a second set of entries after the old ones.
            ll_content.removeAllViews();
            List<ShoperSchoolBean.ShoperSchoolList> list = schoolBean.getList();
            // An empty list leaves ll_content with no children after the clear above.
            if (ListUtils.isNotEmpty(list)) {
                for (final ShoperSchoolBean.ShoperSchoolList school : list) {
                    // Inflating with a null parent means the item layout's root layout_ attributes
                    // are ignored, and addView then gives the child ll_content's default layout
                    // params.
                    View view = LayoutInflater.from(activity).inflate(R.layout.center_item_shoper_school_item, null);
                    bindSchoolItem(view, school);
                    ll_content.addView(view);
                }
            }
        }
    }

    /**
     * The school parameter is final so the click listener captures this entry's own jump URL,
     * unlike the tv_all link that reads the shared field.
     */
    private void bindSchoolItem(View view, final ShoperSchoolBean.ShoperSchoolList school) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(school.getSchool_banner_title());
        ((TextView) view.findViewById(R.id.tv_time)).setText(school.getSchool_time_format());
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
        // Both trailing arguments are resource ids, a drawable and a dimension, not bitmap or
        // pixel values.
        ImageLoader.create(activity, iv_image).loadRounded(school.getSchool_banner_image(), R.drawable.default_square_graybg, R.dimen.goods_pic_radius);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMWebActivity.launch(activity, "", school.getSchool_jump_url());
            }
        });
    }

}
