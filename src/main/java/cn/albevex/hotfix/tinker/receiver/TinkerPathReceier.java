/*
 * Handles any broadcast delivered to it by asking PatchManager for the current patch files. It
 * passes the absolute path of the first file to Tinker to install.
 */
package cn.albevex.hotfix.tinker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.albevex.hotfix.PatchManager;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.ArrayList;

public class TinkerPathReceier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TinkerPathReceier", "TinkerPathReceier onReceive");
        ArrayList<File> files = PatchManager.getInstance(context).getPatchFiles();
        // A null or empty list means there is nothing to install, and the broadcast is ignored.
        if(files != null && files.size() > 0){
            // only the first patch file is applied
            TinkerInstaller.onReceiveUpgradePatch(context, files.get(0).getAbsolutePath());
        }
    }
}
