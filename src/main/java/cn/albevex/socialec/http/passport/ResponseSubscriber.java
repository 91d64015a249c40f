/*
 * Receives passport HTTP results as an RxJava observer and forwards them to a PassportCallback.
 * onNext and onError each call the listener's onFinish first. They then either report an error (a
 * toast plus showMessageOnUi) or pass a successful BaseResponse to handleResponse. For a
 * DecryptCallback, handleResponse takes the PassportReqBean and decrypts it when needed. parseJson
 * then uses ResponseParser to turn the JSON into onSuccess or onError calls.
 */
package cn.albevex.socialec.http.passport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.ResponseParser;
import cn.albevex.socialec.util.ToastUtils;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import network.response.BaseResponse;
import network.rxokhttp.call.HttpException;

import org.json.JSONObject;

public class ResponseSubscriber<T> extends io.reactivex.observers.DisposableObserver<T> {
    private boolean silent;
    private Context context;
    private String tag;
    PassportCallback listener;
    private boolean closed;

    public ResponseSubscriber(Context context, String tag, PassportCallback listener) {
        this.context = context;
        this.tag = tag;
        this.listener = listener;
        closed = false;
    }

    /**
     * Base64-decodes response_data. Type "1" is then decrypted with JCC.decryptByRsa, type "2"
     * with JCC.decryptByAes using the callback's key, which must be non-empty, and any other type
     * is an error. The listener parameter and the field are the same object, cast here to reach
     * the key and data class.
     */
    private void decryptAndParse(PassportReqBean reqBean, DecryptCallback listener) {
        Result result = new Result();

        try {
            byte[] encryptedData = Base64.decode(reqBean.getResponse_data(), Base64.DEFAULT);
            if (encryptedData == null) {
                this.listener.onError(tag, new Result.ErrorMsg(0, "encrypt data is empty,Response_type:" + reqBean.getResponse_type()));
                return;
            }

            byte[] decryptedData = null;
            if ("1".equals(reqBean.getResponse_type())) {
                decryptedData = JCC.decryptByRsa("passport_public_key", 1, encryptedData);
            } else if ("2".equals(reqBean.getResponse_type())) {

                if (TextUtils.isEmpty(listener.getAesKey())) {
                    this.listener.onError(tag, new Result.ErrorMsg("aes key is empty"));
                    return;
                }

                decryptedData = JCC.decryptByAes(listener.getAesKey().toCharArray(), encryptedData);
            } else {
                this.listener.onError(tag, new Result.ErrorMsg("Unknown response_type"));
                return;
            }

            if (decryptedData == null) {
                result.setCode(0);
                this.listener.onError(tag, new Result.ErrorMsg(0, "decrypt data is empty,Response_type:" + reqBean.getResponse_type()));
            } else {
                // The bytes become text in the platform default charset, which is UTF-8 on
                // Android.
                parseJson(new String(decryptedData), result, listener);
            }
        } catch (Exception e) {
            // Bad Base64 or a failure thrown during decryption lands here and goes to
            // showMessageOnUi with 1, not to onError.
            this.listener.showMessageOnUi(1, "Unknown pt json status:" + e.toString());
        }
    }

    private void parseJson(String jsonStr, Result result, DecryptCallback listener) {
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            // -9999999 is the fallback that optInt returns when "code" is missing or not numeric.
            // Example: {"msg":"x"} is treated as an unknown body, {"code":0} as success, and
            // {"code":3} as an error built by parseErrorMsg.
            int code = jObject.optInt("code", -9999999);
            if (code == -9999999) {
                ResponseParser.setUnknownBody(result, jsonStr);
                this.listener.showMessageOnUi(1, "Unknown pt json status:" + result.getUnknownBody());
            } else if (code == 0) {
                //0成功回调
                result.setCode(1);
                // Server code 0 becomes Result code 1. A DecryptCallback made without a data class
                // gets an error instead of data.
                if (listener.getDataClass() == null) {
                    this.listener.onError(tag, new Result.ErrorMsg(0, "MmResponseListener is not defined"));
                } else {
                    ResponseParser.parseDataList(jObject, result, listener.getDataClass());
                    if (result.isList()) {
                        // An empty array is delivered as null rather than an empty list, so
                        // onSuccess receives null, a non-empty list or one bean.
                        if (result.getDataList().size() == 0) {
                            this.listener.onSuccess(tag, null);
                        } else {
                            this.listener.onSuccess(tag, result.getDataList());
                        }
                    } else {
                        this.listener.onSuccess(tag, result.getData());
                    }
                }

            } else {
                // 失败回调.
                result.setCode(0);
                ResponseParser.parseErrorMsg(jObject, result);
                this.listener.onError(tag, result.getErrorMsg());
            }
        } catch (Exception e) {
            // Text that is not JSON and Gson failures from ResponseParser both end up here.
            this.listener.showMessageOnUi(1, "Unknown pt json status:" + e.toString());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * errCode reaches only showErrorToast, which does not use it; the listener gets 0 and the
     * message.
     */
    public void reportError(final int errCode, final String errMsg) {
        showErrorToast(errCode, errMsg);
        if (listener != null) {
            listener.showMessageOnUi(0, errMsg);
        }
    }

    public void handleResponse(T o) {
        // Only DecryptCallback listeners get a result. For any other listener, a successful
        // response produces no callback beyond onFinish.
        if (listener instanceof DecryptCallback) {
            BaseResponse response = (BaseResponse) o;
            if (response == null) {
                this.listener.onError(tag, new Result.ErrorMsg("data is empty"));
                return;
            }
            PassportReqBean reqBean = (PassportReqBean) response.data;
            if (reqBean == null) {
                this.listener.onError(tag, new Result.ErrorMsg("data is empty"));
                return;
            }
            DecryptCallback listener = ((DecryptCallback) this.listener);
            // onDataReceived sees response_data as received, before any decryption.
            listener.onDataReceived(reqBean.getResponse_data());
            // Type "0" is plain JSON and skips decryption.
            if ("0".equals(reqBean.getResponse_type())) {
                parseJson(reqBean.getResponse_data(), new Result(), listener);
            } else {
                decryptAndParse(reqBean, listener);
            }
        }
    }

    protected void showErrorToast(int errCode, String errMsg) {
        if (!silent) {
            ToastUtils.showToast(errMsg);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // onFinish comes before the error is reported, so listeners see finish and then the
        // message. Without a listener, onComplete runs instead, and it is empty.
        if (listener != null) {
            listener.onFinish();
        } else {
            onComplete();
        }
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpError = (HttpException) e;
            try {
                // A null response or error body throws here, and the catch reports the generic
                // message instead.
                String errorBody = httpError.response().errorBody().string();
                reportError(-1, errorBody);
            } catch (Exception e1) {
                reportError(-1, "服务器开小差了~");
                e1.printStackTrace();
            }

        } else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException) {  //   连接错误
            // UnknownHostException, ConnectException and SocketTimeoutException are IOException
            // subclasses. They must be tested before the IOException branch, or they would get its
            // message.
            reportError(-1, "网络不给力，请检测网络设置");
        } else if (e instanceof IOException) { //  无法连接到服务器
            reportError(-1, "请求失败");
        } else if (e instanceof JsonSyntaxException) {
            reportError(-1, "数据错误，请稍后重试");
            e.printStackTrace();
        } else {
            reportError(-1, "服务器开小差了~");
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        // As in onError, onFinish runs before the result is handled.
        if (listener != null) {
            listener.onFinish();
        } else {
            onComplete();
        }
        int code;
        int status;
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            status = response.status;
            code = response.code;
            // Success needs both status 1 and code 0. Otherwise a present errmsg is reported with
            // status as the code, or else msg with code. For example, status 1 with code 5 and no
            // errmsg gives reportError(5, msg).
            if (status == 1 && code == 0) {
                handleResponse(t);
            } else {
                if (response.errmsg != null) {
                    reportError(status, response.errmsg.msg);
                } else {
                    reportError(code, response.msg);
                }
            }
        } else {
            // Values that are not a BaseResponse skip the status check and go straight to
            // handleResponse.
            handleResponse(t);
        }
    }
}
