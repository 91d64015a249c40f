/*
 * Holds one version-check response for the update flow. UpdateChecker treats is_update and
 * force_update as true only when they are the string "1", which decides whether an update is
 * offered and whether it is forced. It shows title and update_content, and passes url and version
 * on to the download service.
 */
package cn.albevex.socialec.module.center.update.bean;

import java.io.Serializable;

public class VersionBean implements Serializable{

    private String version;
    private String url;
    private String update_content;
    /**
     * Flags are kept as strings, and any value other than exactly "1", including null, counts as
     * false in the checker.
     */
    private String is_update;
    private String force_update;
    private String title;

    public String getForce_update() {
        return force_update;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
