/*
 * One row of the invite list: an int type tag plus an untyped payload that each consumer must cast
 * according to the type tag.
 */
package cn.albevex.socialec.module.invate.bean;

public class InviteItemBean {

    private int itemType;
    private Object itemData;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemData(Object data) {
        this.itemData = data;
    }

    public Object getItemData() {
        return itemData;
    }
}
