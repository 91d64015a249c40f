/*
 * Declares the view callback through which the cart presenter delivers the cart count.
 */
package cn.albevex.socialec.module.main.contract;

import cn.albevex.socialec.base.mvp.MvpContract;

public interface MainContract {
    interface MainView extends MvpContract.MvpView {
        void showCartNum(String num);
    }

}
