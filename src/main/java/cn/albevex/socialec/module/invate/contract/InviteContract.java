/*
 * Declares the callbacks the invite presenter uses to drive the screen: errors, poster, shop data,
 * appended list rows, the empty state and the end of a refresh.
 */
package cn.albevex.socialec.module.invate.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;

import java.util.List;

public class InviteContract {

    public interface ShopView extends MvpContract.MvpView {
        void showError(int errorType, String message);

        void showPoster(InvateImageBean imageBean);

        void showShop(InvateShopBean bean);

        /**
         * Delivers rows to append; the activity adds them to its list rather than replacing it.
         */
        void showItems(List<InviteItemBean> list);

        void showEmptyContent();

        void onRefreshFinished();
    }
}
