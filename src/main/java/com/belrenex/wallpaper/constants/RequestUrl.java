/*
 * Collects the server addresses used by the request layer as string constants. Most endpoints are
 * built by appending a script path to HOST. The register and offer URLs end with "token=", so
 * callers append the token value directly.
 */
package com.belrenex.wallpaper.constants;

public class RequestUrl {

    /**
     * 数据接口 base url
     */
    public static final String HOST_WEI_DAI = "http://10.248.140.204:8090";
    public static final String NAMESPACE_WEI_DAI = "/nj-api";

    /**
     * 接口 base url
     */
    public static final String HOST = "http://www.wallpaper-api.example";

    /**
     * 首页图片
     */
    public static final String URL_GET_HOME_PIC_LIST = HOST + "/AppImage/getCategoryThumb.php";

    /**
     * 首页头部banner pic
     */
    public static final String URL_GET_HOME_BANNER_PIC_LIST = HOST + "/AppImage/getGallery.php";

    /**
     * 所有分类下的图片
     */
    public static final String URL_GET_PIC_BY_CATEGORY = HOST + "/AppImage/getThbPageByCat.php";

    /**
     * like picture
     */
    public static final String URL_LIKE_PIC = HOST + "/AppImage/addLikeByUrl.php";

    /**
     * 搜索图片
     */
    public static final String URL_SEARCH_PIC = HOST + "/AppImage/searchRandom.php";

    public static final String NAMESPACE = "/AppImage";

    /**
     * 图片分类
     */
    public static final String URL_GET_HOME_PIC_CATEGORY = HOST + "/AppImage/getCategoryList.php";

    /**
     * user register
     */
    public static final String BASE_USER = "http://www.wallpaper-api.example/AppImage/userCtr/";
    public static final String BASE_USER_OPERATE = "http://www.wallpaper-api.example/AppImageUserOperate/";
    /**
     * Ends with the query key, so the caller must append the token; UserRequesterImpl does this by
     * plain string concatenation, without encoding.
     */
    public static final String URL_USER_REGISTER = HOST + "/AppImage/uploadtoken.php?token=";


    /**
     * offers list
     */
    public static final String URL_OFFER_LIST = HOST + "/AppImage/getOffer.php?token=";
    /**
     * Unlike the offer URL, this one takes no token and is requested with no parameters.
     */
    public static final String URL_APP_LIST = HOST + "/AppImage/getOfferNine.php";

}
