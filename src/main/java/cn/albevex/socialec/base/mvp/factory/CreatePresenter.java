package cn.albevex.socialec.base.mvp.factory;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * Names the presenter class for a view class. It is read by reflection at runtime and inherited by
 * subclasses of the annotated class.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {

    Class<? extends MvpContract.Presenter> value() default MvpContract.Presenter.class;

    /** The same as value, for the screens that name it so. */
    Class<? extends MvpContract.Presenter> presenter() default MvpContract.Presenter.class;
}
