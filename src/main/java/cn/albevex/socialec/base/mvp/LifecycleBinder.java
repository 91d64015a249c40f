/*
 * Builds RxJava transformers that tie a request to the presenter's lifecycle provider, when it has
 * one. When hideLoading is set, the view's loading is also hidden as the request ends.
 * bindLifecycle and transformer are aliases that return the same transformer as bindToLifecycle.
 */
package cn.albevex.socialec.base.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;

/**
 * What a presenter composes into a request: the screen's lifecycle binding, and when asked the
 * hiding of the view's loading state once the request ends.
 */
public class LifecycleBinder {

    private final BasePresenter<?> presenter;
    private final boolean hideLoading;

    LifecycleBinder(BasePresenter<?> presenter, boolean hideLoading) {
        this.presenter = presenter;
        this.hideLoading = hideLoading;
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // The provider is read once, when the transformer is made, not each time it is applied.
        final LifecycleProvider<?> provider = presenter.getLifecycleProvider();
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Without a provider the stream is not bound and runs until it ends by itself.
                Observable<T> o = provider == null ? upstream : upstream.compose(provider.<T>bindToLifecycle());
                if (hideLoading) {
                    // doOnTerminate fires on completion and on error, but not when the
                    // subscription is disposed.
                    o = o.doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            // The view is read when the request ends, so a view detached meanwhile
                            // is skipped.
                            MvpContract.MvpView view = presenter.view;
                            if (view != null) {
                                view.hideLoading();
                            }
                        }
                    });
                }
                return o;
            }
        };
    }

    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return bindToLifecycle();
    }
}
