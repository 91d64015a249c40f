/*
 * Shows one product review: a circular avatar, the user name, the date, optional text, the goods
 * attribute and a grid of review photos. Each bind gives the photo grid a new adapter that reads
 * directly from the bound comment. A photo tap is passed to MaterialUploadListener with the tapped
 * index and the whole picture list. Every CommentInfo is accepted, and a null one leaves the row
 * untouched.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridAdapter;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridView;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageLoader;
import util.ListUtils;

public class JudgeDelegate implements ItemViewDelegate<GoodsDetailsGetCommentBean.CommentInfo>{

    private Activity activity;
    private int imageSize = 0;

    /**
     * imageSize is 140 dp converted to pixels by ScreenUtil.dipToPx, then divided by 3 with
     * integer division. For example, a result of 385 px gives 128.
     */
    public JudgeDelegate(Activity activity,MaterialUploadListener picClickListener){
        this.activity = activity;
        this.picClickListener = picClickListener;
        imageSize = ScreenUtil.dipToPx(activity,140)/3;
    }
    private MaterialUploadListener picClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_judge;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final GoodsDetailsGetCommentBean.CommentInfo comment,int position) {
        // Returns before any view is touched, so a null comment leaves the holder showing whatever
        // it was last bound to.
        if (comment == null) {
            return;
        }
        final ImageView judgeHead = (ImageView)holder.getView(R.id.judge_head);
        // default_circle_bg is passed to the loader together with the avatar address as its
        // default drawable.
        ImageLoader.create(activity,judgeHead).loadCircle(comment.getAvatars(),R.drawable.default_circle_bg);
        holder.setText(R.id.judge_name, comment.getUser_name());
        holder.setText(R.id.judge_date, comment.getAddtime());

        // TextUtils.isEmpty covers null and "", and in both cases the content view is removed so
        // the row leaves no blank gap.
        if(!TextUtils.isEmpty(comment.getContent())){
            holder.getView(R.id.judge_content).setVisibility(View.VISIBLE);
            holder.setText(R.id.judge_content, comment.getContent());
        }else{
            holder.getView(R.id.judge_content).setVisibility(View.GONE);
        }
        holder.setText(R.id.judge_attr, comment.getGoods_attr());
        final SquareGridView gridview = (SquareGridView)holder.getView(R.id.square_grid_view);
        // The grid is filled only when ListUtils.isNotEmpty accepts the picture list; otherwise it
        // is hidden.
        if(ListUtils.isNotEmpty(comment.getComment_pic())){
            gridview.setVisibility(View.VISIBLE);
            // getCount and getGallery read comment.getComment_pic() each time they are called.
            // getItem returns the same comment for every position, so onItemClick receives the
            // comment and uses position as the picture index.
            gridview.setAdapter(new SquareGridAdapter<GoodsDetailsGetCommentBean.CommentInfo>() {
                @Override
                public int getCount() {
                    return comment.getComment_pic().size();
                }

                @Override
                public GoodsDetailsGetCommentBean.CommentInfo getItem(int position) {
                    return comment;
                }

                @Override
                public GoodsGallery getGallery(int position) {
                    return comment.getComment_pic().get(position);
                }

                @Override
                public void onItemClick(View v, int position, GoodsDetailsGetCommentBean.CommentInfo commentInfo) {
                    // The listener gets the tapped index and the full list. For example, tapping
                    // the second of three photos sends 1 together with all three galleries.
                    picClickListener.onImagesSelected(position,commentInfo.getComment_pic());
                }
            });
        }else{
            gridview.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean isForViewType(GoodsDetailsGetCommentBean.CommentInfo commentInfo, int i) {
        return true;
    }

}
