/*
 * Keeps key/value pairs in a properties file on external storage. Both methods return early unless
 * storage is mounted and the file and its directory exist or can be created. readSystemInfo loads
 * the file and wraps new_deviceId in a SystemInfoBean. writeProperty rewrites the whole file with
 * one key changed.
 */
package cn.albevex.httpext.test.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.albevex.httpext.test.bean.SystemInfoBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesStore {
    public static final String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MAMA" + File.separator + "NetLog"+ File.separator + "system.properties";

    /**
     * Returns null when storage is not mounted, the file cannot be created, new_deviceId is
     * missing or empty, or loading throws.
     */
    public static SystemInfoBean readSystemInfo(){
        SystemInfoBean systemInfoBean = null;
        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            return systemInfoBean;
        }

        // Creating the file when it is missing lets the load below read an empty file instead of
        // failing.
        if(!FileUtils.ensureParentDir(filePath) || !FileUtils.createFileIfAbsent(filePath)) {
            return systemInfoBean;
        }

        Properties prop = new Properties();
        FileInputStream inputFile = null;
        BufferedInputStream bin=null;
        try {
            inputFile = new FileInputStream(new File(filePath));
            bin=new BufferedInputStream(inputFile);
            prop.load(bin);
            String imei = prop.getProperty("new_deviceId");
            if(!TextUtils.isEmpty(imei)){
                systemInfoBean = new SystemInfoBean();
                systemInfoBean.setDeviceId(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            IoUtils.closeQuietly(bin);
            IoUtils.closeQuietly(inputFile);
        }

        return systemInfoBean;
    }

    /**
     * An empty value is ignored, so a key can be set but never cleared through this method.
     */
    public static void writeProperty(String keyname,String keyvalue) {
        if(TextUtils.isEmpty(keyvalue))
            return;

        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            return;
        }

        if(!FileUtils.ensureParentDir(filePath) || !FileUtils.createFileIfAbsent(filePath)) {
            return;
        }

        Properties prop = new Properties();
        FileOutputStream fos=null;
        InputStream inputFile = null;
        try {
            File file=new File(filePath);
            if(file!=null){
                // Existing entries are loaded before the output stream opens, because opening
                // FileOutputStream truncates the file. Doing it the other way round would erase
                // every other key.
                inputFile = new FileInputStream(file);
                prop.load(inputFile);
                fos=new FileOutputStream(file);
                prop.setProperty(keyname, keyvalue);
                // Properties.store writes the "Update" comment line and a timestamp comment ahead
                // of the entries.
                prop.store(fos, "Update");
            }
        } catch (IOException e) {
            System.out.println(e);
        }finally{
            IoUtils.closeQuietly(inputFile);
            IoUtils.closeQuietly(fos);
        }

    }

}
