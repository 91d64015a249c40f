/*
 * Serializable record of one image with a modification time, a bucket display name, a _data string
 * and a display name. Access goes through plain getters and setters with no checks.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class Images implements Serializable{
    /**
     * Held as a long; it reads 0 until setDate_modified is called.
     */
    private long date_modified;
    private String bucket_display_name;
    private String _data;
    private String _display_name;

    public String get_display_name() {
        return _display_name;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    public long getDate_modified() {
        return date_modified;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public String get_data() {
        return _data;
    }
}
