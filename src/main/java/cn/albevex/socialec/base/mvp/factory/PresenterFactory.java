/*
 * Creates the presenter that a PresenterHolder caches and attaches to its view.
 */
package cn.albevex.socialec.base.mvp.factory;

import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * 持有Presenter的工厂
 */

public interface PresenterFactory<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {

    P createPresenter();
}
