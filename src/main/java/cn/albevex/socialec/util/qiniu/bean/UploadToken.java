package cn.albevex.socialec.util.qiniu.bean;

import cn.albevex.socialec.util.photo.bean.UploadInfoBean;
import cn.albevex.socialec.util.photo.bean.ZoneBean;

import java.io.Serializable;

/**
 * 获取上传token
 * 
 */
public class UploadToken implements Serializable{
	/**
	 * Upload parameters for a single file; the other fields describe where and how to post it.
	 */
	public UploadInfoBean args;
	public String path;
	public String url;
	public String upload_api;
	public String http_post_file_key;
	public ZoneBean zone;
	
	
}
