/*
 * Holds app-wide constants: string keys for stored settings and intent extras, int codes for print
 * kinds and events, third-party identifiers, and a few name strings. Keys are matched by exact
 * text, so changing one leaves anything stored under the old text unreachable. The four name
 * strings at the end are the only fields that are not final.
 */
package com.evvotec.yunprint;

import android.os.Environment;

public class GlobalConfig {
    /**
     * Because BuildConfig.DEBUG is a compile-time constant, this is one too, and branches guarded
     * by it are dropped from the build when it is false.
     */
    public static final boolean DEBUG = BuildConfig.DEBUG;

    // 保存app设置的key
    public static final String APP_CONFIG = "APP_CONFIG";

    public static final String APP_CONFIG_PRICE = "APP_CONFIG_PRICE";
    public static final String APP_CONFIG_HORIZONTAL = "APP_CONFIG_HORIZONTAL";
    public static final String APP_CONFIG_MAX_SIZE = "APP_CONFIG_MAX_SIZE";
    public static final String APP_CONFIG_PRICE_PIC = "APP_CONFIG_PRICE_PIC";
    public static final String APP_CONFIG_PRICE_C_PIC = "APP_CONFIG_PRICE_C_PIC";
    public static final String APP_CONFIG_DOUBLE_PRICE = "APP_CONFIG_DOUBLE_PRICE";


    public static final String LESSFREE = "LESSFREE";

    // 首次登陆
    public static final String APP_FIRST_START = "APP_FIRST_START";

    // 登陆
    public static final String USERINFO = "userinfo"; // 用户信息
    public static final String LEFTDAT = "leftdat"; // 用户在线有效天数
    public static final String IS_LOGIN = "is_login"; // 是否已经登陆
    public static final String TOKEN = "token"; // token
    /**
     * Despite the shared comment, TOKEN and USER_TOKEN hold different text, so values stored under
     * them stay apart.
     */
    public static final String USER_TOKEN = "user_token"; // token
    public static final String REMEMBER_BANNER = "remember_banner";
    public static final String REMEMBER_BANNER_CANCEL = "remember_banner_cancel";
    public static final String REMEMBER_MONEY = "remember_money";
    public static final String REMEMBER_TIME = "remember_time";
    public static final String BADGE_NUM = "badge_num";
    // 云盘文件
    public static final String YUN_FILE_LIST = "yun_file_list";

    // 打印机列表
    public static final String PRINT_MACHINE = "print_machine";

    public static final String PRINT_TYPE = "print_type";
    /**
     * Print kinds are plain ints 1 to 3; a new kind needs an unused value, since readers can only
     * tell kinds apart by number.
     */
    public static final int PRINT_FILE = 1;// 打印文件
    public static final int PRINT_PICTURE = 2;// 打印图片
    public static final int PRINT_TICKET = 3;// 打印小票

    public static final String PRINT_PICS = "print_pics";
    // 查看文件
    public static final String FORM_LOCAL = "form_local";
    public static final String EXTRA_FILEMODEL = "extra_filemodel";
    public static final String EXTRA_ORDERINFO = "extra_orderinfo";
    /**
     * Keys are matched by exact text, so EXTRA_ORDERINFO_ID's upper-case value and
     * EXTRA_ORDERINFO's lower-case one must be used exactly as written.
     */
    public static final String EXTRA_ORDERINFO_ID = "EXTRA_ORDERINFO_ID";
    public static final String EXTRA_NOTICE_INFO = "EXTRA_NOTICE_INFO";
    /**
     * A string key, unrelated to the int BuildConfig.VERSION_CODE despite the shared name.
     */
    public static final String VERSION_CODE = "versionCode";
    public static final String LOCAL_ACTIVITY_ID = "local_activity_id";

    /** 云打印 */
    public static final String PATH = Environment.getExternalStorageDirectory()
            .toString() + "/AndroidMedia/";

    public static final String PUSH_TEXT = "PUSH_TEXT";
    public static final String PUSH_STATUS = "PUSH_STATUS";
    public static final String PUSH_TICKER = "PUSH_TICKER";
    public static final String PUSH_TITLE = "PUSH_TITLE";
    public static final String PUSH_URL = "PUSH_URL";
    public static final String PUSH_RAW_JSON = "PUSH_RAW_JSON";
    public static final String IMAGE_DIR_NAME = "images";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String OPEN_FILE = "OPEN_FILE";
    public static final String FILE_PATH = "FILE_PATH";
    public static final String SOFTWAREDIR = "SOFTWAREDIR";
    public static final String AGREEMENT = "AGREEMENT";

    public static final String PICPATH = "PICPATH";

    public static final String UPDATE_ORDER = "UPDATE_ORDER";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_STR = "extra_str";

    public static final String INVITE_ORDERED = "invite_ordered";
    public static final String INVITE_ACCEPTED = "invite_accepted";

    /**
     * Event codes are written in hex; 0x644 and 0x654 differ by one digit, so a slip swaps the
     * badge and password events without any compile error.
     */
    public static final int EVENT_BUS_PUSH = 0x112;
    public static final int EVENT_BUS_PUSH_BADGE = 0x644;
    public static final int EVENT_BUS_NEED_PSW = 0x654;

    public static final String HAVE_PUSH = "have_push"; //是否成功推送过
    public static final String TIME_OVER = "time_over"; //是否过期

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY"; // umeng
    // push
    public static final String MASTER_SECRET = "YOUR_UMENG_MASTER_SECRET"; // umeng
    // message secret
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"; // umeng

    /**
     * Event code: the PDF's page count and the page in view.
     */
    public static final int PDF_PAGE = 18; // 打印pdf大小

    public static final String APP_FIRST_START_READED = "app_first_start_readed";
    public static final String README_SHOW_FIRST = "readme_show_first";

    // 向微信申请的唯一标识
    public static final String WX_APPID = "YOUR_WX_APPID";
    // 微信支付通道标识
    public static final String CHANNEL_WECHAT = "wx";
    // 支付宝支付通道标识
    public static final String CHANNEL_ALIPAY = "alipay";

    public static final String APP_GUIDE_WEB_URL = "app_guide_web_url";

    /**
     * 默认分页数
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final String PREF_KEY_FIRST_SCAN = "PREF_KEY_FIRST_SCAN";

    public static final String EXTRA_FAVORABLE = "EXTRA_FAVORABLE";
    public static final String EXTRA_ACTID = "EXTRA_ACTID";

    public static final String EXTRA_ORDERRESPONSE = "EXTRA_ORDERRESPONSE";


    /**
     * Not final, so any code may reassign these at runtime and later readers see the new name;
     * unlike the constants above, they are read at run time rather than copied into callers at
     * compile time.
     */
    public static String ROOT_DIR_NAME = "YunPrint";
    public static String TEMP_DIR_NAME = "temp";
    public static String FILE_DIR_NAME = "files";
    public static String FILE_APP_DIR_NAME = "app_files";
}
