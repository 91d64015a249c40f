package cn.albevex.socialec.module.goodsdetails.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;

public class GoodsDetailsContract {
    public interface GoodsDetailsPresenter extends MvpContract.Presenter {

    }

    public interface GoodsDetailsView extends MvpContract.MvpView {

        /**
         * The first two ints are passed through to the view unchanged; their meaning is set by the
         * implementation.
         */
        void showError(int showErrorView, int logisticsFlag, String message);

        void showBaseInfo(GoodsDetailsBaseInfoBean goodsDetailsBaseInfoBean);

        void showProducts(GoodsDetailsProductsByBean goodsDetailsProductsByBean);

        void showPromotion(GoodsDetailsPrpmotionBean goodsDetailsPrpmotionBean);

        void showDesc(GoodsDetailsGetDesc goodsDetailsGetDesc);

        void showComments(GoodsDetailsGetCommentBean goodsDetailsGetCommentBean);

        void showMaterialShare(MaterialShareBean materialShareBean);

        /**
         * Receives a single int count for display.
         */
        void showCount(int count);

        /**
         * One of the view's loading-hide callbacks, which the view implementation must provide.
         */
        void hideLoading4();
    }
}
