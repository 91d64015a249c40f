/*
 * Loads data for the invite screen and hands it to the view. loadShop fetches the shop info, keeps
 * it for getShopBean and shows it; for type 1 it then starts the comment list with a refresh.
 * loadComments pages through comments with a page counter and a no-more flag, turning each comment
 * into a type 3 list item. loadImages fetches poster data for an id. Each request goes through the
 * base presenter's hideLoading transformer and a ResponseObserver bound to the view.
 */
package cn.albevex.socialec.module.invate.presenter;

import android.annotation.SuppressLint;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.invate.contract.InviteContract;
import cn.albevex.socialec.module.invate.model.InviteApi;
import cn.albevex.socialec.module.invate.bean.InvateCommentBean;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

import util.ListUtils;

public class InvitePresenter extends BasePresenter<InviteContract.ShopView> implements MvpContract.Presenter<InviteContract.ShopView> {

    /**
     * The next comment page to request; it starts at 1 and grows by one after each successful
     * comment response.
     */
    private int page = 1;


    /**
     * Once set, later loads stop at the early return until a refresh clears it.
     */
    private boolean noMoreComments = false;


    InviteApi model;

    public InvitePresenter() {
        this.model = new InviteApi();
    }

    @SuppressLint("CheckResult")
    public void loadShop(int type) {
        view.showLoading(true);
        model.getShopInfo(type)
                .compose(this.<BaseResponse<InvateShopBean>>hideLoading()
                        .<BaseResponse<InvateShopBean>>transformer())
                .subscribe(new ResponseObserver<BaseResponse<InvateShopBean>>(view) {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        view.showError(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<InvateShopBean> response) {
                        // A null response or null data is ignored, so shopBean keeps its previous
                        // value and no comments load.
                        if (response != null && response.data != null) {
                            shopBean = response.data;
                            view.showShop(shopBean);
                            // Comments start only after the shop data arrives and only for type 1,
                            // always as a refresh from page 1.
                            if (type == 1) {
                                loadComments(true);
                            }
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadComments(boolean refresh) {
        // A refresh resets the page to 1 and clears noMoreComments.
        if (refresh) {
            page = 1;
            noMoreComments = false;
        }
        if (noMoreComments) {
            view.onRefreshFinished();
            return;
        }

        // Example: after a refresh, page 1 returns 10 comments, which are shown, and page becomes
        // 2. If page 2 comes back empty, the flag is set and page becomes 3; later non-refresh
        // calls then stop at the early check until a refresh.
        model.getCommentList(page)
                .compose(this.<BaseResponse<InvateCommentBean>>hideLoading()
                        .<BaseResponse<InvateCommentBean>>transformer())
                .subscribe(new ResponseObserver<BaseResponse<InvateCommentBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<InvateCommentBean> response) {
                        InvateCommentBean bean = response.data;
                        if (ListUtils.isNotEmpty(bean.getList())) {
                            List<InviteItemBean> beans = new ArrayList<>();
                            for (InvateCommentBean.CommentBean commentBean : bean.getList()) {
                                InviteItemBean itemBean = new InviteItemBean();
                                itemBean.setItemType(3);
                                itemBean.setItemData(commentBean);
                                beans.add(itemBean);
                            }
                            view.showItems(beans);
                        } else {
                            // An empty page marks the list finished; on page 1 the screen shows its
                            // empty content.
                            noMoreComments = true;
                            if (page == 1) {
                                view.showEmptyContent();
                            }
                            view.onRefreshFinished();
                        }
                        // Runs on both branches, so an empty page still advances the counter; only
                        // a refresh resets it.
                        page++;
                    }
                });

    }

    /**
     * Unlike loadShop, this has no onFailure override, so failures get only the ResponseObserver's
     * own handling.
     */
    @SuppressLint("CheckResult")
    public void loadImages(int fid) {
        view.showLoading(true);
        model.getShareImage(fid)
                .compose(this.<BaseResponse<InvateImageBean>>hideLoading()
                        .<BaseResponse<InvateImageBean>>transformer())
                .subscribe(new ResponseObserver<BaseResponse<InvateImageBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<InvateImageBean> response) {
                        if (response != null && response.data != null) {
                            view.showPoster(response.data);
                        }
                    }
                });
    }


    public InvateShopBean getShopBean() {
        return shopBean;
    }

    /**
     * Set only by a successful loadShop; null until then.
     */
    InvateShopBean shopBean;

}
