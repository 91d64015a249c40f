/*
 * Holds a DNS lookup response: a status code, a message, and a list of named entries, each
 * carrying address and set_host pairs. toJsonString walks data, then each entry's list, building a
 * nested JSON object that mirrors this shape. The nested classes are plain holders with public
 * fields and matching getters and setters, so callers may fill them either way.
 */
package httpdns.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsBean implements Serializable {
    /**
     * code starts at -1 and msg empty, so an instance that was never filled serializes as
     * {"code":-1,"msg":"","data":[]}.
     */
    public int code = -1;
    public String msg = "";
    public List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Produces keys code, msg and data; data is an array of {name, list} objects and each list
     * element is {remote_add, set_host}. Any exception yields "", for example a null data list or
     * a null list inside an entry throws in the loops and is caught here.
     */
    public String toJsonString() {
        String response = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            JSONArray dataArray = new JSONArray();
            for (DataBean dataBean: data) {
                JSONObject object = new JSONObject();
                // org.json drops a key whose value is null, so an entry whose name was set to null
                // appears without a name key.
                object.put("name", dataBean.name);
                JSONArray listArray = new JSONArray();
                for (DataBean.ListBean listBean: dataBean.list) {
                    JSONObject obj = new JSONObject();
                    // Keys copy the field spellings exactly, so whoever parses this output must
                    // use the same names.
                    obj.put("remote_add", listBean.remote_add);
                    obj.put("set_host", listBean.set_host);
                    listArray.put(obj);
                }
                object.put("list", listArray);
                dataArray.put(object);
            }
            jsonObj.put("data", dataArray);
            response = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            response = "";
        }
        return response;
    }

    public static class DataBean implements Serializable {
        public String name = "";
        public List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ListBean implements Serializable{
            public String remote_add = "";
            /**
             * set_host has no explicit default, so it is 0 until set.
             */
            public int set_host;

            public String getRemote_add() {
                return remote_add;
            }

            public int getSet_host() {
                return set_host;
            }

            public void setRemote_add(String remote_add) {
                this.remote_add = remote_add;
            }

            public void setSet_host(int set_host) {
                this.set_host = set_host;
            }
        }
    }
}
