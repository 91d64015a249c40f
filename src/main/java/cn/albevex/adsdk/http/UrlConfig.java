/*
 * Endpoint URLs for ad, search and monitoring calls, each built by appending a path to baseUrl.
 * The concatenation runs once, when the class initializes, so assigning a new baseUrl later does
 * not change the derived URLs. Each derived URL is a mutable public static in its own right.
 */
package cn.albevex.adsdk.http;

public class UrlConfig
{
    public static String baseUrl = "https://ad-gateway.example/";

    public static String screenAdsUrl = baseUrl + "gateway/getScreenAds";
    public static String normalAdsUrl = baseUrl + "gateway/getNormal";
    public static String listAdsUrl = baseUrl + "gateway/getListAds";
    public static String videoAdsUrl = baseUrl + "gateway/getVideoAds";

    public static String searchTopicsUrl = baseUrl + "gateway/getSearchTopics";
    public static String searchUsersUrl = baseUrl + "gateway/getSearchUsers";
    public static String searchAsksUrl = baseUrl + "gateway/getSearchAsks";
    public static String searchKnowledgesUrl = baseUrl + "gateway/getSearchKownledges";
    public static String threadMonitorUrl = baseUrl + "data/threadMonitor";

    public static String searchAppUrl = baseUrl + "gateway/getSearchApp";
}
