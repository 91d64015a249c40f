/*
 * Builds one gallery page per GoodsGallery entry. Type 1 entries become a video player loaded with
 * the entry's thumbnail and video url; all other types become an image page showing either a
 * zoomable PhotoView or a plain ImageView, chosen by the usePhotoView flag, loaded with a
 * placeholder. Image taps report their position to the listener, and the video player receives the
 * listener directly. Each page object is the view itself: instantiateItem adds it to the
 * container, destroyItem removes it, and isViewFromObject compares the two.
 */
package cn.albevex.socialec.module.goodsdetails.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.adsdk.model.VideoAdsModel;
import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.view.HackyViewPager;
import cn.albevex.socialec.module.goodsdetails.view.video.DSVideoPlayerView;
import image.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GoodsGalleryAdapter extends PagerAdapter {
    private List<GoodsGallery> galleryList;
    private LayoutInflater inflater;
    /**
     * May be null; the image tap handlers check for null before calling it.
     */
    private GalleryItemListener listener;
    Context context;
    /**
     * Screen width and height in pixels, read once from the default display in the constructor.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Holds only the player of the most recently created video page; each new type-1 page
     * overwrites it.
     */
    DSVideoPlayerView videoPlayer;

    public interface GalleryItemListener {
        void onItemClick();

        void onItemClickAt(int position);
    }

    private boolean usePhotoView = false; // 根据场景不同，加载控件不同

    public GoodsGalleryAdapter(Context context, List<GoodsGallery> galleryList, boolean usePhotoView, GalleryItemListener lis) {
        this.galleryList = galleryList;
        this.usePhotoView = usePhotoView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dmImg = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dmImg);
        this.context = context;
        this.listener = lis;
        screenWidth = dmImg.widthPixels;
        screenHeight = dmImg.heightPixels;
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = createItemView(container, position);
        return itemView;
    }

    public View createItemView(ViewGroup container, final int position) {
        View itemView;

        // Type 1 marks a video entry; every other type value is treated as an image.
        if (galleryList.get(position).getType() == 1) {
            itemView = inflater.inflate(R.layout.video_view_item, container, false);
            videoPlayer = (DSVideoPlayerView) itemView.findViewById(R.id.iv_video);
            // A fresh model per page: the thumbnail becomes the content icon and the video url the
            // source the player loads.
            VideoAdsModel model = new VideoAdsModel();
            model.content = new VideoAdsModel.ContentBean();
            model.content.icon = galleryList.get(position).getVideo_thumb();
            model.content.videoSrc = galleryList.get(position).getVideo_url();
            videoPlayer.loadAd(model);
            videoPlayer.setOnItemClickListener(listener);
        } else {
            itemView = inflater.inflate(R.layout.image_view_item, container, false);
            String imgurl = galleryList.get(position).getImg_url();
            if (usePhotoView) {
                // Both views live in the image layout; exactly one is made visible, and the other
                // is hidden with GONE.
                itemView.findViewById(R.id.iv_imageview).setVisibility(View.GONE);
                itemView.findViewById(R.id.iv_photoview).setVisibility(View.VISIBLE);
                PhotoView photoView = (PhotoView) itemView.findViewById(R.id.iv_photoview);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (listener != null) {
                            // The captured final position is reported, so the listener learns
                            // which gallery entry was tapped.
                            listener.onItemClickAt(position);
                        }
                    }
                });

                ImageLoader.create(context, photoView).loadString(imgurl, R.drawable.default_square_whitebg);
            } else {
                itemView.findViewById(R.id.iv_imageview).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.iv_photoview).setVisibility(View.GONE);
                ImageView iv_imageview = (ImageView) itemView.findViewById(R.id.iv_imageview);
                iv_imageview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickAt(position);
                        }
                    }
                });

                ImageLoader.create(context, iv_imageview).loadString(imgurl, R.drawable.default_square_whitebg);
            }
        }
        // The page is attached here, before it is returned, as PagerAdapter expects of
        // instantiateItem.
        container.addView(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((HackyViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
