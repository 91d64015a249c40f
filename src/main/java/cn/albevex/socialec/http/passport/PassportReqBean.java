/*
 * Envelope of a passport reply. ResponseSubscriber treats response_data as plain JSON when
 * response_type is "0", and as Base64 to decrypt with RSA for "1" or AES for "2".
 */
package cn.albevex.socialec.http.passport;

import java.io.Serializable;

public class PassportReqBean implements Serializable {
    private String response_data;
    private String response_type;

    public String getResponse_data() {
        return response_data;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_data(String response_data) {
        this.response_data = response_data;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }
}
