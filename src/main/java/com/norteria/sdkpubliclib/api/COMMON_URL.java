/*
 * Builds the SDK's server addresses once, when the class loads. A static block picks a set of
 * hosts and lets the system property norteria.sdk.host replace all four host fields. It then joins
 * the host fields with fixed paths to form the public constants. A separate scheme and domain
 * suffix build the account, user-center and forum addresses. Most results are final, a few stay
 * assignable, and getUserCenter adds the current bind status each time it is called.
 */
package com.norteria.sdkpubliclib.api;

/**
 * @ClassName: COMMON_URL
 * @PackageName: com.norteria.sdkpubliclib.api
 */
public final class COMMON_URL {
    /**
     * These host fields and their defaults sit above the static block. Static initializers run in
     * text order, so the values are already in place when the block reads or replaces them. Each
     * host ends in a slash, so the paths below are appended without one.
     */
    private static String LOG_HOST = "https://log.playhub.com.example/";
    /**
     * getUserCenter reads this at call time, so changing it alters later user-center addresses.
     */
    public static String bindStatus = "0";
    /**
     * The domain suffix here and the scheme in http build only the account, user-center and forum
     * addresses, not the host fields.
     */
    public static String com = "com";
    private static String hostName = "https://h5.sdkportal.example/";
    public static String http = "https";
    private static String tokenHost = "https://h5.sdkportal.example/";
    private static String urlHost = "https://h5.sdkportal.example/";

    static {
        // The literal chooses the host set. 0 falls to default and keeps the values above; 1
        // switches to the development hosts over plain http with the other domain suffix; 2 uses
        // the alternate portal hosts.
        switch (0) {
            case 1:
                // 开发地址
                http = "http";
                com = "cn";
                hostName = "http://192.168.20.90:8088/";
                tokenHost = "http://apirm.playhub.com.example/";
                urlHost = "http://apirm.playhub.com.example/";
                LOG_HOST = "http://log.playhub.cn.example/";
                break;
            case 2:
                hostName = "http://h5.altportal.example/";
                tokenHost = "http://h5.altportal.example/";
                urlHost = "http://h5.altportal.example/";
                break;
            default:
                break;
        }
        // The system property norteria.sdk.host (such as "http://127.0.0.1:8080/") points every host
        // at one server, such as a stand-in on this machine.
        String serverHost = System.getProperty("norteria.sdk.host");
        // The property is applied after the switch, so it overrides whatever host set was chosen.
        // A value without a trailing slash would run straight into the paths.
        if (serverHost != null) {
            hostName = tokenHost = urlHost = LOG_HOST = serverHost;
        }
        URL_PAY = hostName + "h5sdk/charge";
        URL_LOGIN = hostName + "h5sdk/apiYellowLogin/";
        LOGIN_WEB = hostName + "h5sdk/apiBlueLogin";
        CUSTOMER_SERVICE = hostName + "h5sdk/suspend";

        URL_CUSTOMER = hostName + "h5sdk/suspend";
        // These extend URL_LOGIN, which is why it is assigned above them. They copy its value
        // here, so reassigning URL_LOGIN later leaves them unchanged.
        URL_USER_CNTER = COMMON_URL.URL_LOGIN + "personal";
        URL_GIFT = COMMON_URL.URL_LOGIN + "arrived";
        URL_NEWGAME = COMMON_URL.URL_LOGIN + "newgames";
        // Built from http and com rather than a host field, so norteria.sdk.host does not redirect
        // this address or the others made the same way.
        CHECK_BOUND_PHONE = http + "://oauth.playhub." + com + ".example/user/checkBindTel";

        SHOW_STATUS = tokenHost + "pay/pay-type";
        // PAY is the address that IpnSDKManager.doPay posts orders to.
        PAY = tokenHost + "pay/pay";
        ACCESS_TOKEN_URL = tokenHost + "oauth/token";
        //日志
        EXCEPTION_LOG = LOG_HOST + "Appdata/exception";
        LOGIN_PAGE_COMPLETE_LOG = LOG_HOST + "Appdata/loginPageComplete";
        SERVER_PAGE_LOG = LOG_HOST + "Appdata/serverPage";
        ROLE_CREATE_LOG = LOG_HOST + "Appdata/roleCreate";
        ROLE_CREATE_SUCCESS_LOG = LOG_HOST + "Appdata/roleCreateSuccess";
        ENTER_GAME_LOG = LOG_HOST + "Appdata/enterGame";

        URL_INTERFACE = urlHost + "oauth/game-client-url";
        YSDK_ORDER_STATUS = tokenHost + "pay/pay-res/pay_type/22/sdk_version/3.0.1";
        YSDK_ORDER_CHECK = tokenHost + "pay/ysdkPayCheck";
        GENRATE_MSG = tokenHost + "pay/generateMsg/24";
        HUAWEI_CHECK = tokenHost + "oauth/thirdAuthorize/3";
        HUAWEI_PARAMS = tokenHost + "oauth/thirdSdkParams/3";
        THIRD_SDK_MAP = tokenHost + "oauth/thirdSdkMapUser";
        THIRD_SDK_STATUS = tokenHost + "oauth/ysdk-status";
        MIUI_CHECK = tokenHost + "oauth/thirdAuthorize/4";
        OPPO_CHECK = tokenHost + "oauth/thirdAuthorize/5";
        OPPO_PAY = tokenHost + "pay/generateMsg/28";
        VIVO_CHECK = tokenHost + "oauth/thirdAuthorize/6";
        VIVO_PAY = tokenHost + "pay/generateMsg/29";
        UCJY_CHECK = tokenHost + "oauth/thirdAuthorize/7";
        UCJY_PAY = tokenHost + "pay/generateMsg/30";
        MEIZU_CHECK = tokenHost + "oauth/thirdAuthorize/8";
        MEIZU_PAY = tokenHost + "pay/generateMsg/31";
        COOLPAD_CHECK = tokenHost + "oauth/thirdAuthorize/9";
        JINLI_CHECK = tokenHost + "oauth/thirdAuthorize/10";
        JINLI_PAY = tokenHost + "pay/generateMsg/33";
        LENOVO_CHECK = tokenHost + "oauth/thirdAuthorize/11";
        LENOVO_PAY = tokenHost + "pay/generateMsg/34";
        QIHOO_CHECK = tokenHost + "oauth/thirdAuthorize/12";
        QIHOO_PAY = tokenHost + "pay/generateMsg/35";
        BAIDU_CHECK = tokenHost + "oauth/thirdAuthorize/13";
        TT_LOG = tokenHost + "play/tt_log";
        // Uses LOG_HOST, unlike the token-host entries around it, so it follows the log server.
        ACTIVATION = LOG_HOST + "data/attribute";
        UNION_REST_PASSWORD = http + "://oauth.playhub." + com + ".example/user/userChangePwd";
        BIND_TEL = http + "://oauth.playhub." + com + ".example/user/bindTel";
        USER_CENTER = http + "://lianyun.playhub." + com + ".example/index/index";
        BIND_PHONE = http + "://lianyun.playhub." + com + ".example/index/bindTel?bind_type=1";
        GIFT = http + "://bbs.playhub." + com + ".example/";
        URL_ACTIVITY = http + "://bbs.playhub." + com + ".example/";
        HOME_PAGE = http + "://bbs.playhub." + com + ".example/";
        EXIT_NOTICE = urlHost + "user/exitNotice";
    }

    /**
     * Appends the bind status as a query parameter at each call. With the default bindStatus of 0,
     * the result is URL_USER_CNTER followed by ?bind_status=0.
     */
    public static String getUserCenter() {
        return URL_USER_CNTER + "?bind_status=" + bindStatus;
    }

    /**
     * Blank finals: each must be assigned exactly once in the static block, or the class will not
     * compile.
     */
    public static final String URL_INTERFACE;
    public static final String ACCESS_TOKEN_URL;
    public static final String EXCEPTION_LOG;
    public static final String LOGIN_PAGE_COMPLETE_LOG;
    public static final String SERVER_PAGE_LOG;
    public static final String ROLE_CREATE_LOG;
    public static final String ROLE_CREATE_SUCCESS_LOG;
    public static final String ENTER_GAME_LOG;
    public static final String YSDK_ORDER_STATUS;
    public static final String YSDK_ORDER_CHECK;

    public static final String GENRATE_MSG;
    public static final String HUAWEI_CHECK;
    public static final String HUAWEI_PARAMS;
    public static final String THIRD_SDK_MAP;
    public static final String THIRD_SDK_STATUS;
    public static final String MIUI_CHECK;
    public static final String OPPO_CHECK;
    public static final String OPPO_PAY;
    public static final String VIVO_CHECK;
    public static final String VIVO_PAY;
    public static final String UCJY_CHECK;
    public static final String UCJY_PAY;
    public static final String MEIZU_CHECK;
    public static final String MEIZU_PAY;
    public static final String COOLPAD_CHECK;
    public static final String JINLI_CHECK;
    public static final String JINLI_PAY;
    public static final String LENOVO_CHECK;
    public static final String LENOVO_PAY;
    public static final String QIHOO_CHECK;
    public static final String QIHOO_PAY;
    public static final String BAIDU_CHECK;
    public static final String TT_LOG;
    public static final String ACTIVATION;
    public static final String UNION_REST_PASSWORD;
    public static final String BIND_TEL;
    public static final String CHECK_BOUND_PHONE;
    public static final String USER_CENTER;
    public static final String BIND_PHONE;
    public static final String GIFT;
    /**
     * Unlike its neighbours, this field is not final and can be reassigned; the same holds for
     * URL_PAY, URL_LOGIN, URL_CUSTOMER, URL_USER_CNTER and URL_NEWGAME.
     */
    public static String URL_GIFT;
    public static final String URL_ACTIVITY;
    public static final String HOME_PAGE;
    public static final String EXIT_NOTICE;
    public static String URL_PAY;
    public static String URL_LOGIN;
    public static final String LOGIN_WEB;
    public static final String CUSTOMER_SERVICE;
    public static String URL_CUSTOMER; // 客服url
    /**
     * getUserCenter reads this field at each call, so a reassignment shows up in its result.
     */
    public static String URL_USER_CNTER; // 用户中心

    public static String URL_NEWGAME; // 新游url
    public static final String SHOW_STATUS;
    public static final String PAY;
}
