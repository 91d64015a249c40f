/*
 * Declares the single callback through which a view receives the loaded order success data.
 */
package cn.albevex.socialec.module.order.c;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.OrderSuccessBean;

public class OrderSuccessContract {

    public interface SuccessView extends MvpContract.MvpView{

        void onSuccessLoaded(OrderSuccessBean bean);
    }
}
