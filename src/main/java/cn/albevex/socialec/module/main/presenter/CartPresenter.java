/*
 * Fetches the cart item count for the main screen through the shared CartNumManager and hands it
 * to the view.
 */
package cn.albevex.socialec.module.main.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.base.startup.CartNumManager;
import cn.albevex.socialec.module.cart.bean.CartNumBean;
import cn.albevex.socialec.module.main.contract.MainContract;

import network.response.BaseResponse;

public class CartPresenter extends BasePresenter<MainContract.MainView> implements MvpContract.Presenter<MainContract.MainView> {
    CartNumManager cartModel = CartNumManager.getInstance();


    public void loadCartNum() {
        // The request goes through the base presenter's hideLoading and lifecycle transformers
        // before subscribing.
        cartModel.fetchCartNum().compose(hideLoading().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<CartNumBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<CartNumBean> response) {
                        // A null response or missing data is ignored, so the badge keeps its
                        // previous value. Otherwise the count is cached in CartNumManager before
                        // the view shows it, so the two stay in step.
                        if (response != null && response.data != null) {
                            cartModel.setCartNum(response.data.getCart_num());
                            view.showCartNum(response.data.getCart_num());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Adds nothing beyond the ResponseObserver completion handling.
                        super.onComplete();
                    }
                });
    }
}
