/*
 * Serializable holder for a list of image items plus a set of strings. AlbumAdapter and
 * ImageGridAdapter read the items' paths and check flags to draw album covers and the selection
 * grid.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ImageBean implements Serializable {
    private List<ImageBeanItem> list;
    private Set<String> bucket_set;


    public static class ImageBeanItem implements Serializable {
        private String bucket_name;
        private String thumb_magic;
        private String path;
        /**
         * Starts unchecked. ImageGridAdapter reads it on every bind to set the check box and
         * overlay, and only setCheck changes it.
         */
        private boolean isCheck = false;

        public String getBucket_name() {
            return bucket_name;
        }

        public String getPath() {
            return path;
        }

        public String getThumb_magic() {
            return thumb_magic;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setThumb_magic(String thumb_magic) {
            this.thumb_magic = thumb_magic;
        }

        @Override
        public String toString() {
            // Prints the item's four fields under the label "ImageBean" rather than the nested
            // class name.
            return "ImageBean [bucket_name=" + bucket_name + ", thumb_magic=" + thumb_magic + ", path=" + path + ", isCheck=" + isCheck + "]";
        }

    }

    public Set<String> getBucket_set() {
        return bucket_set;
    }

    public List<ImageBeanItem> getList() {
        return list;
    }

    public void setBucket_set(Set<String> bucket_set) {
        this.bucket_set = bucket_set;
    }

    public void setList(List<ImageBeanItem> list) {
        this.list = list;
    }
}
