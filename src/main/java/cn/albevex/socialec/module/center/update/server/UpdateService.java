/*
 * Downloads an APK in the background, shows its progress in a custom notification and opens the
 * system installer when it finishes. onHandleIntent runs on the IntentService worker thread and
 * calls setupDownload, which reads the extras, picks the target file, posts the first notification
 * and then runs runDownload. runDownload calls downloadFile, which streams the body to disk and
 * refreshes the notification as the percentage grows. Start, success and failure are then
 * signalled to messageHandler. The RemoteViews and notification are shared fields that both the
 * worker and the handler touch, and DownloadState.status follows the transfer from START to END.
 */
package cn.albevex.socialec.module.center.update.server;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.albevex.socialec.R;
import cn.albevex.socialec.config.AppDirectories;
import cn.albevex.socialec.module.center.update.contract.DownloadState;
import cn.albevex.socialec.module.center.update.contract.DownloadStatusEnum;
import cn.albevex.socialec.util.ScreenUtil;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    /**
     * Set by downloadFile when its transfer throws; runDownload resets it before each download and
     * checks it afterwards.
     */
    boolean downloadFailed = false; // 下载失败
    private String downloadDir = "app/download/"; // 下载目录
    private File apkDir = null;
    /**
     * Stays null when storage is unavailable; runDownload's exists() call then throws, and its
     * catch reports a failure.
     */
    private File apkFile = null;
    private String apkName;
    private String apkPath;
    private String apkVersion;
    private String apkIconPath;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    /**
     * The single RemoteViews behind the notification; every progress or state change edits it and
     * then re-posts the notification under id 0.
     */
    RemoteViews notificationViews;

    public UpdateService() {
        super("update_service");
    }

    /**
     * Opens a connection to a redirect target with the same user agent and timeout as
     * downloadFile. It returns null if the URL can't be parsed or opened, so the caller's next
     * call on it throws into that caller's failure path.
     */
    private HttpURLConnection openConnection2(String downloadURL) {
        HttpURLConnection con = null;
        URL url;
        try {
            url = new URL(downloadURL);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("User-Agent", "PacificHttpClient");
            con.setConnectTimeout(15 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            con = null;
        }
        return con;
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 开始下载
                    // Resets the bar and shows the speed line; nothing is posted here, so this
                    // change only appears with the next notify from downloadFile.
                    notificationViews.setProgressBar(R.id.pro_download, 100, 0, false);
                    notificationViews.setViewVisibility(R.id.pro_download, View.VISIBLE);
                    notificationViews.setViewVisibility(R.id.tv_speed, View.VISIBLE);
                    notificationViews.setTextViewText(R.id.tv_title, getResources().getString(R.string.downloading_apk));
                    break;
                case 1: // 完成下载啦
                    notificationViews.setProgressBar(R.id.pro_download, 100, 100, false);
                    notificationViews.setViewVisibility(R.id.pro_download, View.GONE);
                    notificationViews.setViewVisibility(R.id.tv_speed, View.INVISIBLE);
                    String strLabel_over = "下载完成,点击安装";
                    notificationViews.setTextViewText(R.id.tv_title, strLabel_over);

                    notificationManager.notify(0, notification); // 设置完成后发送下载进度更新
                    // Opens the downloaded file with the package-archive MIME type so that the
                    // system installer handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 24, a file URI can't be handed to another app, so the file is
                    // shared through FileProvider under this authority with read permission
                    // granted; older versions use the plain file URI.
                    if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(UpdateService.this.getApplication(), "cn.albevex.socialec.provider", apkFile);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    break;
                case 2: // 下载失败
                    // On failure the notification stays up, but its title is swapped and the bar
                    // is reset to zero.
                    notificationViews.setTextViewText(R.id.tv_title, getString(R.string.download_fail));
                    notificationViews.setViewVisibility(R.id.tv_speed, View.INVISIBLE);
                    notificationViews.setProgressBar(R.id.pro_download, 100, 0, false);
                    notificationManager.notify(0, notification); // 设置完成后发送下载进度更新
                    break;
            }

        }
    };

    /**
     * Sends the start message, then downloads to apkFile and sends one closing message itself:
     * success only when some bytes arrived and downloadFailed stayed false, failure otherwise.
     */
    private void runDownload() {
        Message message = messageHandler.obtainMessage();
        message.what = 0;
        messageHandler.sendMessage(message);

        try {
            if (!this.apkFile.exists()) {
                this.apkFile.createNewFile();
            }
            downloadFailed = false;
            // downloadFile catches transfer errors itself and still returns the bytes read so far,
            // so the flag, not the count alone, separates a partial download from a complete one.
            if (downloadFile(this.apkPath, apkFile) > 0 && !downloadFailed) {
                message = messageHandler.obtainMessage();
                message.what = 1;
            } else {
                message = messageHandler.obtainMessage();
                message.what = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 开始消息已发出，失败时需要新的消息
            message = messageHandler.obtainMessage();
            message.what = 2;
        } finally {
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Missing extras fall back to the app name or empty strings; an empty apkpath makes new URL
     * throw inside downloadFile, which ends in the failure message.
     */
    private void setupDownload(Intent intent) {
        apkName = intent.getStringExtra("apkname");
        if (apkName == null) {
            apkName = getResources().getString(R.string.app_name);
        }

        apkPath = intent.getStringExtra("apkpath");
        if (apkPath == null) {
            apkPath = "";
        }

        apkVersion = intent.getStringExtra("apkversion");
        if (apkVersion == null) {
            apkVersion = "";
        }

        apkIconPath = intent.getStringExtra("apkiconpath");
        if (apkIconPath == null) {
            apkIconPath = "";
        }

        if (ScreenUtil.isStorageAvailable()) {
            apkDir = AppDirectories.getInstance(this).getDownloadDir();
            // The file name joins name and version, so "Shop" and "2.1" give Shop2.1.apk. A new
            // version downloads to a new file, while the same version overwrites the earlier one.
            apkFile = new File(apkDir.getPath(), apkName + apkVersion + ".apk");
        }

        // 发送下载进度通知
        if (!TextUtils.isEmpty(apkIconPath)) {
        }
        // 创建RemoteViews, 注意请把RemoteViews对象设为全局变量
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_version_update);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notiBuilder;
        // From API 26 a notification needs a channel; this one has low importance, so progress
        // updates post without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            String description = getApplicationContext().getString(R.string.seo_name);
            String NOTIFICATION_CHANNEL_ID = "channel_mmgoods";
            CharSequence name = getApplicationContext().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
            notiBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notiBuilder.setContent(notificationViews);
        } else {
            notiBuilder = new NotificationCompat.Builder(getApplicationContext());
            notiBuilder.setContent(notificationViews);
        }
        if (Build.VERSION.SDK_INT > 22) {
            notiBuilder.setLargeIcon(
                    BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher));
            notiBuilder.setSmallIcon(R.drawable.smail_icon);
        } else {
            notiBuilder.setSmallIcon(R.drawable.smail_icon);
        }

        // build() is used from API 16 onward, and older versions fall back to getNotification.
        if (Build.VERSION.SDK_INT > 15) {
            notification = notiBuilder.build();
        } else {
            notification = notiBuilder.getNotification();
        }
        notification.tickerText = getString(R.string.downloading_app);
        notification.when = System.currentTimeMillis();
        // Tapping the notification fires a one-shot broadcast of an empty intent, and
        // FLAG_AUTO_CANCEL removes the notification on that tap.
        intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = contentIntent;
        // Posts under id 0, the same id every later update uses, so they all replace this one
        // notification; runDownload then blocks this worker thread until the transfer ends.
        notificationManager.notify(0, notification);
        runDownload();
    }

    /**
     * Streams downloadURL into tempFile, replacing its contents, and returns the number of bytes
     * written. If the transfer throws, it marks downloadFailed, sends a failure message and
     * returns the partial count.
     */
    public long downloadFile(String downloadURL, File tempFile) throws Exception {
        long downloadFileSize = 0;
        int totalBytes = 0;
        int totalMbBytes = 1024 * 1024;
        URL downloadURI;
        HttpURLConnection con = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            byte[] buffer = new byte[1024 * 100];
            String encodedurl = downloadURL;
            downloadURI = new URL(encodedurl);
            con = (HttpURLConnection) downloadURI.openConnection();
            con.setRequestProperty("User-Agent", "PacificHttpClient");
            con.setConnectTimeout(15 * 1000);
            totalBytes = con.getContentLength();
            // When the server reports no length, the size of the installed app's own APK is used
            // as the total for the percentage.
            if (totalBytes <= 0) {
                totalBytes = (int) new File(getApplicationInfo().sourceDir).length();
            }

            // Only a 302 response is followed here, and only once, by opening its Location; the
            // length is then read again from the new connection.
            if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                con = openConnection2(con.getHeaderField("Location"));
                totalBytes = con.getContentLength();
                if (totalBytes <= 0) {
                    totalBytes = (int) new File(getApplicationInfo().sourceDir).length();
                }
            }
            input = con.getInputStream();
            // append is false, so any earlier file under the same name is truncated.
            output = new FileOutputStream(tempFile, false);
            int count;
            int progress;
            int lastProgress = 0;
            long rate = 0;
            DownloadState.status = DownloadStatusEnum.START;
            long startTime = System.currentTimeMillis();
            long lastSize = 0;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                downloadFileSize += count;
                // Speed is sampled once at least a second has passed, as the bytes since the last
                // sample divided by 1024; for example, 512000 bytes gives 500 KB/s. Between
                // samples, the last rate is shown.
                if (System.currentTimeMillis() - startTime >= 1000) {
                    rate = (downloadFileSize - lastSize) / 1024;
                    startTime = System.currentTimeMillis();
                    lastSize = downloadFileSize;
                }
                // Percentage of the total, capped at 100 because the total may come from the
                // fallback size and be smaller than the body. For example, 5242880 of 20971520
                // bytes gives 25, shown as 5MB/20MB using whole-megabyte division.
                progress = Math.round((float) (100 * downloadFileSize) / totalBytes);
                if (progress > 100) {
                    progress = 100;
                }
                // The notification is only re-posted when the whole percentage rises, which limits
                // it to about one update per percent instead of one per 100 KB buffer read.
                if (progress > lastProgress) {
                    notificationViews.setProgressBar(R.id.pro_download, 100, lastProgress, false); //进度
                    notificationViews.setTextViewText(R.id.tv_progress, String.format("%sMB/%sMB", downloadFileSize / totalMbBytes, totalBytes / totalMbBytes));
                    notificationViews.setTextViewText(R.id.tv_speed, String.format("%sKB/s", rate));
                    notificationManager.notify(0, notification); // 设置完成后发送下载进度更新
                    DownloadState.status = DownloadStatusEnum.RUNNING;
                }
                lastProgress = progress;

            }

        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed = true;
            Message msg = messageHandler.obtainMessage();
            msg.what = 2;
            messageHandler.sendMessage(msg);
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            // Status returns to END once the connection and streams are closed, both after success
            // and after a caught error.
            DownloadState.status = DownloadStatusEnum.END;//下载结束状态
        }
        return downloadFileSize;
    }

    /**
     * IntentService handles intents one at a time on its worker thread, so an intent that arrives
     * during a download waits until setupDownload returns.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            setupDownload(intent);
        }
    }

}
