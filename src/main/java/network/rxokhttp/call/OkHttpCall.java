/*
 * Wraps one service-method invocation as a single-use call. The OkHttp call is created lazily from
 * ServiceMethod.toRequest and reused by execute, enqueue and request, and a flag allows only one
 * execution. parseResponse turns the raw answer into a Response, converting the body only on
 * success, and clone gives a fresh, unexecuted copy.
 */
package network.rxokhttp.call;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A {@link Call} made of one service method and its arguments, sent through OkHttp.
 */
final class OkHttpCall<T> implements Call<T> {
    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] args;
    private okhttp3.Call rawCall;
    /**
     * Volatile, so that a cancel from another thread is seen by execute and enqueue without taking
     * the lock.
     */
    private volatile boolean canceled;
    private boolean executed;

    OkHttpCall(ServiceMethod<T, ?> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    private synchronized okhttp3.Call rawCall() {
        if (rawCall == null) {
            rawCall = serviceMethod.callFactory.newCall(serviceMethod.toRequest(args));
        }
        return rawCall;
    }

    @Override
    public Response<T> execute() throws IOException {
        okhttp3.Call call;
        synchronized (this) {
            // A second execute or enqueue on the same object throws; clone() is the way to send
            // the request again.
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            call = rawCall();
        }
        // This covers a cancel() that arrived before the raw call existed: the new call is
        // cancelled at once, and OkHttp fails it instead of sending it.
        if (canceled) {
            call.cancel();
        }
        return parseResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        okhttp3.Call call;
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            call = rawCall();
        }
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    // A converter failure is reported through onFailure, so the callback receives
                    // exactly one of its two methods.
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callback.onFailure(OkHttpCall.this, e);
                    return;
                }
                callback.onResponse(OkHttpCall.this, response);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }
        });
    }

    private Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody body = rawResponse.body();
        if (!rawResponse.isSuccessful()) {
            // Keep the error body readable after the connection is given back.
            ResponseBody buffered = ResponseBody.create(body.contentType(), body.bytes());
            return Response.error(buffered, rawResponse);
        }
        try {
            // The body is closed in finally whether or not the converter throws; on success the
            // Response carries only the converted value.
            return Response.success(serviceMethod.toResponse(body), rawResponse);
        } finally {
            body.close();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set before rawCall is read, so a call created after this point is still
        // cancelled by execute or enqueue.
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled || (rawCall != null && rawCall.isCanceled());
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        return new OkHttpCall<>(serviceMethod, args);
    }

    @Override
    public synchronized Request request() {
        return rawCall().request();
    }
}
