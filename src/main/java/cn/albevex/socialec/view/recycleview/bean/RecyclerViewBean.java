/*
 * A serializable description of one list row: an int layout type, three grid sizing ints, a
 * divider choice, a string id and an untyped payload. Access is only through plain getters and
 * setters, with no checks and no defaults beyond zero and null.
 */
package cn.albevex.socialec.view.recycleview.bean;

import java.io.Serializable;

public class RecyclerViewBean implements Serializable {

    /**
     * Values meant for the type field, though nothing in this class ties type to them, so any int
     * is accepted.
     */
    public static final int TYPE_CATEGORY_SUB_PIC = 1;
    public static int TYPE_CATEGORY_SUB_ITEM = 2;
    public static int TYPE_CATEGORY_SUB_TWO_ITEM = 3;
    public static int TYPE_USER_DETAIL_INFO = 10;
    public static int TYPE_USER_BABY_INFO = 11;
    public static int TYPE_USER_BABY_BIRTHDAY = 12;
    public static int TYPE_USER_BABY_ADD = 13;

    private int spanCount;

    private int span;

    private int column;


    /**
     * 布局类型
     */
    private int type;

    /**
     * 决定是否绘制和绘制哪种边界
     */
    private int drawDividerType;

    private String id;

    /**
     * The payload's class depends on type, so readers must cast it, and serializing the bean fails
     * unless this object is itself serializable.
     */
    private Object data;



    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getDrawDividerType() {
        return drawDividerType;
    }

    public void setDrawDividerType(int drawDividerType) {
        this.drawDividerType = drawDividerType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
