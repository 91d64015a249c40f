/*
 * Shows one related-goods thumbnail. The item is highlighted with a red background and a selection
 * badge when its goods id equals the id given at construction; other items get the plain
 * background. The class offers no way to change the selected id after construction. Every
 * LinkGoods item is accepted.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.view.CustomRoundAngleImageView;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageLoader;

public class RecommendDelegate implements ItemViewDelegate<GoodsDetailsBaseInfoBean.LinkGoods>{

    public RecommendDelegate(Activity activity, String selectedGoodsId){
        this.activity = activity;
        this.selectedGoodsId = selectedGoodsId;
        // itemSize is 140 dp in pixels divided by 4 with integer division. For example, 420 px
        // gives 105.
        itemSize = ScreenUtil.dipToPx(activity,140)/4;
    }

    private Activity activity;
    private int itemSize = 0;
    private String selectedGoodsId;

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_recommend_img;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GoodsDetailsBaseInfoBean.LinkGoods linkGoods,int position) {
        // The match is skipped when either id is null or empty. As a result, two empty ids never
        // count as selected and equals is never called on null.
        if(!TextUtils.isEmpty(selectedGoodsId) && !TextUtils.isEmpty(linkGoods.getGoods_id()) &&  selectedGoodsId.equals(linkGoods.getGoods_id())){
            holder.setBackgroundResource(R.id.recommend_imglayout, R.drawable.recommend_redbg);
            holder.getView(R.id.recommend_select).setVisibility(View.VISIBLE);
        }else{
            holder.setBackgroundResource(R.id.recommend_imglayout, R.drawable.recommend_bg);
            holder.getView(R.id.recommend_select).setVisibility(View.GONE);
        }

        CustomRoundAngleImageView imageview = (CustomRoundAngleImageView)holder.getView(R.id.iv_cover);
        ImageLoader loader = ImageLoader.create(activity, imageview);
        // The thumbnail is reloaded on every bind, with default_square_whitebg passed to the
        // loader as the default drawable.
        loader.loadString(linkGoods.getGoods_thumb(), R.drawable.default_square_whitebg);
    }

    @Override
    public boolean isForViewType(GoodsDetailsBaseInfoBean.LinkGoods linkGoods, int i) {
        return true;
    }
}
