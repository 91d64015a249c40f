package cn.albevex.socialec.module.center.bean;

/**
 * One row of the user centre list: its type picks the row's delegate, and data is the base or
 * extra info response that the row reads its own part from.
 */
public class UserCenterDataBean {

    private int type;
    /**
     * Cast according to type. Each type's delegate expects its own response class here.
     */
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
