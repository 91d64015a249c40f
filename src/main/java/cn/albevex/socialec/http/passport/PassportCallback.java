/*
 * Base callback for passport requests that subclasses override: onSuccess and onFinish are empty
 * hooks, and the default error handling shows server messages as toasts. The context it keeps
 * decides whether showMessageOnUi can reach the UI thread.
 */
package cn.albevex.socialec.http.passport;

import android.app.Activity;
import android.content.Context;

import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.util.ToastUtils;

public class PassportCallback<T> {

    protected Context context;
    //为true时, 错误码1022038和1022111不在界面上提示
    private boolean silent = false;

    public PassportCallback(final Context context) {
        this.context = context;
    }

    /**
     * Posts the toast through Activity.runOnUiThread, so nothing is shown when the context is null
     * or is not an Activity. Every code, whether 2 to 5 or any other, shows the same message.
     */
    protected void showMessageOnUi(final int code, final String message) {
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (code) {
                            case 2:
                                ToastUtils.showToast(message);
                                break;
                            case 3:
                                ToastUtils.showToast(message);
                                break;
                            case 4:
                                ToastUtils.showToast(message);
                                break;
                            case 5:
                                ToastUtils.showToast(message);
                                break;
                            default:
                                ToastUtils.showToast(message);
                                break;
                        }
                    }

                });
            }
        }
    }

    /**
     * A null error is ignored. Otherwise the error's msg is toasted, unless silent is set and the
     * errno is one of the two listed codes.
     */
    protected void onError(String url, Result.ErrorMsg error) {
        if (error != null) {
            if (silent) {
                if (error.getErrno() == 1022038 || error.getErrno() == 1022111) {
                    return;
                }
                ToastUtils.showToast(error.getMsg());
            } else {
                ToastUtils.showToast(error.getMsg());
            }
        }
    }

    protected void onSuccess(String url, T dataBean) {

    }

    public void onFinish() {
    }
}
