/*
 * Holds the four push endpoint URLs. Each is made by appending a versioned path to one base
 * address, and the constants are computed once when the class loads.
 */
package cn.albevex.socialec.push.helper;

public class PushUrls {

    private static String baseUrl = "https://api.service.example/api";

    public static final String REGISTER_URL = baseUrl + "/v1/push/register";
    public static final String LOGOUT_URL = baseUrl + "/v1/push/logout";
    public static final String POINT_CALLBACK_URL = baseUrl + "/v1/push/pointCallback";
    public static final String SYNC_POINT_URL = baseUrl + "/v1/push/syncPoint";

}
