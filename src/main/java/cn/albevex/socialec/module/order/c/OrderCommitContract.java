/*
 * Declares the view callbacks for order submission. The view receives the commit result together
 * with its goods list, computed totals, coupon data flagged by isGoods, a request to show coupons,
 * and error codes with messages.
 */
package cn.albevex.socialec.module.order.c;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.module.order.bean.OrderCommitBean;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;

import java.util.List;

public class OrderCommitContract {

    public interface CommitView extends MvpContract.MvpView {

        void onCommitSuccess(OrderCommitBean bean, List<OrderDataBean> goods);

        void onError(int code, String msg);

        void onTotalLoaded(OrderToalBean bean);

        void showCoupons();

        void onCouponsLoaded(CouponsBean bean,boolean isGoods);


    }
}
