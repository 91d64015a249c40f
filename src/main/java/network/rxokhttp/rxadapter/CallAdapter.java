package network.rxokhttp.rxadapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import network.rxokhttp.call.Call;
import network.rxokhttp.call.OkCall;

/**
 * Turns a {@link Call} whose body is of {@link #responseType()} into the service method's return
 * type {@code T}.
 */
public interface CallAdapter<R, T> {

    /** The body type that the converter makes, e.g. {@code BaseResponse<X>} of {@code Observable<BaseResponse<X>>}. */
    Type responseType();

    /**
     * May return before the call runs. The adapter decides when the call is executed.
     */
    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for {@code returnType}, or null when this factory cannot make one. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, OkCall okCall);
    }
}
