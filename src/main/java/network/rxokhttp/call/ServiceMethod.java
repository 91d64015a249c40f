/*
 * Builder.build checks a reflected interface method once and picks its call adapter, then a
 * converter for the adapter's body type. The resulting ServiceMethod turns each invocation's
 * arguments into an OkHttp request and converts the response body, while OkHttpCall runs the
 * request between these two steps.
 */
package network.rxokhttp.call;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;
import network.rxokhttp.rxadapter.CallAdapter;
import network.rxokhttp.rxgson.Converter;
import network.rxokhttp.utils.HttpsUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One parsed service method: @GET or @POST, its call adapter and body converter. The first
 * argument is the full url; a @POST's second argument is its body, a Map sent as a form or a
 * String sent as it is.
 */
public final class ServiceMethod<R, T> {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Package-visible so that OkHttpCall can create its raw call from it.
     */
    final okhttp3.Call.Factory callFactory;
    private final CallAdapter<R, T> callAdapter;
    private final Converter<ResponseBody, R> responseConverter;
    private final boolean post;

    private ServiceMethod(Builder<R, T> builder) {
        this.callFactory = builder.okCall.callFactory();
        this.callAdapter = builder.callAdapter;
        this.responseConverter = builder.responseConverter;
        this.post = builder.post;
    }

    /** The HTTP request for one invocation's arguments. */
    Request toRequest(Object[] args) {
        Request.Builder request = new Request.Builder().url((String) args[0]);
        // Both headers are read from HttpsUtils on every request, so values set after start-up
        // apply to the next call; a header that is unset is left out.
        if (HttpsUtils.getUserAgent() != null) {
            request.header("User-Agent", HttpsUtils.getUserAgent());
        }
        if (HttpsUtils.getUuid() != null) {
            request.header("Cookie", HttpsUtils.getUuid());
        }
        if (post) {
            // A @POST called with only the url argument gets an empty text body.
            Object body = args.length > 1 ? args[1] : null;
            if (body instanceof Map) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                    // Null values are dropped and the rest go through String.valueOf: {page=1,
                    // q=null} is sent as page=1.
                    if (entry.getValue() != null) {
                        form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
                request.post(form.build());
            } else {
                // Any body that is not a Map is sent as its toString() text, and a null body
                // becomes an empty one.
                request.post(RequestBody.create(TEXT, body == null ? "" : body.toString()));
            }
        }
        return request.build();
    }

    R toResponse(ResponseBody body) throws java.io.IOException {
        return responseConverter.convert(body);
    }

    public T adapt(Call<R> call) {
        return callAdapter.adapt(call);
    }

    public static final class Builder<R, T> {
        final OkCall okCall;
        final Method method;
        CallAdapter<R, T> callAdapter;
        Converter<ResponseBody, R> responseConverter;
        boolean post;

        public Builder(OkCall okCall, Method method) {
            this.okCall = okCall;
            this.method = method;
        }

        @SuppressWarnings("unchecked")
        public ServiceMethod<R, T> build() {
            Annotation[] annotations = method.getAnnotations();
            // @POST is checked first, so a method that carries both annotations is sent as a POST.
            if (method.isAnnotationPresent(POST.class)) {
                post = true;
            } else if (!method.isAnnotationPresent(GET.class)) {
                throw new IllegalArgumentException(method.getName() + ": neither @GET nor @POST");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 0 || params[0] != String.class) {
                throw new IllegalArgumentException(method.getName() + ": the first argument is the url");
            }
            // The adapter must be chosen first because the converter is looked up for the
            // adapter's responseType: for Observable<Foo>, the converter reads Foo.
            callAdapter = (CallAdapter<R, T>) okCall.callAdapter(method.getGenericReturnType(), annotations);
            Type responseType = callAdapter.responseType();
            responseConverter = okCall.responseBodyConverter(responseType, annotations);
            return new ServiceMethod<>(this);
        }
    }
}
