package cn.albevex.socialec.http;

import java.io.Serializable;
import java.util.List;

/**
 * One parsed passport answer: its code, and either the data (a bean or a list of beans), the
 * server's error message, or the unreadable body.
 */
public class Result<T> {
    private int code;
    /**
     * When isList is set, the answer is in getDataList, otherwise in getData.
     */
    private boolean isList;
    private T data;
    private List<T> dataList;
    private ErrorMsg errorMsg;
    private UnknownBody unknownBody;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    public boolean isList() {
        return isList;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setErrorMsg(ErrorMsg errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorMsg getErrorMsg() {
        return errorMsg;
    }

    public void setUnknownBody(UnknownBody unknownBody) {
        this.unknownBody = unknownBody;
    }

    public UnknownBody getUnknownBody() {
        return unknownBody;
    }

    /** The passport's error: its number and message ({"errno":..,"msg":..}). */
    public static class ErrorMsg implements Serializable {
        private int errno;
        private String msg;

        public ErrorMsg(int errno, String msg) {
            this.errno = errno;
            this.msg = msg;
        }

        /**
         * errno is 0 when only a message is known.
         */
        public ErrorMsg(String msg) {
            this(0, msg);
        }

        public int getErrno() {
            return errno;
        }

        public String getMsg() {
            return msg;
        }
    }

    /** A body that is not the passport's JSON, kept as text. */
    public static class UnknownBody {
        private final String body;

        /**
         * body may be null, and toString then returns null.
         */
        public UnknownBody(String body) {
            this.body = body;
        }

        @Override
        public String toString() {
            return body;
        }
    }
}
