/*
 * Holds the material circle's endpoint addresses, each built by appending a path to BASE_URL.
 */
package cn.albevex.socialec.module.materialcircle.api;

public class MaterialUrls {


    public static String MOCK_BASE_URL = "http://mock.internal.example/mock/5bf371750ac18d1ad9544849/api.shop.example";
    /**
     * The derived URLs below are concatenated once, when the class initializes. Reassigning this
     * mutable static later does not change them.
     */
    public static String BASE_URL = "https://api.shop.example/api";

    /*素材圈*/
    public static String CATEGORY_URL = BASE_URL + "/v1/materialForum/getCategory";
    /**
     * The three list endpoints all take the page_num, page_size and id paging fields that
     * MaterialRepository adds.
     */
    public static String CATEGORY_MATERIALS_URL = BASE_URL + "/v1/materialForum/getListByCategory";
    public static String MY_MATERIALS_URL = BASE_URL + "/v1/materialForum/getMyMaterial";
    public static String GOODS_MATERIALS_URL = BASE_URL + "/v1/materialForum/getListByGoodsId";
    public static String SHARE_URL = BASE_URL + "/v1/materialForum/getShare";
    public static String PUBLISH_URL = BASE_URL + "/v1/materialForum/publish";

    /*BANNER*/
    public static String BANNER_URL = BASE_URL + "/v1/ad/getList";

    /*获取七牛上传的token*/
    public static String UPLOAD_TOKEN_URL = BASE_URL + "/v1/upload/getBatchToken";
}
