/*
 * Loads the order-success details for an order number and passes them to the view. The request is
 * bound to the activity lifecycle, and loading is shown first so the observer, which holds the
 * view, can handle the response state.
 */
package cn.albevex.socialec.module.order.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.OrderSuccessBean;
import cn.albevex.socialec.module.order.c.OrderSuccessContract;
import cn.albevex.socialec.module.order.api2.OrderApi;

import network.response.BaseResponse;

public class OrderSuccessPresenter
    extends BasePresenter<OrderSuccessContract.SuccessView>
    implements MvpContract.Presenter<OrderSuccessContract.SuccessView>{

    private final OrderApi repository = new OrderApi();

    public void loadOrderSuccess(String orderSn) {
        view.showLoading(true);
        repository
            .requestSuccess(orderSn)
            .compose(getActivityLifecycle().bindToLifecycle())
            .subscribe(new ResponseObserver<BaseResponse<OrderSuccessBean>>(view) {
                @Override
                public void onSuccess(BaseResponse<OrderSuccessBean> result) {
                    // A response without data produces no callback to the view.
                    if (result != null && result.data != null) {
                        view.onSuccessLoaded(result.data);
                    }
                }
            });
    }

}
