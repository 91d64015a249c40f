/*
 * Defines the two MVP interfaces of the goods details screen. The presenter receives load requests
 * keyed by goods id and fills widgets the view hands it directly: a gallery pager with its
 * indicator row, suggestion and comment lists, tag flow layouts, a web container and several
 * anchored dialogs. The view receives parsed results back through its show methods, one per bean
 * type, together with error, count and loading callbacks. setActivity gives the presenter the host
 * activity it needs to build dialogs and popups.
 */
package cn.albevex.socialec.module.goodsdetails.contract;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.search.view.FlowLayout;

public class GoodsDetailsContract {
    public interface GoodsDetailsPresenter<V extends MvpContract.MvpView> extends MvpContract.Presenter<V> {

        /**
         * The presenter sets the state of the five passed widgets itself from the integer state,
         * so the view only supplies its buttons and labels.
         */
        void updateButtonState(int state, TextView haveStateTextView, TextView haveActionBtn, RelativeLayout buyBtnLayout, TextView addCartInsideBtn, TextView buyBtn);

        void setActivity(Activity activity);

        /**
         * The indicator layout is passed alongside the pager so the presenter can keep both in
         * step for the same gallery list.
         */
        void initGallery(ViewPager galleryViewPager, LinearLayout llIndicator, List<GoodsGallery> list);

        /**
         * Alongside the linked goods list, the presenter receives a separate goods id string and
         * the target list widget it fills.
         */
        void initLinkGoods(RecyclerView rvSuggest, String same_goodsId, List<GoodsDetailsBaseInfoBean.LinkGoods> linkGoodsList);

        void initComments(RecyclerView rvSuggest, List<GoodsDetailsGetCommentBean.CommentInfo> list);

        void showShareDialog(View anchor, GoodsDetailsBaseInfoBean baseInfoBean, String productSku);

        /**
         * The action integer is passed through with the current selection so one dialog can serve
         * different purchase actions.
         */
        void showSkuDialog(View anchor, GoodsDetailsProductsByBean skuList, SkuNumberBean selectSku, GoodsDetailsBaseInfoBean baseInfo, int action);

        void showCouponDialog(View anchor, GoodsDetailsPrpmotionBean.CouponInfo coupon_list);

        void showAddressDialog(View anchor, String goodsId, ShippingAddressBean address);

        void showPromotionDialog(View anchor, List<GoodsDetailsPrpmotionBean.PromotionList> list);

        /**
         * Opens a preview of the whole gallery starting at the given index.
         */
        void showImagePreview(View anchor, List<GoodsGallery> galleries, int position);

        void loadWebDetail(FrameLayout container, String url);

        void showPromotionList(LinearLayout llWeb, List<GoodsDetailsPrpmotionBean.PromotionList> list);

        void setTextValue(TextView tvLocation, String s);

        void showPromotionTags(FlowLayout flowLayout, GoodsDetailsPrpmotionBean.PromotionInfo promotion_info);

        void showSingleTag(FlowLayout flowPromoTags, String title);

        void showCouponLabels(FlowLayout flowLayout, List<GoodsDetailsPrpmotionBean.CanMsg> can_back);

        /**
         * Entry point for refreshing a goods page; the host activity calls it again after a user
         * change event.
         */
        void loadGoodsDetails(String goodsId);

        void loadAddressList(String goodsId, int interfaceType, ShippingAddressBean address);

        void loadPromotions(String goodsId);

        void loadComments(String goodsId);

        void loadDesc(String goodsId);

        void loadShareInfo(String goodsId);

        /**
         * Lets the view stop playback, for example when its page goes away.
         */
        void pausePlayer();
    }

    public interface GoodsDetailsView extends MvpContract.MvpView {

        /**
         * Two integer flags travel with the message so the view can choose which error display to
         * show.
         */
        void showError(int showErrorView, int logisticsFlag, String message);

        void showBaseInfo(GoodsDetailsBaseInfoBean goodsDetailsBaseInfoBean);

        void showProducts(GoodsDetailsProductsByBean goodsDetailsProductsByBean);

        void showPromotion(GoodsDetailsPrpmotionBean goodsDetailsPrpmotionBean);

        void showDesc(GoodsDetailsGetDesc goodsDetailsGetDesc);

        void showComments(GoodsDetailsGetCommentBean goodsDetailsGetCommentBean);

        void showMaterialShare(MaterialShareBean materialShareBean);

        /**
         * Receives a single integer count from the presenter.
         */
        void showCount(int count);

        void hideLoading4();
    }
}
