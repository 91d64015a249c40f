/*
 * Uploads a list of images to Qiniu storage one at a time, reporting results to listeners while a
 * progress dialog counts finished items. begin copies the beans into pendingQueue and calls
 * uploadNext, which scales the head file, picks a key and zone, and hands it to an UploadManager.
 * The SDK callback parses the response in one of three modes and posts the result to handler,
 * which notifies the listener and calls onItemFinished to drop the head and start the next.
 * Failures route through handler to onFailure, which keeps the unsent beans in failedList for a
 * resume button.
 */
package cn.albevex.socialec.util.qiniu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.albevex.httpext.log.type.LogType;
import cn.albevex.httpext.test.util.NetLogWriter;
import cn.albevex.socialec.util.CameraUtil;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.bean.PhotoBean;
import cn.albevex.socialec.util.photo.bean.UploadInfoBean;
import cn.albevex.socialec.view.UploadProgressDialog;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import util.CarrierUtil;
import util.ListUtils;

public class PhotoUploader {
    /**
     * When true and qiniuMode is false, a 200 response counts only if it has code 0 and msg
     * "success". Results in this mode reach onPhotoUploaded even though they carry no key.
     */
    private boolean legacyApi; // 兼容老版api

    /**
     * onPhotoUploaded fires for each accepted item and onAllUploaded when the queue empties.
     * onDismissed fires from the dialog's default dismiss listener, or directly from onFailure
     * when no dialog is showing.
     */
    public interface UploadListener {
        /**
         * 一个文件上传成功
         * @param data    七牛、老的接口上传单个成功返回的结果
         */
        void onPhotoUploaded(PhotoBean data);

        /**
         * 所有上传完成
         *
         */
        void onAllUploaded();

        /**
         * 上传弹窗关闭或上传失败
         *
         */
        void onDismissed();
    }

    /**
     * Called from the dialog's cancel button after the queues are cleared and before the dialog is
     * dismissed; the back key does not call it.
     */
    public interface CancelListener {
        void onCancel();
    }

    private Context context;
    /**
     * Items not yet finished. The head is the item in flight and is removed only by
     * onItemFinished, so a retry or a resume re-reads the same head.
     */
    private Vector<UploadInfoBean> pendingQueue;
    /**
     * The list last passed to start or startFrom, held by reference; finish clears it, which
     * empties the caller's own list.
     */
    private List<UploadInfoBean> beans;
    private UploadProgressDialog dialog;
    private UploadListener uploadListener;
    private CancelListener cancelListener;
    /**
     * Failed responses since the last begin. A value of 0 selects AutoZone in buildConfig, and 1
     * allows the single retry.
     */
    private int failCount;
    /**
     * Filled by onFailure with the unsent items and fed back to startFrom by the resume button.
     */
    private List<UploadInfoBean> failedList;

    /**
     * 1-based number of the next item to finish. onItemFinished shows it as progress before
     * incrementing it, and cancelling resets it to 1.
     */
    int currentIndex = 1;
    /**
     * Read by uploadNext and by the SDK through the cancellation signal. Set by the back key or
     * the cancel button, and cleared by begin and finish.
     */
    boolean cancelled = false;
    /**
     * On a retry whose bean has no complete zone, true selects FixedZone.zone1; false leaves the
     * builder's default zone.
     */
    private boolean useFixedZone;
    /**
     * Key layout passed to UploadPathBuilder.buildPathByType. It is 1 by default, becomes 2 after
     * setQiniuMode(true), or takes whatever setKeyType sets; only 1, 2 and 3 yield a non-empty
     * key.
     */
    private int pathType = 1;
    private boolean qiniuMode = false;
    private boolean keepOriginal = false;
    /**
     * When false, begin neither shows the dialog nor installs the cancel button and dismiss
     * listener.
     */
    private boolean showDialog = true;
    /**
     * If set before begin, this replaces the dialog's default dismiss listener, so dismissal no
     * longer calls onDismissed.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Bumped for each key generated from an empty bean.key, including on retries, so keys within
     * one uploader differ by index.
     */
    private int keySequence = 0;

    /**
     * Call this after setQiniuMode, which would otherwise overwrite the value with 2.
     */
    public void setKeyType(int type) {
        pathType = type;
    }


    /**
     * The dialog is built here, and the handler field is initialised on the constructing thread's
     * Looper, so that thread must have one.
     */
    public PhotoUploader(Context context) {
        this.context = context;
        pendingQueue = new Vector<>();
        failedList = new ArrayList<>();
        failCount = 0;
        initDialog();
    }

    /**
     * isMultiDomain enables the FixedZone.zone1 fallback in buildConfig for retries whose bean
     * carries no complete zone.
     */
    public PhotoUploader(Context context, boolean isMultiDomain) {
        this(context);
        useFixedZone = isMultiDomain;
        failCount = 0;
    }


    /**
     * Chooses the zone for one attempt. The first attempt of a run (failCount 0) uses AutoZone
     * with dns(null). Later attempts use the bean's zone when host, backup_host, ip1 and ip2 are
     * all present, building a FixedZone with the schemes stripped from both host names; if that
     * throws, it falls back to AutoZone. Without a full bean zone, useFixedZone picks
     * FixedZone.zone1; otherwise the builder keeps its default.
     */
    private Configuration.Builder buildConfig(UploadInfoBean bean) {
        Configuration.Builder builder = new Configuration.Builder();
        if (failCount == 0) {
            builder = new Configuration.Builder().dns(null);
            builder.zone(AutoZone.autoZone);
        } else {
            if (bean.zone != null && bean.zone.host != null && bean.zone.backup_host != null && bean.zone.ip1 != null && bean.zone.ip2 != null) {
                try {
                    String[] ipList = new String[4];
                    ipList[0] = stripScheme(bean.zone.host);
                    ipList[1] = stripScheme(bean.zone.backup_host);
                    ipList[2] = bean.zone.ip1;
                    ipList[3] = bean.zone.ip2;
                    FixedZone zone = new FixedZone(ipList);
                    builder.zone(zone);
                } catch (Exception e) {
                    builder = new Configuration.Builder().dns(null);
                    builder.zone(AutoZone.autoZone);
                }
            } else if (useFixedZone) {
                builder.zone(FixedZone.zone1);
            }
        }
        return builder;
    }


    /**
     * Drops everything up to and including the first "//". For "ab//cd", indexOf gives 2, the
     * start moves to 4, and "cd" is returned. A string without "//" comes back unchanged.
     */
    private String stripScheme(String host) {
        int index = host.indexOf("//");
        if (index != -1) {
            index += 2;
            host = host.substring(index, host.length());
        }
        return host;
    }


    /**
     * Returns data.aid only when status is 1. A null response, any other status, or a missing or
     * mistyped field (JSONException, printed and swallowed) all give null, which the qiniuMode
     * branch treats as failure.
     */
    private String parseAid(JSONObject response) {
        String aid = null;
        if (response != null) {
            try {
                int status = response.getInt("status");
                if (1 == status) {
                    JSONObject data = response.getJSONObject("data");
                    aid = data.getString("aid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return aid;
    }

    private void initDialog() {
        dialog = new UploadProgressDialog(context);
        dialog.setTitle("上传图片");
        dialog.setMessage("");
        //点击返回键取消上传
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back cancels the run. cancelled stops uploadNext and is seen by the SDK's
                // cancellation signal, and because pendingQueue is cleared, any later
                // onItemFinished removes nothing and goes straight to finish.
                if (i == KeyEvent.KEYCODE_BACK) { //监听点击的是否是返回键
                    //取消上传
                    cancelled = true;
                    currentIndex = 1;
                    pendingQueue.clear();
                    failedList.clear();
                    dialog.setProgress(currentIndex);
                }
                // Returning false leaves the key to the dialog's own handling, which for back
                // normally dismisses it.
                return false; //返回true才能拦截
            }
        });
        // begin replaces this listener when dismissListener is set.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (uploadListener != null) {
                    uploadListener.onDismissed();
                }
            }
        });
    }

    /**
     * Advances past the head item whether it succeeded or was skipped. With 3 beans and a maximum
     * of 3, the progress shown goes 1, 2, 3 while currentIndex runs from 1 to 4; once the queue is
     * empty, finish resets the progress. If a cancel already cleared the queue, nothing is removed
     * and finish runs at once.
     */
    private synchronized void onItemFinished() {
        if (pendingQueue.size() > 0) {
            synchronized (pendingQueue) {
                pendingQueue.remove(0);
                dialog.setProgress(currentIndex);
                currentIndex++;
            }

        }
        if (pendingQueue.size() > 0) {
            uploadNext();
        } else {
            finish();
        }
    }

    /**
     * Starts the upload of the head of pendingQueue without removing it; removal waits for a
     * result through onItemFinished, so a retry picks up the same bean.
     */
    private synchronized void uploadNext() {
        if (cancelled) {
            return;
        }
        // With no network the whole run fails through handler, rather than the item being skipped.
        if (!CarrierUtil.isNetworkAvailable(context)) {
            notifyFailure();
            return;
        }

        if (pendingQueue == null || pendingQueue.isEmpty()) {
            return;
        }
        UploadInfoBean bean = pendingQueue.firstElement();
        final File file = new File(bean.path);
        final String path = file.getPath();
        // A missing file is skipped: it counts toward progress and moves on to the next item
        // without any listener callback.
        if (!file.exists()) {
            onItemFinished();
            return;
        }

        final File photoFile = CameraUtil.getScaledImage(path); //获取缩放后的图片
        final String key;
        // keySequence is bumped before the null check below, so a skipped image still uses up a
        // number, and a retry of the same bean gets a new key.
        if (TextUtils.isEmpty(bean.key)) {
            keySequence++;
            key = UploadPathBuilder.buildPathByType(context, keySequence, pathType);
        } else {
            key = bean.key;
        }
        final String token = bean.token;
        // If scaling yields no file, the item is skipped like a missing one.
        if (photoFile == null) {
            onItemFinished();
            return;
        }
        Configuration.Builder builder = buildConfig(bean);
        Configuration cfg = builder.build();
        // A new manager is built for each item because the configuration, and so the zone, depends
        // on failCount.
        final UploadManager uploadManager = new UploadManager(cfg);
        final String finalKey = isKeepOriginal() ? null : key; //null七牛会默认一个不同名的文件名字
        uploadManager.put(photoFile,
                finalKey,
                token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {

                        // A missing info object or any status other than 200 counts as a failed
                        // attempt.
                        if (info == null || info.statusCode != 200) {
                            if (info != null) {
                                NetLogWriter.logError(LogType.UPLOAD, info.toString());
                            }
                            failCount++;
                            // failCount is reset when a run begins and is never reset between
                            // files. Only the very first failure in a run is retried, and every
                            // failure after it ends the run. The retry also uses the fixed-zone
                            // configuration because failCount is no longer 0.
                            if (failCount != 1) { //第一次失败时重试一次，再失败则回调失败
                                notifyFailure();
                            } else {
                                uploadNext();
                            }
                        } else {
                            try {
                                // qiniuMode: success needs a non-empty aid from parseAid. The aid
                                // becomes the PhotoBean key, which is also what lets handler pass
                                // the bean to onPhotoUploaded.
                                if (qiniuMode) {
                                    String aid = parseAid(response);
                                    if (!TextUtils.isEmpty(aid)) {
                                        PhotoBean data = new PhotoBean();
                                        data.setLocalPath(photoFile.getPath());
                                        data.setName(key);
                                        data.setKey(aid);
                                        data.setQiniuKey(finalKey);
                                        data.setQiniuToken(token);
                                        data.setRealPath(bean.path);
                                        //额外信息填充，方便后面使用
                                        if (bean.extraInfo != null) {
                                            PhotoBean.ImageExtraInfoBean imageExtraInfoBean = new PhotoBean.ImageExtraInfoBean();
                                            imageExtraInfoBean.setSize(bean.getSize()); //原图的大小
                                            imageExtraInfoBean.setFormat(bean.extraInfo.getExt());
                                            imageExtraInfoBean.setHeight(bean.extraInfo.getHeight() + "");
                                            imageExtraInfoBean.setWidth(bean.extraInfo.getWidth() + "");
                                            imageExtraInfoBean.setName(data.getKey());
                                            data.setImageExtraInfoBean(imageExtraInfoBean);
                                        }

                                        Message msg = new Message();
                                        msg.what = 8888;
                                        msg.obj = data;
                                        // Results are posted so that the listener and
                                        // onItemFinished run on handler's Looper thread.
                                        handler.sendMessage(msg);
                                    } else { //上传成功，但没有取到aid
                                        if (response != null) {
                                            NetLogWriter.logError(LogType.UPLOAD, response.toString());
                                        }
                                        notifyFailure();
                                    }
                                } else if (legacyApi) {
                                    // Legacy API: code must be 0 and msg exactly "success". The
                                    // PhotoBean gets no key, and handler accepts it only because
                                    // legacyApi is true. A missing code or msg makes getInt or
                                    // getString throw into the catch below, which fails the run.
                                    if (response != null && response.getInt("code") == 0 && ("success").equals(response.getString("msg"))) {
                                        PhotoBean data = new PhotoBean();
                                        data.setLocalPath(photoFile.getPath());
                                        data.setName(key);
                                        data.setQiniuKey(finalKey);
                                        data.setQiniuToken(token);
                                        data.setRealPath(bean.path);
                                        // getJSONObject throws when data is absent, so that case
                                        // also fails through the catch.
                                        JSONObject object = response.getJSONObject("data");
                                        if (object != null) {
                                            String credits = object.optString("credits");
                                            String creditmsg = object.optString("creditmsg");
                                            String big = object.optString("big");
                                            String middle = object.optString("middle");
                                            String small = object.optString("small");
                                            data.big = big;
                                            data.middle = middle;
                                            data.small = small;
                                            data.creditmsg = creditmsg;
                                            data.credits = credits;
                                        }

                                        Message msg2 = new Message();
                                        msg2.what = 8888;
                                        msg2.obj = data;
                                        handler.sendMessage(msg2);

                                    } else {
                                        if (response != null) {
                                            NetLogWriter.logError(LogType.UPLOAD, response.toString());
                                        }
                                        notifyFailure();
                                    }
                                } else {

                                    // Default mode: if a success field is present it must equal 1,
                                    // and a response without it is accepted. The key field is
                                    // required, and getString throws into the catch when it is
                                    // missing.
                                    if (response != null) {
                                        if ((response.has("success") && response.getInt("success") != 1)) {// 值为1才当做成功处理
                                            NetLogWriter.logError(LogType.UPLOAD, response.toString());
                                            notifyFailure();
                                        } else {
                                            PhotoBean data = new PhotoBean();
                                            data.setLocalPath(photoFile.getPath());
                                            data.setName(key);
                                            data.setKey(response.getString("key"));
                                            data.setQiniuKey(finalKey); //用户自定义的key
                                            data.setQiniuToken(token);
                                            data.setRealPath(bean.path);
                                            //额外信息填充，方便后面使用
                                            if (bean != null && bean.extraInfo != null) {
                                                PhotoBean.ImageExtraInfoBean imageExtraInfoBean = new PhotoBean.ImageExtraInfoBean();
                                                imageExtraInfoBean.setSize(bean.getSize()); //原图的大小
                                                imageExtraInfoBean.setFormat(bean.extraInfo.getExt());
                                                imageExtraInfoBean.setHeight(bean.extraInfo.getHeight() + "");
                                                imageExtraInfoBean.setWidth(bean.extraInfo.getWidth() + "");
                                                imageExtraInfoBean.setName(data.getKey());
                                                data.setImageExtraInfoBean(imageExtraInfoBean);
                                            }
                                            Message msg = new Message();
                                            msg.what = 8888;
                                            msg.obj = data;
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        NetLogWriter.logError(LogType.UPLOAD, "七牛回调JSONObject为空");
                                        notifyFailure();
                                    }
                                }

                            } catch (JSONException e) {
                                NetLogWriter.logError(LogType.UPLOAD, e.toString());
                                notifyFailure();
                            }
                        }
                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return cancelled;
                    }
                }));
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }


    /**
     * Starts a fresh run: begin(0) resets the progress count and sets the dialog maximum to the
     * list size.
     */
    public void start(List<UploadInfoBean> beans) {
        this.beans = beans;
        begin(0);
    }

    /**
     * Resumes with a new list. Any start other than 0 keeps currentIndex and the dialog maximum,
     * so progress carries on from the earlier run.
     */
    public void startFrom(List<UploadInfoBean> beans, int start) {
        this.beans = beans;
        begin(start);
    }

    public void setKeepOriginal(boolean val) {
        keepOriginal = val;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    /**
     * Does nothing when uploadListener is null. Otherwise it notifies, clears failedList and the
     * beans list held by reference, resets the counters and dismisses the dialog, which also fires
     * the dialog's dismiss listener.
     */
    public void finish() {
        if (uploadListener != null) {
            uploadListener.onAllUploaded();
            failedList.clear();
            beans.clear();
            currentIndex = 1;
            cancelled = false;
            if (dialog != null) {
                dialog.setProgress(0);
                dialog.dismiss();
            }
        }


    }

    /**
     * start（）创建初始化，所有上传方式执行begin()上传
     */
    public void begin(int start) {
        // Beans are copied into pendingQueue before failedList is cleared, which matters when the
        // resume button passes failedList itself; after the clear, beans refers to that now-empty
        // list.
        if (ListUtils.isNotEmpty(beans)) {
            pendingQueue.clear();
            for (int i = 0; i < beans.size(); i++) {
                UploadInfoBean bean = beans.get(i);
                pendingQueue.add(bean);
            }
            failedList.clear();
            // Each run starts on AutoZone and with a fresh single-retry allowance.
            failCount = 0;
            if (start == 0) {
                currentIndex = 1;
                dialog.setMax(pendingQueue.size());
            }
            if (showDialog) {
                dialog.show();
                dialog.getActionButton().setText("取消上传");
                dialog.getActionButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same reset as the back key, plus the cancelListener call and an explicit
                        // dismiss, which then fires whichever dismiss listener the dialog holds.
                        cancelled = true;
                        currentIndex = 1;
                        pendingQueue.clear();
                        failedList.clear();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                        if (dialog != null) {
                            dialog.setProgress(currentIndex);
                            dialog.dismiss();
                        }
                    }
                });
                if (dismissListener != null) {
                    dialog.setOnDismissListener(dismissListener);
                }
            }
            // Cleared just before uploading, so a run started after a cancel is not stopped at
            // once.
            cancelled = false;
            uploadNext();
        }
    }

    /**
     * Uses the no-argument constructor, so messages run on the Looper of the thread that built
     * this uploader. Code 8888 carries a PhotoBean; 7777 and every other code are handled as
     * failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8888:
                    PhotoBean bean = (PhotoBean) msg.obj;
                    try {
                        //当成功，且存在七牛key时，才成功。或者老接口
                        if (TextUtils.isEmpty(bean.getKey()) && !legacyApi) {
                            // 没有key且不是老接口时，不回调单个结果
                        } else {
                            if (uploadListener != null) {
                                pendingQueue.firstElement();
                                uploadListener.onPhotoUploaded(bean);
                            }
                        }
                        // Runs even when the listener call is skipped, so a result without a key
                        // still advances the queue.
                        onItemFinished();
                    } catch (Exception e) {

                        // An exception from the listener or from advancing the queue fails the run
                        // and saves the remaining items.
                        onFailure();
                        e.printStackTrace();
                    }
                    break;
                case 7777:
                    onFailure();
                    break;
                default:
                    onFailure();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Call this before start, because begin reads the flag.
     */
    public void setShowDialog(boolean falg) {
        showDialog = falg;
    }

    /**
     * Posts a message instead of calling onFailure directly, so the failure runs on handler's
     * thread, after any messages already queued.
     */
    public void notifyFailure() {
        Message msg = new Message();
        msg.what = 7777; //失败
        handler.sendMessage(msg);

    }

    /**
     * Enabling it forces key type 2; disabling it leaves the key type unchanged.
     */
    public void setQiniuMode(boolean flag) {
        this.qiniuMode = flag;
        if (qiniuMode) {
            pathType = 2;
        }
    }

    /**
     * Appends every unsent item, including the one in flight, to failedList. If the dialog is
     * showing, it is dismissed with a toast, which fires its dismiss listener. Otherwise, given a
     * listener, the action button becomes a resume button calling startFrom(failedList,
     * currentIndex), and onDismissed is called directly.
     */
    public void onFailure() {
        for (int i = 0; i < pendingQueue.size(); i++) {
            failedList.add(pendingQueue.get(i));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            ToastUtils.showToast("上传失败");
        } else {
            if (uploadListener != null) {
                if (showDialog) {
                    dialog.setMessage("点击返回键取消上传");
                    dialog.getActionButton().setText("继续上传");
                    dialog.getActionButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startFrom(failedList, currentIndex);
                        }
                    });
                }
                uploadListener.onDismissed();
            }
        }


    }

    /**
     * In the completion callback it applies only when qiniuMode is false, since that branch is
     * checked first.
     */
    public void setLegacyApi(boolean flag) {
        legacyApi = flag;
    }


}
