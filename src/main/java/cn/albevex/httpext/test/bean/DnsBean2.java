/*
 * Holds a result made of a status code, a message and a list of named entries, where each entry
 * carries its own list of remote-address and integer host-flag pairs. toJsonString builds the JSON
 * by hand with org.json: it walks data, then each entry's list, and nests an array of pair objects
 * inside each entry object. Fields are public and are also reachable through getters and setters.
 * The defaults are code -1, an empty message and empty lists.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsBean2 implements Serializable {
    /**
     * Stays -1 until a caller sets it, so an unfilled bean can be told apart from one that holds a
     * real code.
     */
    public int code = -1;
    public String msg = "";
    public List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String toJsonString() {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("code",code);
            json.put("msg",msg);

            JSONArray dataJSONArray = new JSONArray();
            // If data, or any entry's list, has been set to null, this loop throws; the catch
            // below swallows the error and the method returns an empty string.
            for (DataBean d:data) {
                JSONObject dataJSONObject = new JSONObject();
                dataJSONObject.put("name",d.name);

                JSONArray listJSONArray = new JSONArray();
                for (DataBean.ListBean l:d.list) {
                    JSONObject listObject = new JSONObject();
                    // The JSON keys repeat the field names exactly, snake case included, so the
                    // output matches the nested bean layout.
                    listObject.put("remote_add",l.remote_add);
                    listObject.put("set_host",l.set_host);
                    listJSONArray.put(listObject);
                }
                dataJSONObject.put("list",listJSONArray);
                dataJSONArray.put(dataJSONObject);
            }

            json.put("data",dataJSONArray);

            ret = json.toString();
        }catch (Exception e) {
            // On any failure the stack trace is printed and ret keeps its initial empty string, so
            // callers must handle "" and not expect an exception.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * One named group of address pairs. It is serialized as {"name":..., "list":[...]}.
     */
    public static class DataBean implements Serializable {
        public String name = "";
        public List<ListBean> list = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            public String remote_add = "";
            public int set_host;

            public String getRemote_add() {
                return remote_add;
            }

            public void setRemote_add(String remote_add) {
                this.remote_add = remote_add;
            }

            public int getSet_host() {
                return set_host;
            }

            public void setSet_host(int set_host) {
                this.set_host = set_host;
            }
        }
    }
}
