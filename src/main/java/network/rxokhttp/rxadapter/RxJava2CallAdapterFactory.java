/*
 * Adapts calls to RxJava 2. get accepts only parameterized Observable return types and reports
 * their type argument as the body type. Each subscription to the resulting BodyObservable clones
 * the call, runs it synchronously, and maps the Response to onNext plus onComplete, or to onError.
 */
package network.rxokhttp.rxadapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import network.rxokhttp.call.Call;
import network.rxokhttp.call.HttpException;
import network.rxokhttp.call.OkCall;
import network.rxokhttp.call.Response;
import network.rxokhttp.utils.Utils;

/**
 * Makes service methods return {@code Observable<T>}: subscribing sends the request (on the
 * subscribing thread), emits the body of a 2xx answer, or fails with {@link HttpException}.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    private RxJava2CallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, OkCall okCall) {
        // Returning null tells the caller that this factory cannot adapt the type, so another
        // factory may be tried.
        if (Utils.getRawType(returnType) != Observable.class) {
            return null;
        }
        // A raw Observable has no element type to convert the body into.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        final Type responseType = Utils.getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return new BodyObservable<>(call);
            }
        };
    }

    private static final class BodyObservable<T> extends Observable<T> {
        private final Call<T> originalCall;

        BodyObservable(Call<T> originalCall) {
            this.originalCall = originalCall;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            // A Call runs once, so every subscriber gets its own copy.
            final Call<T> call = originalCall.clone();
            // Disposing before or during execute cancels the HTTP call, and the isCanceled checks
            // below then emit nothing further.
            observer.onSubscribe(new Disposable() {
                @Override
                public void dispose() {
                    call.cancel();
                }

                @Override
                public boolean isDisposed() {
                    return call.isCanceled();
                }
            });
            boolean terminated = false;
            try {
                // execute blocks the subscribing thread until the answer arrives, so the choice of
                // thread is left to subscribeOn.
                Response<T> response = call.execute();
                if (!call.isCanceled()) {
                    if (response.isSuccessful()) {
                        observer.onNext(response.body());
                    } else {
                        // terminated is set before the terminal call, so an exception thrown by
                        // the observer itself is not followed by a second terminal event.
                        terminated = true;
                        observer.onError(new HttpException(response));
                        return;
                    }
                }
                if (!call.isCanceled()) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // After a terminal event, an error can only go to RxJavaPlugins; before one, it
                // goes to the observer unless the subscriber has already disposed.
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!call.isCanceled()) {
                    observer.onError(t);
                }
            }
        }
    }
}
