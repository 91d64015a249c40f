/*
 * Rx observer that callers subclass to receive a request's result as either onSuccess or
 * onFailure. onNext hides the view's loading indicator. For a BaseResponse, anything other than
 * status 1 with code 0 counts as a business failure. onError maps exception types to fixed user
 * messages, all with code -1. Failures show a toast unless silent is set, and are also passed to
 * the view's showToast together with errorFlag.
 */
package cn.albevex.socialec.api;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.util.ToastUtils;

import com.google.gson.JsonSyntaxException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import network.response.BaseResponse;
import network.rxokhttp.call.HttpException;

/**
 * 类作用：自定义请求回调，分发请求结果。
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {
    private boolean silent = false;
    private MvpContract.MvpView view;
    private boolean errorFlag;

    public ResponseObserver(MvpContract.MvpView view) {
        this.view = view;
        this.errorFlag = false;
    }

    /**
     * Returns this so the call can be chained onto construction. It suppresses only the ToastUtils
     * toast; view.showToast still runs in onFailure.
     */
    public ResponseObserver setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 服务器请求失败。
     */
    public void onFailure(int code, String msg) {
        showError(code, msg);
        if (view != null) {
            view.showToast(msg, errorFlag);
        }
    }

    /**
     * 服务器请求成功。
     */
    public abstract void onSuccess(T data);

    /**
     * This is the hook that decides whether the global toast appears. Subclasses can replace it.
     */
    protected void showError(int code, String msg) {
        if (!silent) {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * 通用业务错误处理
     */
    public void onBizError(T result) {
        return;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Loading is hidden and onComplete runs before classification. The connectivity exceptions are
     * tested before IOException because they are subclasses of it and would otherwise get the
     * generic "request failed" text.
     */
    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
        }

        onComplete();
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {
                exception.response().errorBody().string();
                onFailure(-1, "服务器开小差了~");
            } catch (Exception ex) {
                onFailure(-1, "服务器开小差了~");
                ex.printStackTrace();
            }
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            onFailure(-1, "网络不给力，请检测网络设置");
        } else if (e instanceof IOException) { // 网络错误
            onFailure(-1, "请求失败");
        } else if (e instanceof JsonSyntaxException) {
            onFailure(-1, "数据错误，请稍后重试");
            e.printStackTrace();
        } else {
            onFailure(-1, "服务器开小差了~");
            e.printStackTrace();
        }

    }


    /**
     * Example: status 1 with code 0 calls onSuccess. Status 1 with code 5 and no errmsg calls
     * onFailure(5, msg). When errmsg is present, onFailure gets the status and errmsg.msg instead.
     * Both failure cases then call onBizError. A value that is not a BaseResponse goes straight to
     * onSuccess without any check.
     */
    @Override
    public void onNext(T response) {
        if (view != null) {
            view.hideLoading();
        }
        onComplete();
        if (response instanceof BaseResponse) {
            BaseResponse base = (BaseResponse) response;
            int status = base.status;
            int error_code = base.code;
            if (status != 1 || error_code != 0) {
                if (base.errmsg != null) {
                    onFailure(status, base.errmsg.msg);
                } else {
                    onFailure(error_code, base.msg);
                }
                onBizError(response);
            } else {
                onSuccess(response);
            }
        } else {
            onSuccess(response);
        }
    }


}
