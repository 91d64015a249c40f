package cn.albevex.socialec.base.mvp.factory;

import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * 通过反射初始化Presenter
 */


public class ReflectPresenterFactory<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> implements PresenterFactory<V, P> {

    private final Class<P> presenterClass;

    private ReflectPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Creates a presenter factory from the {@link CreatePresenter} annotation.
     *
     * @param componentClass The class which has the {@link CreatePresenter} annotation.
     * @param <V> 绑定范型
     * @param <P> 绑定范型
     * @return a new factory instance or null, if no factory was found
     */
    public static <V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> ReflectPresenterFactory<V, P> createFromAnnotation(Class<?> componentClass) {
        CreatePresenter annotation = componentClass.getAnnotation(CreatePresenter.class);
        Class<?> named = null;
        if (annotation != null) {
            named = annotation.value() != MvpContract.Presenter.class ? annotation.value() : annotation.presenter();
        }
        Class<P> presenterClass = named == null || named == MvpContract.Presenter.class ? null : (Class<P>) named;
        // Returns null when the class has no CreatePresenter annotation; the holder then never has
        // a presenter.
        return presenterClass == null ? null : new ReflectPresenterFactory<>(presenterClass);
    }


    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor; any failure becomes a RuntimeException
            // that asks for the annotation to be checked.
            return presenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
