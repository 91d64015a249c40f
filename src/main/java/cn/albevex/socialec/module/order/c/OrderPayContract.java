/*
 * Declares the view callbacks for order payment: a loaded payment bean with its goods list, or an
 * error code with message.
 */
package cn.albevex.socialec.module.order.c;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderPayBean;

import java.util.List;

public class OrderPayContract {

    public interface PayView extends MvpContract.MvpView{

        void onError(int code, String msg);

        void onPayLoaded(OrderPayBean bean, List<OrderDataBean> orderDataBeanList);
    }
}
