/*
 * Downloads a list of image URLs one after another while a loading dialog is shown. start resets
 * the index and sends message 1 to show the dialog. Each successful download triggers the next one
 * from its own callback, and the last success sends message 3. Any failure sends message 4. The
 * Handler dismisses the dialog for messages 3 and 4 and calls onFinished or onError on the
 * listener, if one is set.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.albevex.socialec.view.LoadingDialog;

import java.util.List;

import util.ListUtils;

/**
 * 依次下载一组图片，期间显示加载框
 */
public class SequentialLoader {
    private int index = 0;
    private List<String> urls;
    Listener listener;
    public interface Listener {
        void onFinished();
        void onError();
    }
    /**
     * A null dialog makes the loader build its own from ctx.
     */
    public SequentialLoader(LoadingDialog dialog, Context ctx) {
        if(dialog == null)
            loadingView = new LoadingDialog(ctx);
        else
            loadingView = dialog;
    }

    LoadingDialog loadingView;

    /**
     * A Handler built with no arguments is tied to the looper of the thread that constructs the
     * loader, so dialog and listener calls run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2, sent after each intermediate success, reaches the default branch and has
            // no effect.
            switch (msg.what) {
                case 1:
                    LoadingDialog.showDialog(loadingView);
                    break;
                case 3:
                    LoadingDialog.dismissDialog(loadingView);
                    if(listener != null)
                       listener.onFinished();
                    break;
                case 4:
                    LoadingDialog.dismissDialog(loadingView);
                    if(listener != null)
                        listener.onError();
                    break;
                default:
                    break;
            }
        }
    };



    private void sendMessage(int code){
        Message msg = new Message();
        msg.what = code;
        handler.sendMessage(msg);
    }

    public void loadNext(){
        // An index past the end counts as an error and sends 4.
        if(urls.size() > index){
            ImageUtils.downloadFile(urls.get(index), new ImageUtils.DownloadCallback() {
                @Override
                public void onDownloadFinished(boolean success, String tips) {
                    if(success){
                        if(index == urls.size() -1)
                            sendMessage(3);
                        else {
                            sendMessage(2);
                            // The index advances only after a success, so a failure stops the
                            // sequence at the failing URL.
                            index ++;
                            loadNext();
                        }
                    }
                    else {
                        sendMessage(4);
                    }
                }
            });
        }
        else {
            sendMessage(4);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(List<String> urls){
        index = 0;
        this.urls = urls;
        // A null or empty list does nothing: no dialog and no listener callback.
        if(ListUtils.isNotEmpty(urls)) {
            sendMessage(1);
            loadNext();
        }
    }

}
