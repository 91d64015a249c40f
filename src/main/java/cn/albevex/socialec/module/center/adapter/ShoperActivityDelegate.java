/*
 * Fills a list row with one inflated card per activity entry and opens each card's page on tap.
 * convert reads the activity bean from the item's CenterExtraInfoBean and empties the container.
 * For each list entry it inflates a card, binds it through bindItem and appends it. bindItem sizes
 * the cover to a width computed once in the constructor, loads the rounded image with callbacks
 * that manage the gray background, and attaches a listener that captures that entry's jump URL.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.ShoperActivityBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.util.DisplayUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;
import image.ImageLoader;
import util.ListUtils;

import java.util.List;

public class ShoperActivityDelegate implements ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    private int itemWidth;

    public ShoperActivityDelegate(Activity activity) {
        this.activity = activity;
        // The card width is the screen width divided by 1.6, truncated to an int: a 1000 px screen
        // gives 625 px.
        itemWidth = (int) (DisplayUtil.getScreenWidth(this.activity) / 1.6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_shoper_activity;
    }

    private ShoperActivityBean shoperActivity;

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterExtraInfoBean baseInfoBean = (CenterExtraInfoBean) itemData.getData();
        shoperActivity = baseInfoBean.getShoper_activity();
        if (shoperActivity == null) return;
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        // Holders are reused, so earlier cards are removed first; otherwise each bind would append
        // another copy of the list.
        ll_content.removeAllViews();
        List<ShoperActivityBean.ListBean> list = shoperActivity.getList();
        // An empty or missing list leaves the container empty.
        if (ListUtils.isNotEmpty(list)) {
            for (ShoperActivityBean.ListBean listBean : list) {
                View item = LayoutInflater.from(activity).inflate(R.layout.center_item_shoper_activity_item, null);
                bindItem(item, listBean);
                ll_content.addView(item);
            }
        }
    }

    private void bindItem(View item, final ShoperActivityBean.ListBean listBean) {
        final ImageView cover = (ImageView) item.findViewById(R.id.iv_cover);
        // The cast requires the cover's parent in the card layout to be a LinearLayout. The width
        // is changed on this params object before the card is added and laid out.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) cover.getLayoutParams();
        llParams.width = itemWidth;
        ImageLoader.create(activity, cover).loadRounded(listBean.getActivity_image(),
                R.drawable.default_rectangle_graybg, R.dimen.goods_pic_radius, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        cover.setImageDrawable(resource);
                        // Passing 0 removes the gray background behind the loaded picture; on
                        // failure the gray background is set instead.
                        cover.setBackgroundResource(0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        cover.setBackgroundResource(R.drawable.default_rectangle_graybg);
                    }
                });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card's listener holds its own entry, so a tap opens that entry's URL
                // whatever is bound later.
                MMWebActivity.launch(activity, "", listBean.getActivity_jump_url());
            }
        });
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        return item.getType() == 6;
    }
}
