/*
 * Background service that installs hot-fix patches. startUpdate packs an update descriptor and a
 * channel into an Intent. onHandleIntent picks the module list for that channel, may clear
 * installed Tinker patches, then downloads the "main" and "baselib" modules in list order.
 * downloadDex resumes a partial file when it can, renames it to the module's .zip, and runs
 * DexFileUtil.checkMd5 and DexVerifier.verifyIdentity on it. If PatchManager returns a patch list,
 * it records the hash and version in DexConfigStore and broadcasts to TinkerPathReceier. The
 * stored hashes decide whether a module is fetched again.
 */
package cn.albevex.hotfix;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.hotfix.util.DexConfigStore;
import cn.albevex.hotfix.util.DexFileUtil;
import cn.albevex.hotfix.util.DexLog;
import cn.albevex.hotfix.util.DexVerifier;
import cn.albevex.hotfix.bean.DexBean;
import cn.albevex.hotfix.bean.NewDexBean;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.hotfix.tinker.receiver.TinkerPathReceier;

import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateDexService extends IntentService {

    public UpdateDexService() {
        super("UpdateDexService");
    }

    // 获取下载信息,然后根据这个信息,下载相应的文件
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Only intents built by startUpdate carry the BEAN and CHANNEL extras read here.
        NewUpdateDexBean newUpdateDexBean = extras.getParcelable("BEAN");

        // A cleanPath of 1 removes installed Tinker patches first, even if nothing is downloaded
        // afterwards.
        if (1 == newUpdateDexBean.cleanPath) {
            Tinker.with(this).cleanPatch();
        }
        int silence = newUpdateDexBean.silence;
        // The silence value is stored whether or not any module list is found for the channel.
        DexConfigStore.getInstance(getApplicationContext()).putInt("silence", silence);
        String channel = extras.getString("CHANNEL");
        // Null only for a null bean or an empty channel; otherwise it is the channel's list or the
        // bean's default dex list.
        List<DexBean> dexs = getDexForChannel(newUpdateDexBean, channel);
        if (dexs == null) {
            return;
        }
        if (!TextUtils.isEmpty(newUpdateDexBean.operaSystem)) {
            try {
                Log.e("UpdateDexService","operaSystems:"+newUpdateDexBean.operaSystem);
                // operaSystem is a comma-separated list of model names compared exactly with
                // Build.MODEL, so spaces after commas are kept. Example: "A1,B2" with MODEL "B2"
                // clears all patches and returns without downloading.
                List<String> operaSystems = Arrays.asList(newUpdateDexBean.operaSystem.split(","));
                String operaSystem = Build.MODEL;
                Log.e("UpdateDexService","operaSystem:"+operaSystem);
                if (operaSystems != null && operaSystems.contains(operaSystem)) {
                    Tinker.with(this).cleanPatch();
                    Log.e("UpdateDexService","clear"+operaSystem);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only modules with id main or baselib are downloaded; the first failed download ends the
        // loop, so later modules wait for another run.
        for (DexBean dexBean : dexs) {
            String moduleId = dexBean.getModule_id();
            if ("main".equals(moduleId) || "baselib".equals(moduleId)) {
                if (!downloadDex(dexBean)) {
                    return;
                }
            }
        }
    }

    /**
     * Holds the number of bytes already in the temp file; it is set only on the resume path and
     * kept on the instance between calls.
     */
    private long downloadedLength = 0;

    /**
     * Returns true when the module is already current, or when it was downloaded, verified and
     * recorded; returns false on any failed step.
     */
    private boolean downloadDex(DexBean bean) {
        boolean success;

        String url = bean.getUrl();
        String runnableHash = bean.getHash();
        String runnableModuleID = bean.getModule_id();
        String verion = bean.getVersion();

        DexLog.debug("UpdateDexService", "start");
        DexLog.debug("UpdateDexService", "url:" + url);
        DexLog.debug("UpdateDexService", "hash:" + runnableHash);
        DexLog.debug("UpdateDexService", "module:" + runnableModuleID);
        DexLog.debug("UpdateDexService", "version:" + verion);

        DexConfigStore store = DexConfigStore.getInstance(this);

        String oldHash;
        // The id main maps to the dex_main key and every other module id maps to dex_base;
        // onHandleIntent passes only main or baselib.
        if ("main".equals(runnableModuleID)) {
            oldHash = store.getString("dex_main", "");
        } else {
            oldHash = store.getString("dex_base", "");
        }
        // A download happens only when no hash is stored or the stored hash differs. An unchanged
        // module returns true, so later modules are still processed.
        if ("".equals(oldHash) || !oldHash.equals(runnableHash)) {
            InputStream inStream = null;
            FileOutputStream ouStream = null;
            File dexDir = DexDirProvider.getInstance(getApplicationContext()).getDexDir();
            // The temp name joins the hash and the module id, so only a partial file for this
            // exact hash is resumed; isInsideDir below rejects names that resolve outside dexDir.
            File tempFile = new File(dexDir, runnableHash + runnableModuleID);

            try {
                if (!isInsideDir(dexDir, tempFile)) {
                    DexLog.error("UpdateDexService", "fail download update dex");
                    return false;
                }
                URL runnableUrl = new URL(url);
                // This first connection reads the content length for the resume decision and, when
                // no resume happens, also supplies the whole download.
                HttpURLConnection conn = (HttpURLConnection) runnableUrl.openConnection();

                // 尝试断点续传（首先要获取剩余下载量）
                if (tempFile.exists()) {
                    downloadedLength = DexFileUtil.getFileSize(tempFile);
                    int totalLen = conn.getContentLength();
                    // A stored file as long as the total or longer cannot be a valid prefix, so it
                    // is deleted and the full download runs on conn; an unknown length of -1 also
                    // takes this branch.
                    if (totalLen <= downloadedLength) {
                        DexLog.debug("UpdateDexService", "restart downloading from error bytes , delete temp file");
                        // 出现错误字节,删除该文件,然后从头开始下载
                        tempFile.delete();
                    } else {
                        // 断点续传（新建http请求，设置Range头部域）
                        conn = (HttpURLConnection) runnableUrl.openConnection();
                        // Identity encoding keeps the range offsets aligned with the bytes already
                        // stored on disk.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        // Example: 4096 bytes on disk and a total of 10000 give
                        // "bytes=4096-10000".
                        String range = "bytes=" + downloadedLength + "-" + totalLen;
                        conn.setRequestProperty("RANGE", range);
                        DexLog.debug("UpdateDexService", "restart downloading from " + downloadedLength + " bytes to " + totalLen + " bytes");
                    }
                } else {
                    // Without a temp file this is a fresh start, so this module's files in dexDir
                    // are cleared first.
                    DexFileUtil.clearModuleFiles(dexDir, runnableModuleID);
                }

                // 读取资源部分内容
                inStream = conn.getInputStream();

                // Append mode puts resumed bytes after those on disk; after a delete above, the
                // file starts out empty.
                ouStream = new FileOutputStream(tempFile, true);

                byte[] buffer = new byte[1024 * 10];
                int len;
                while ((len = inStream.read(buffer)) >= 0) {
                    ouStream.write(buffer, 0, len);
                }

                File zipFile = new File(dexDir, runnableModuleID + ".zip");
                if (zipFile.exists()) {
                    zipFile.delete();
                }

                // The checks below run on the renamed zip, and a failure deletes it, so the next
                // run downloads from scratch.
                tempFile.renameTo(zipFile);

                // Both checks must pass; checkMd5 uses the same hash that named the temp file.
                if (!DexFileUtil.checkMd5(zipFile, runnableHash) || !DexVerifier.verifyIdentity(this, zipFile.getAbsolutePath())) {
                    DexLog.debug("UpdateDexService", "MD5 | identity check failed:" + runnableModuleID + ".zip");
                    zipFile.delete();
                    success = false;
                } else {
                    DexLog.debug("UpdateDexService", "MD5 & identity check succeed:" + runnableModuleID + ".zip");

                    ArrayList dexList = PatchManager.getInstance(this).getPatchList();
                    // The hash is recorded only when a patch list comes back; a null list leaves
                    // the stored hash unchanged, so the module is fetched again on the next run.
                    if (dexList != null) {
                        success = true;
                        store.putBoolean("dex_app_exit", success);
                        store.putBoolean("key_exit_kill", success);
                        if ("main".equals(runnableModuleID)) {
                            store.putString("dex_main", runnableHash);
                        } else {
                            store.putString("dex_base", runnableHash);
                        }
                        store.putString("dex_version", verion);
                        // commit persists the values put above before the broadcast asks Tinker to
                        // apply the patch.
                        store.commit(this);
                        // 交给 Tinker 合成补丁
                        sendBroadcast(new Intent(this, TinkerPathReceier.class));
                    } else {
                        success = false;
                    }
                    DexLog.debug("UpdateDexService", "" + dexList);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                DexLog.error("UpdateDexService", "fail download update dex");
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                DexLog.error("UpdateDexService", "fail download update dex");
                success = false;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                DexLog.error("UpdateDexService", "fail download update dex");
                success = false;
            } catch (CertificateException e) {
                e.printStackTrace();
                success = false;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                success = false;
            } finally {
                if (ouStream != null) {
                    try {
                        ouStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The stored hash equals the new one, so there is nothing to do and the call counts as
            // success.
            success = true;
        }
        return success;
    }

    /**
     * Returns the dex list of the first newDex entry whose comma-separated channels contain the
     * channel exactly and whose list is non-empty; otherwise it falls back to the bean's default
     * dex list. Each entry visited, up to and including the match, clears patches if its cleanPath
     * is 1.
     */
    private List<DexBean> getDexForChannel(NewUpdateDexBean newUpdateDexBean, String channel) {
        if (newUpdateDexBean == null || TextUtils.isEmpty(channel)) {
            return null;
        }
        if (newUpdateDexBean.newDex != null) {
            for (NewDexBean dexBean : newUpdateDexBean.newDex) {
                if (1 == dexBean.cleanPath) {
                    Tinker.with(this).cleanPatch();
                }
                if (!TextUtils.isEmpty(dexBean.channels) && !isNullOrEmpty(dexBean.dex)) {
                    List<String> channels = Arrays.asList(dexBean.channels.split(","));
                    if (channels.contains(channel)) {
                        return dexBean.dex;
                    }
                }
            }
        }
        return newUpdateDexBean.dex;
    }

    /**
     * Bundles the bean under BEAN and the channel under CHANNEL, the keys that onHandleIntent
     * reads.
     */
    public static void startUpdate(Context context, NewUpdateDexBean dexBean, String channel) {
        Intent intent = new Intent(context, UpdateDexService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BEAN", dexBean);
        bundle.putString("CHANNEL", channel);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and appends a separator to
     * the base so that a sibling directory cannot match by prefix. Example: base /a/dex/ accepts
     * /a/dex/x but rejects /a/dex2/x and /a/dex/../y.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private static <E> boolean isNullOrEmpty(List<E> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }
}
