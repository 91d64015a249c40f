/*
 * Lets page script start and stop a microphone recording. openRecorderPlatform parses the JSON
 * request, start sets up a MediaRecorder writing AAC into a new cache file, stop ends and releases
 * it, and callback posts a call to the script's receiveJS function on the web view. The recorder
 * and recordFile fields carry one recording from the start request to the stop request. add must
 * have been given the web view before any result can reach the page.
 */
package cn.albevex.jssdk.util;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

/**
 * js录音: status "1" 开始录音, 其他值结束录音并把录音(base64)回调给receiveJS
 */
public class RecorderUtil {
    private Activity mActivity;
    private RxPermissions rxPermissions;
    private View mWebView;
    private MediaRecorder recorder;
    private File recordFile;

    public RecorderUtil(Activity activity, RxPermissions rxPermissions) {
        this.mActivity = activity;
        this.rxPermissions = rxPermissions;
    }

    public void add(View webView) {
        this.mWebView = webView;
    }

    public void openRecorderPlatform(String params) {
        try {
            JSONObject json = new JSONObject(params);
            final String status = json.optString("status");
            final String receiveJS = json.optString("receiveJS");
            if ("1".equals(status)) {
                // Recording needs RECORD_AUDIO first. Because && short-circuits, start only runs
                // when granted is true, and the code is 0 on success or 1 when permission is
                // refused or start fails, always with empty audio.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        callback(receiveJS, status, granted && start() ? 0 : 1, "");
                    }
                });
            } else if (recorder != null) {
                // A stop request with no active recorder sends no callback. The file is encoded
                // only after stop has closed it, so the base64 holds the whole recording.
                stop();
                callback(receiveJS, status, 0, FileUtils.encodeBase64File(recordFile.getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean start() {
        try {
            // A second start request ends the running recording first, so at most one
            // MediaRecorder is held at a time.
            if (recorder != null) {
                stop();
            }
            recordFile = new File(mActivity.getCacheDir(), "record_" + System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs source, then format, then encoder and output file, then prepare,
            // before start; another order throws and lands in the catch below.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // With recorder cleared, a later stop request finds no recorder and sends nothing.
            recorder = null;
            return false;
        }
    }

    private void stop() {
        try {
            // stop can throw, for instance when nothing has been recorded yet; release still runs
            // after the catch.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    private void callback(final String receiveJS, String status, int code, String audio) {
        // With no callback name or no web view there is nowhere to deliver the result.
        if (StringUtil.isNull(receiveJS) || mWebView == null) {
            return;
        }
        // For receiveJS "onRec", code 0, status "2" and audio "xyz" this builds
        // onRec({"code":0,"data":{"status":"2","audio":"xyz"}}).
        final String js = receiveJS + "({\"code\":" + code + ",\"data\":{\"status\":\"" + status + "\",\"audio\":\"" + (audio == null ? "" : audio) + "\"}})";
        // Posting runs the script load on the view's thread, whichever thread called callback.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                WebUtil.load(mWebView, js);
            }
        });
    }
}
