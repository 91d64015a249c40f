package network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of records as the list APIs return it in "data": the records under "list".
 */
public class DataListBean<T> implements Serializable {
    /**
     * Null when "data" has no "list".
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
