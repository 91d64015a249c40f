/*
 * Declares the callbacks a view implements for this order screen: loaded data with its goods list,
 * an error code with message, and an int status flag.
 */
package cn.albevex.socialec.module.order.c;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderMmcBean;

import java.util.List;

public class OrderMmcContract {

    public interface MmcView extends MvpContract.MvpView{

        void onError(int code, String msg);

        void onMmcLoaded(OrderMmcBean bean, List<OrderDataBean> orderDataBeanList);

        void onStatusChanged(int flag);

    }
}
