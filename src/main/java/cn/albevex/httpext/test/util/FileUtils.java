/*
 * Small file helpers that report success as a boolean instead of throwing. writeFile overwrites or
 * appends text only after ensureParentDir has found or created the parent directory.
 */
package cn.albevex.httpext.test.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * Cuts at the last separator: "/a/b/log.txt" gives "/a/b", and "log.txt" gives "". A file
	 * directly under root, such as "/x", also gives "". An empty or null path is returned as it
	 * is.
	 */
	public static String getParentPath(String path){
		String parent = path;
		if(!TextUtils.isEmpty(path)){
			int pos = path.lastIndexOf(File.separator);
			if(pos == -1){
				parent = "";
			}else{
				parent = path.substring(0,pos);
			}
		}
		return parent;
	}
	

    public static boolean writeFile(String path,String text) {
        return writeFile(path, text, false);
    }

    /**
     * Empty text writes nothing and returns false, so the file is never created or truncated by an
     * empty write.
     */
    public static boolean writeFile(String path,String text, boolean append) {
        boolean res = false;
        if(!TextUtils.isEmpty(text)){
            FileWriter fw = null;
            try {
                if(ensureParentDir(path)){
                    fw = new FileWriter(path, append) ;
                    fw.write(text);
                    res = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                IoUtils.closeQuietly(fw);
            }
        }

        return res;
    }
	
	/**
	 * A path with an empty parent, such as a bare file name or a file directly under root, always
	 * fails.
	 */
	public static boolean ensureParentDir(String path){
		boolean res = false; 
		String parentPath = FileUtils.getParentPath(path);
		if(!TextUtils.isEmpty(parentPath)){
			File parent = new File(parentPath);
			if(parent.exists() && parent.isDirectory()){
				res = true;
			}else{
				if(parent.mkdirs()){
					res = true;
				}else{
					res = false;
				}
			}
		}else{
			res = false;
		}
		
		return res;
	}

	public static boolean isFile(String path){
		boolean res = false;
		if(!TextUtils.isEmpty(path)){
			File file = new File(path);
			if(file.exists() && file.isFile()){
				res = true;
			}
		}
		return res;
	}
	
	/**
	 * Returns false only when createNewFile throws; a false return from createNewFile still counts
	 * as success.
	 */
	public static boolean createFileIfAbsent(String path){
		boolean res = true;
		if(!isFile(path)){
			File file = new File(path);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				res = false;
			}
		}
	    return res;
	}
}
