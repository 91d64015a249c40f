/*
 * Turns a broadcast of picked image paths into an upload run. The receiver either hands the paths
 * to a PathsListener or, given a Qiniu token, wraps each path with the shared key and token and
 * posts the batch to handler, then asks handler to unregister the receiver. handler's 1004 message
 * runs uploadBatch, which creates a PhotoUploader, copies this controller's settings onto it and
 * starts it. Settings are read only when uploadBatch runs, so they must be in place before the
 * broadcast arrives.
 */
package cn.albevex.socialec.util.qiniu;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.bean.PhotoBean;
import cn.albevex.socialec.util.photo.bean.UploadInfoBean;

import java.util.ArrayList;
import java.util.List;

public class UploadController {
    /**
     * When set, it receives the paths instead of an upload starting, and no token is required.
     */
    public PathsListener uploader;
    private Context context;
    public Handler handler;
    private int type;
    public ProgressDialog progressDialog;
    public final int maxCount = 200;
    /**
     * Passed to the PhotoUploader constructor as its multi-domain flag, enabling the
     * FixedZone.zone1 fallback on retries.
     */
    private boolean pathType = false;
    private boolean showDialog = true;
    private boolean qiniuMode = false;
    private boolean keepOriginal = false;

    /**
     * When true the uploader uses key type 3, which overrides the type 2 that qiniuMode sets,
     * because setKeyType is called after setQiniuMode.
     */
    private boolean forumPath;
    private PhotoUploader.UploadListener uploadListener;
    private PhotoUploader.CancelListener cancelListener;
    private boolean legacyApi; // 兼容老版api

    public interface PathsListener {
        void onPathsReceived(List<String> paths);
    }

    /**
     * Every bean gets the same key from the intent; when that key is null or empty, the uploader
     * generates a key per image.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> paths = intent.getStringArrayListExtra("list");
            if (uploader != null) {
                uploader.onPathsReceived(paths);
            } else {
                String token = intent.getStringExtra("qiniu_token");
                // Returning here skips stopReceiving, so the receiver stays registered for a later
                // broadcast.
                if (TextUtils.isEmpty(token)) return;
                String key = intent.getStringExtra("qiniu_key");
                if (paths != null && paths.size() > 0) {
                    // A crop_upload value of "1" sends only the first path through uploadSingle.
                    if ("1".equals(intent.getStringExtra("crop_upload"))) { //单独上传这个参数区分

                        UploadInfoBean bean = new UploadInfoBean();
                        bean.key = key;
                        bean.token = token;
                        bean.path = paths.get(0);
                        uploadSingle(bean);  //只取第一张图片

                    } else {
                        //批量上传
                        ArrayList<UploadInfoBean> beans = new ArrayList<>();
                        for (int i = 0; i < paths.size(); i++) {
                            UploadInfoBean bean = new UploadInfoBean();
                            bean.key = key;
                            bean.token = token;
                            bean.path = paths.get(i);
                            beans.add(bean);
                        }
                        postBatch(beans);
                    }
                }

            }
            // Unregistering is posted as message 1002 rather than done inline.
            stopReceiving();
        }
    };

    public void setQiniuMode(boolean qiniu) {
        qiniuMode = qiniu;
    }


    public interface ResultListener {
        void onUploaded(PhotoBean bean);

        void onCancel();
    }

    private ResultListener resultListener;

    public UploadController(Context context, int type) {
        this.context = context;
        this.type = type;
        initHandler();
    }

    /**
     * 1002 unregisters receiver and 1004 starts a batch. Codes without their own case show a
     * network error toast. Context.unregisterReceiver throws for a receiver that is not
     * registered, so 1002 should be sent only once per registration.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1002: {
                        //注销广播
                        if (receiver != null) {
                            context.unregisterReceiver(receiver);
                        }
                    }
                    break;
                    case 1003: {
                        break;
                    }
                    case 1004: {
                        ArrayList<UploadInfoBean> beans = (ArrayList<UploadInfoBean>) msg.obj;
                        if (beans != null && beans.size() > 0) {
                            uploadBatch(beans);
                        }
                    }
                    break;
                    default: {
                        ToastUtils.showNetworkErrorToast(context);
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void stopReceiving() {
        if (handler != null) {
            handler.obtainMessage(1002).sendToTarget();
        }

    }

    public void uploadSingle(@NonNull UploadInfoBean bean) {
        if (null != handler && bean != null) {
            handler.obtainMessage(1003, bean).sendToTarget();
        }

    }

    public void setUploadListener(PhotoUploader.UploadListener listener) {
        uploadListener = listener;
    }

    public void setCancelListener(PhotoUploader.CancelListener listener) {
        cancelListener = listener;
    }

    /**
     * Defers uploadBatch to handler's thread.
     */
    public void postBatch(@NonNull ArrayList<UploadInfoBean> beans) {
        if (null != handler && beans != null) {
            handler.obtainMessage(1004, beans).sendToTarget();
        }
    }

    /**
     * showDialog and dismissListener are applied before start because begin reads them. The cancel
     * and upload listeners are set after start, once begin has already set up the queue and issued
     * the first upload. Without an uploadListener, a default listener maps onPhotoUploaded to
     * resultListener.onUploaded and onAllUploaded to resultListener.onCancel.
     */
    public void uploadBatch(@NonNull List<UploadInfoBean> beans) {

        if (beans == null || beans.size() == 0) return;
        PhotoUploader up = new PhotoUploader(context, pathType);
        // Forwarded only when false, since PhotoUploader already defaults to showing the dialog.
        if (!showDialog) {
            up.setShowDialog(showDialog);
        }
        if (dismissListener != null) {
            up.setDismissListener(dismissListener);
        }
        //同步给PhotoUploader
        up.setLegacyApi(legacyApi);
        up.setQiniuMode(qiniuMode);
        if (forumPath) {
            up.setKeyType(3);
        }
        up.setKeepOriginal(keepOriginal);
        up.start(beans);
        if (cancelListener != null) {
            up.setCancelListener(cancelListener);
        }
        if (uploadListener != null) {
            up.setUploadListener(uploadListener);
        } else {

            up.setUploadListener(new PhotoUploader.UploadListener() {
                @Override
                public void onAllUploaded() {
                    if (resultListener != null) {
                        resultListener.onCancel();
                    }
                }

                @Override
                public void onPhotoUploaded(PhotoBean data) {
                    if (resultListener != null) {
                        resultListener.onUploaded(data);
                    }

                }

                @Override
                public void onDismissed() {
                    if (uploadListener != null) {
                        uploadListener.onDismissed();
                    }
                }

            });
        }
    }

    private DialogInterface.OnDismissListener dismissListener;

}
