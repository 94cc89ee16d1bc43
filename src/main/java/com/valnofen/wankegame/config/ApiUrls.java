/*
 * Builds the server endpoints as strings. Each one joins BASE_URL with a path group such as
 * app/game/ and an action name. The private group prefixes exist only to compose the public
 * constants. BASE_URL comes from System.getProperty, so it is not a compile-time constant, and
 * other classes read these values from this class at run time instead of copying them in.
 */
package com.valnofen.wankegame.config;

/**
 * API接口
 */

public class ApiUrls {
    /**
     * Both hosts end in a slash, so every path below is appended without a leading one.
     */
    private static final String DEV_BASE_URL = "https://dev.www.portal.example/";
    private static final String RELEASE_BASE_URL = "https://www.portal.example/";

    /**
     * Chosen once when the class loads, so every URL below stays fixed for the life of the
     * process. The system property portal.base.url, when set, names another server.
     */
    private static final String BASE_URL = System.getProperty("portal.base.url", AppConfig.DEBUG ? DEV_BASE_URL : RELEASE_BASE_URL);

    public static final String APP_UPGRADE_URL = BASE_URL + "app/appversion/upgrate";
    public static final String KEFU_URL = BASE_URL + "app/appversion/kefu";

    public static final String BANNER_URL = BASE_URL + "app/banner/getcarousel";

    /**
     * GAME_INFO_URL, for instance, becomes BASE_URL + app/game/getgameinfo.
     */
    private static final String GAME_BASE_URL = BASE_URL + "app/game/";

    public static final String GAME_POSITION_LIST_URL = GAME_BASE_URL + "getgamepositionlist";
    public static final String GAME_INFO_URL = GAME_BASE_URL + "getgameinfo";
    public static final String GAME_HOT_SEARCH_URL = GAME_BASE_URL + "getgamehotsearch";
    public static final String USER_GAME_PLAYED_LIST_URL = GAME_BASE_URL + "getusergameplayedlist";
    public static final String GAME_SEARCH_RESULT_URL = GAME_BASE_URL + "gamesearchresult";
    public static final String ADD_USER_GAME_PLAYED_URL = GAME_BASE_URL + "addusergameplayed";
    public static final String RECENTLY_USER_GAME_PLAYED_URL = GAME_BASE_URL + "getrecentlyusergameplayed";
    public static final String GAME_RANK_LIST_URL = GAME_BASE_URL + "getgameranklist";
    public static final String H5_GAME_LIST_URL = GAME_BASE_URL + "geth5gamelist";
    public static final String UPDATE_GAME_DOWNLOAD_URL = GAME_BASE_URL + "updategamedownload";


    private static final String KAIFU_BASE_URL = BASE_URL + "app/kaifu/";

    public static final String KAIFU_LIST_URL = KAIFU_BASE_URL + "getkaifulist";
    public static final String GAME_DETAIL_KAIFU_URL = KAIFU_BASE_URL + "getgamedetailkaifu";


    /**
     * Gift endpoints; GET_GIFT_URL and TAO_GIFT_URL back GameApi.getGift and takeGift.
     */
    private static final String GIFT_BASE_URL = BASE_URL + "app/gift/";

    public static final String GIFT_LIST_URL = GIFT_BASE_URL + "getgiftlist";
    public static final String GIFT_SEARCH_RESULT_URL = GIFT_BASE_URL + "giftsearchresult";
    public static final String RELATE_GIFT_LIST_URL = GIFT_BASE_URL + "getrelategiftlist";
    /**
     * Used by GameApi.getGiftSetList, which fixes page 1 and page size 5.
     */
    public static final String GIFT_SET_LIST_URL = GIFT_BASE_URL + "getgiftsetlist";
    public static final String GIFT_INFO_URL = GIFT_BASE_URL + "getgiftinfo";
    public static final String GET_GIFT_URL = GIFT_BASE_URL + "getgift";
    public static final String TAO_GIFT_URL = GIFT_BASE_URL + "taogift";
    public static final String GAME_GIFT_LIST_URL = GIFT_BASE_URL + "getgamegiftlist";
    public static final String GIFT_SET_DES_LIST_URL = GIFT_BASE_URL + "getgiftsetdeslist";
    public static final String GIFT_SET_INFO_URL = GIFT_BASE_URL + "getgiftsetinfo";


    /**
     * User account endpoints; BIND_MOBILE_URL serves both bindMobile and changeMobile in GameApi.
     */
    private static final String USER_BASE_URL = BASE_URL + "app/user/";

    public static final String SEND_MOBILE_CODE_URL = USER_BASE_URL + "sendmobilecode";
    public static final String REGISTER_URL = USER_BASE_URL + "register";
    public static final String LOGIN_URL = USER_BASE_URL + "login";
    public static final String CHANGE_PWD_URL = USER_BASE_URL + "changepwd";
    public static final String BIND_MOBILE_URL = USER_BASE_URL + "bindmobile";
    public static final String USER_GIFT_LIST_URL = USER_BASE_URL + "getusergiftlist";
    public static final String FORGET_PWD_URL = USER_BASE_URL + "forgetpwd";
    public static final String AUTHENTIC_URL = USER_BASE_URL + "authentic";
    public static final String DEL_MY_GIFT_URL = USER_BASE_URL + "delmygift";
    public static final String AUTHENTIC_INFO_URL = USER_BASE_URL + "getauthenticinfo";


    /**
     * Article endpoints join BASE_URL directly, without a private group prefix.
     */
    public static final String RELATE_ARTICLE_LIST_URL = BASE_URL + "app/article/getrelatearticlelist";
    public static final String ARTICLE_INFO_URL = BASE_URL + "app/article/getarticleinfo";
}
