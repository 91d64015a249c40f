package cn.albevex.socialec.module.search.view.tag;

/**
 * One word of a TagListView: a history word or a hot keyword. A hot keyword with highLight 1
 * carries a url to open instead of a search.
 */
public class Tag {
    private int id;
    private String title;
    /**
     * 1 marks a highlighted hot keyword, drawn red and opening url.
     */
    private int highLight;
    /**
     * Used only for highlighted keywords; other tags search their title.
     */
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getHighLight() {
        return highLight;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHighLight(int highLight) {
        this.highLight = highLight;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
