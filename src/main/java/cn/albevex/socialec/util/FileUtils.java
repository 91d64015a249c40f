/*
 * Static helpers for the app's files: measuring and clearing the cache, deleting recursively,
 * writing streams and text to files, checking GIF size and creating files on external storage. The
 * cache size adds up getFileSize over the app cache directory and Glide's photo cache directory,
 * and formatSize turns the sum into megabytes. Copying runs copyFile, then writeStream by path,
 * then writeStream by File. That last step creates the parent directory through mkdirParent and
 * getParentDir before writing. clearCache works on the same two directories, but it removes only
 * Glide's directory while it empties the app cache directory.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.socialec.util.cache.CacheCleaner;
import cn.albevex.httpext.test.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

public class FileUtils {
	
	/**
	 * Bytes to megabytes with two decimals, for example 1572864 bytes / 1024 / 1024 = 1.5, which
	 * gives "1.50".
	 */
	public static String formatSize(long size){
		DecimalFormat df = new DecimalFormat("0.00");
		double result = (size + 0.0) / 1024 / 1024;
		return df.format(result);
	}
	
    /**
	 * 获取缓存大小
	 * @param context
	 * @return
	 */
	public static String getCacheSize(Context context) {
		File cacheDir = context.getCacheDir();
		String cacheSize = "0.00M  ";
		// Any exception from either directory keeps the default "0.00M  " with its two trailing
		// spaces, so callers always get a displayable string.
		try {
			File glidDir = com.bumptech.glide.Glide.getPhotoCacheDir(context);
			long size2 = getFileSize(glidDir);
			long size = getFileSize(cacheDir);
			cacheSize = formatSize(size + size2) + "M  ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}
	
	/**
	 * 删除文件夹
	 * @return
	 */
	public static boolean deleteDir(File dir){
		boolean deleteSuccess = false;
		// A missing path returns false, the same result as a failed delete.
		if (!dir.exists()) {
	        System.out.println("[deleteDir]File " + dir.getAbsolutePath() + " does not exist.");
	    }else{
	    	if(dir.isDirectory()){
	    		// Depth-first: the children go first, and the first child that fails stops the
	    		// walk at once, leaving the rest in place.
	    		for (File file: dir.listFiles()) {
	    			deleteSuccess = deleteDir(file);
	    			if(!deleteSuccess){
	    				return deleteSuccess;
	    			}
	    		}
	    	} else {
	    		deleteSuccess = dir.delete();
	    		if(!deleteSuccess){
	    			return deleteSuccess;
	    		}
	    	}
	    	// A directory can only be deleted once it is empty, so this runs after its children
	    	// are gone. A plain file was already deleted above, so it counts as success. An empty
	    	// directory skips the loop and reaches this step directly.
	    	if(dir.isDirectory()){
	    		deleteSuccess = dir.delete();
	    	}else{
	    		deleteSuccess = true;
	    	}
	    }
		return deleteSuccess;
	}

	public static boolean writeStream(File file, InputStream is, boolean append){

		boolean writeSuccess = false;
		if(file == null){
			return false;
		}
		OutputStream os = null;

		try {
			// The result of mkdirParent is not checked; if the parent cannot be made, the
			// FileOutputStream constructor throws and the method returns false.
			mkdirParent(file.getAbsolutePath());
			os = new FileOutputStream(file,append);

			// Copies in 1024-byte chunks until read reports end of stream.
			byte[] data = new byte[1024];
			int length = -1;

			while((length = is.read(data)) != -1) {
				os.write(data, 0, length);
			}
			os.flush();
			writeSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			IoUtils.closeQuietly(os);
			// The caller's input stream is closed here whether the write succeeded or not, so
			// callers must not reuse it.
			IoUtils.closeQuietly(is);
		}

		return writeSuccess;
	}

	/**
	 * 检查文件大小
	 *
	 * @param path         文件路径
	 * @param maxSizeM     最大的尺寸（单位M）
	 * @param overMaxTips  超出最大尺寸时的提示
	 * @return true:OK,  false: fail
	 */
	public static boolean checkFileSize(String path, int maxSizeM, String overMaxTips) {
		// Only GIF paths are checked, so any other path passes. A GIF path whose file is missing
		// fails without a toast.
		if(ImageUtils.isGif(path)){
			File file = new File(path);
			if (!file.exists()) {
				return false;
			}
			long fileSize = file.length();
			Log.i("myLog", fileSize+""); //byte
			// Integer division rounds down to whole megabytes, so with maxSizeM 5 a file of
			// 6,186,598 bytes gives 5 and passes; only 6 MB or more fails.
			if (fileSize / 1024 / 1024 > maxSizeM) {  //换算成M
				ToastUtils.showToast(overMaxTips);
				return false;
			}
		}
		return true;
	}

	public static boolean writeStream(String realFileName, InputStream is) {
		return writeStream(realFileName, is, false);
	}

	public static boolean writeStream(String realFileName, InputStream is, boolean append) {

		File file = null;
		if(realFileName != null){
			file = new File(realFileName);
		}
		return writeStream(file, is, append);
	}
	
	/**
	 * 文件复制
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(oldPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// writeStream closes fis, so no close is needed here; the destination is overwritten, not
		// appended to.
		return writeStream(newPath, fis); 
	}

	/**
	 * 计算缓存大小
	 * @param dir
	 * @return
	 * @throws Exception
	 */
	public static long getFileSize(File dir) throws Exception {
		// Counts only the lengths of regular files, adding subdirectories through recursion; the
		// directory entries themselves add nothing.
		File flist[] = dir.listFiles();
		long size = 0;
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 清理缓存
	 * @param context
	 */
	public static void clearCache(Context context) {
		CacheCleaner.clean();
		// Glide's photo cache directory is removed entirely. The app cache directory is only
		// emptied, so it and its subdirectories remain.
		deleteDir(com.bumptech.glide.Glide.getPhotoCacheDir(context));
		File dir = context.getCacheDir();
		clearDir(dir);
	}
	
	/**
	 * 清空目录中的文件
	 */
	private static void clearDir(File dir){
		if(dir == null || !dir.exists() || !dir.isDirectory()){
			return;
		} else {
			// Deletes only regular files, recursing into subdirectories but leaving the
			// directories themselves; failed deletes are ignored.
			for (File file : dir.listFiles()) {
				if(file.isFile()){
					file.delete();
				} else {
					clearDir(file);
				}
			}
		}
	}
	
	/**
	 * 写入文件
	 * @param filePath
	 * @param text
	 */
	public static void writeText(String filePath, String text){
		try {
			// Overwrites any existing file and encodes with the platform default charset. The
			// writer is closed only on success.
			FileOutputStream fos = new FileOutputStream(filePath);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns true when the parent already is a directory or mkdirs creates it. A path with no
	 * separator, such as "a.txt", has an empty parent and returns false.
	 */
	public static boolean mkdirParent(String filePath){
		boolean mkSucceeded = false;
		
		File parentFile = null;
		String parentPath = getParentDir(filePath);
		if(!TextUtils.isEmpty(parentPath)){
			parentFile = new File(parentPath);
			if((parentFile != null && parentFile.exists()&&parentFile.isDirectory()) || parentFile.mkdirs()){
				mkSucceeded = true;
			}
		}
		
		return mkSucceeded;
	}
	
	public static String getParentDir(String filePath){
		String parentPath = filePath;
		if(!TextUtils.isEmpty(filePath)){
			int separatorIndex = filePath.lastIndexOf(File.separator);
			// For example "/sdcard/x/y.jpg" gives "/sdcard/x". A null or empty path is returned
			// unchanged.
			parentPath = separatorIndex == -1 ? "" : filePath.substring(0, separatorIndex);
		}
		return parentPath;
	}
	
	public static File getLogFile(String logFileName) {

		return createExternalFile(logFileName, "/MMsocialec/logs");
	}
	
	/**
	 * Any existing file is deleted and recreated, so every call returns an empty file. A
	 * createNewFile failure is only printed, and the File is returned anyway.
	 */
	private static File createExternalFile(String fileName, String dir) {
		String path = Environment.getExternalStorageDirectory().getPath() + dir;
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		file = new File(file, fileName);
		if(file.exists()){
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	


}
