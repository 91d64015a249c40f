package cn.albevex.socialec.util.qiniu.bean;

import cn.albevex.socialec.util.photo.bean.UploadInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of upload entries, one per file in a multi-file upload.
 */
public class UploadMultiToken implements Serializable {

	public List<UploadInfoBean> list;
}
