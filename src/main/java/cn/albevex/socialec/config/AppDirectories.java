/*
 * Lazily resolves app directories for the whole process as a singleton. Each getter builds its
 * File once and caches it without touching disk. Only getDownloadDir and createDirs create
 * folders. The image and video cache folders sit under one root folder in external storage, while
 * the camera folder is DCIM/Camera.
 */
package cn.albevex.socialec.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppDirectories {

    private static AppDirectories instance;
    private Context context;
    private AppDirectories(Context context){
        this.context=context;
    }

    /**
     * synchronized so concurrent first calls cannot build two instances; only the context from the
     * very first call is kept, and later contexts are ignored.
     */
    public static synchronized AppDirectories getInstance(Context context){
        if(instance==null){
            instance=new AppDirectories(context);
        }
        return instance;
    }

    private File internalFilesDir;
    private File rootDir;
    private File imageDir;
    private File cameraDir;

    private File videoCacheDir;

    public File getInternalFilesDir() {
        if (internalFilesDir == null) {
            // Uses the context stored at construction, and the result is cached after the first
            // call.
            internalFilesDir= context.getFilesDir();
        }
        return internalFilesDir;
    }

    public File getRootDir() {
        if(rootDir==null){
            rootDir=new File(Environment.getExternalStorageDirectory(),"MMsocialec");
        }
        return rootDir;
    }

    public File getVideoCacheDir() {
        if(videoCacheDir == null){
            videoCacheDir = new File(getRootDir(),"videoCache");
        }
        return videoCacheDir;
    }

    public File getImageDir() {
        if(imageDir==null){
            imageDir=new File(getRootDir(),"image");
        }
        return imageDir;
    }

    public File getCameraDir() {
        if(cameraDir==null){
            String rootPath=Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;
            cameraDir=new File(rootPath);
        }
        return cameraDir;
    }



    public File getDownloadDir(){
        File rootDir=getRootDir();
        // Falls back to the internal files directory when the external root folder does not exist
        // yet, for example before createDirs has made it.
        if(!rootDir.exists()) rootDir=getInternalFilesDir();
        File downloadDir=new File(rootDir,"download");
        // The mkdirs result is ignored, so the caller receives the File whether or not creation
        // succeeded.
        if(!downloadDir.exists()) downloadDir.mkdirs();
        return downloadDir;
    }
    /**
     * 创建所有需要的文件夹
     */
    public void createDirs(){
        // Each getter is called twice here, but both calls return the same cached File; mkdirs
        // also creates missing parents, so a subfolder would not depend on its root being made
        // first.
        if(!getInternalFilesDir().exists()){
            getInternalFilesDir().mkdirs();
        }
        if(!getRootDir().exists()){
            getRootDir().mkdirs();
        }
        if(!getImageDir().exists()){
            getImageDir().mkdirs();
        }
        if(!getCameraDir().exists()){
            getCameraDir().mkdirs();
        }
        if(!getVideoCacheDir().exists()) {
            getVideoCacheDir().mkdirs();
        }
    }
}
