/*
 * Holds the string names used as keys and store names for saved settings; the class has no methods
 * or state, only public static final strings. Most keys join the SYS_ or USER_ prefix to a suffix,
 * so device-wide and per-user entries are grouped by their first characters; some keys carry
 * neither prefix. Every field is a compile-time constant, so callers get the text copied into
 * their own compiled classes, and changing a value needs those callers rebuilt. Renaming a key's
 * string also leaves any value saved under the old string unread.
 */
package com.branoro.utils.constants;

public class PrefConstant {
    /**
     * Fixed store name shared by all users, unlike the per-user pattern that follows.
     */
    public static final String PRE_DEFAULT_NAME = "com.branoro.connect_preferences";
    /**
     * Format pattern with one %s slot: String.format(PRE_USER_NAME, "u1") gives "u1_preferences",
     * and a null argument gives "null_preferences", so the caller must pass a real id to keep
     * users apart.
     */
    public static final String PRE_USER_NAME = "%s_preferences";
    /**
     * Plain name with no prefix or pattern; it is not derived from PRE_USER_NAME.
     */
    public static final String PRE_DEFAULT_ACCESS = "user_app_access";

    /**
     * Integer
     */
    public static final String SYS_AFTER_INSTALL = "sys_after_install";

    /**
     * Integer
     */
    public static final String FLOAT_BALL_SWITCH = "float_ball_switch";
    /**
     * X and Y sit under separate keys, so a stored position needs both entries; the switch key
     * above is independent of them.
     */
    public static final String FLOAT_BALL_POINT_X = "float_ball_point_x";
    public static final String FLOAT_BALL_POINT_Y = "float_ball_point_y";

    /**
     * String
     */
    public static final String POC_HOST = "poc_host";
    /**
     * The message and file ports are separate from POC_HOST and from each other, so each endpoint
     * can hold its own port.
     */
    public static final String POC_IM_MSG_PORT = "poc_im_msg_port";
    public static final String POC_IM_FILE_PORT = "poc_im_file_port";

    /*****************/
    /** 语音听写*/
    /*****************/
    public static final String IAT_VADBOS_PREFERENCE = "iat_vadbos_preference";
    /**
     * VADEOS differs from the VADBOS key above by one letter; the two values are distinct strings,
     * so mixing up the constants silently reads the other setting.
     */
    public static final String IAT_VADEOS_PREFERENCE = "iat_vadeos_preference";
    public static final String IAT_PUNC_PREFERENCE = "iat_punc_preference";
    public static final String IAT_LANGUAGE_PREFERENCE = "iat_language_preference";
    /**
     * Unlike the other iat_ keys, this value starts with pref_key_, so a check for the iat_ prefix
     * misses it.
     */
    public static final String PREF_KEY_IAT_SHOW = "pref_key_iat_show";

    /***********************************************/
    /**
     * 系统信息 (设备相关信息，例如首页 以 sys_ 开头区分)
     */
    /***********************************************/
    /**
     * 系统配置 key 前缀
     */
    public static final String SYS_ = "sys_";

    /**
     * SYS_ + "avatar" is a constant expression that the compiler folds to "sys_avatar"; every
     * SYS_-based key below is built the same way.
     */
    public static final String SYS_AVATAR = SYS_ + "avatar";

    /**
     * Integer 保存应用程序发版的定义版本号
     */
    public static final String SYS_VERSION_CODE = SYS_ + "version_code";

    /**
     * String 保存上次登陆的用户名
     */
    @Deprecated
    public static final String SYS_LAST_LOGIN_NAME = SYS_ + "last_login_name";

    /**
     * String 保存上次登陆的用户id，用于避免用户名重复情况
     */
    @Deprecated
    public static final String SYS_LAST_LOGIN_UID = SYS_ + "last_login_uid";

    /**
     * String 保存登陆页上次登陆的用户名
     */
    public static final String SYS_LAST_LOGIN_PAGE_USERNAME = SYS_ + "last_login_page_username";

    /***************************************/
    /** 未按功能分割的 sys_ 配置占位 */
    /***************************************/
    public static final String SYS_LAST_LOGIN_VERIFY_CODE = SYS_ + "last_login_verify_code";
    /**
     * These keys share only the sys_ prefix; for example, SYS_LOGIN_FROM_H5 resolves to
     * "sys_login_from_h5".
     */
    public static final String SYS_LOGIN_FROM_H5 = SYS_ + "login_from_h5";
    public static final String SYS_MUC_SERVERS = SYS_ + "muc_servers";

    /**
     * 用户配置私有文件标识码,MD5值,初始化为1
     */
    public static final String SYS_APP_VERSION_IDENTIFY = SYS_ + "app_version_identify";

    /**
     * long，上次基础组织结构更新时间戳
     */
    public static final String SYS_LAST_ORG_UPDATE_TIME = SYS_ + "last_org_update_time";

    /**
     * long，上次基础组织结构预下载时间戳
     */
    public static final String SYS_LAST_ORG_PRE_DOWNLOAD_TIME = SYS_ + "last_org_pre_download_time";

    /**
     * String,keybord height.ζﾉωﾍζ
     */
    public static final String SYS_KEYBOARD_HEIGHT = SYS_ + "keyboard_height";

    /**
     * int,language config,1 is for chinese ,2 is for english
     */
    public static final String SYS_LANGUAGE = SYS_ + "language";

    /**
     * int,language config,1 is no true,2 is true
     */
    public static final String SYS_TRANSLATE_LANGUAGE = SYS_ + "translate_language";
    /**
     * int,language config,1 is for chinese ,2 is for english
     */
    public static final String SYS_TRANSLATE_SUPPORT_LANGUAGE = SYS_ + "translate_support_language";

    /**
     * 是否显示微云tab
     */
    public static final String SYS_SHOW_NETDISK_TAB = SYS_ + "show_netdisk_tab";

    /**
     * 隐私权限说明，是否已显示过
     */
    public static final String SYS_PRIVACY_CONFIRM = SYS_ + "privacy_confirm";

    public static final String SYS_SERVER_SCOPE_DATA = SYS_ + "server_scope_data";

    /**
     * 隐私配置
     */
    public static final String MIDEA_PRIVACY = "midea_privacy";

    /**
     * Both keys follow the SYS_ scheme, while the privacy key just above is a plain literal
     * without it.
     */
    public static final String SYS_LOGIN_HREF_CACHE = SYS_ + "login_href_cache";
    public static final String SYS_TEST_FOLLOWING = SYS_ + "test_following";

    /**
     * Second key prefix, parallel to SYS_; keys built from it resolve to strings starting with
     * "user_".
     */
    public static final String USER_ = "user_";

    /**
     * Resolves to "user_app_ad"; changing USER_ would rename this key and every other USER_-based
     * key at once, leaving values saved under the old names unread.
     */
    public static final String USER_APP_AD = USER_ + "app_ad";

    /**
     * 用户首页提示配置 是否首次登录
     */
    public static final String USER_SHOW_APP_TIPS = USER_ + "first_login";
    /**
     * 应用首次使用提示
     */
    public static final String USER_APP_FIRST_TIPS = USER_ + "app_first_tips";

    /**
     * 用户首页提示配置 是否是第一次聊天
     */
    public static final String USER_SHOW_MESSAGE_TIPS = USER_ + "first_message";
    /**
     * 用户首页提示配置 是否第一次在通讯录界面
     */
    public static final String USER_SHOW_CONTACT_TIPS = USER_ + "first_contact";
    /**
     * 用户首页提示配置 是否第一次在发现界面
     */
    public static final String USER_SHOW_FOUND_TIPS = USER_ + "first_found";
    /**
     * 用户首页提示配置 是否第一次在我的界面
     */
    public static final String USER_SHOW_ME_TIPS = USER_ + "first_me";

    /**
     * 用户首次显示历史记录功能提示
     */
    public static final String USER_SHOW_HISTORY_TIPS = USER_ + "show_history_tips";

    /**
     * 用户是否展示过【通知不可用】引导框
     */
    public static final String USER_SHOW_NOTIFICATION_DISABLE_TIPS = USER_ + "show_notification_disable_tips";

    /**
     * 用户信封跳转缓存
     */
    public static final String USER_CONTACTS = USER_ + "contacts";

    /**
     * 用户信封跳转应用权限数据
     */
    public static final String USER_CONTACTS_USER_ACCESS = USER_ + "contacts_user_access";

    /**
     * 用户登录后的头像地址
     */
    public static final String USER_HEAD_IMAGE_URL = USER_ + "head_image_url";

    /**
     * 用户上次保存的密码(此处要改为用户名-密码)
     */
    @Deprecated
    public static final String USER_PASSWORD = USER_ + "password";
    /**
     * 用户登录保存的sessionkey(此处要改为用户名-sessionkey)
     */
    @Deprecated
    public static final String USER_SESSIONKEY = USER_ + "sessionkey";

    /**
     * 生物识别，密码HASH值
     */
    public static final String USER_VERIFY_PWD_PATTERN = USER_ + "verify_pwd_pattern";

    /**
     * 用户登录保存的accesstoken(此处要改为用户名-accesstoken)
     */
    @Deprecated
    public static final String USER_ACCESSTOKEN = USER_ + "accesstoken";

    /**
     * 用户登录保存的cookie(此处要改为用户名-cookie)
     */
    @Deprecated
    public static final String USER_COOKIE = USER_ + "cookie";
    /**
     * 用户加密sso登录保存的ssotoken(此处要改为用户名-ssotoken)
     */
    @Deprecated
    public static final String USER_SSOTOKEN = USER_ + "ssotoken";
    /**
     * 用户签名
     */
    public static final String USER_SIGNATRUE = USER_ + "signature";

    /**
     * 用户聊天字体大小
     */
    public static final String USER_FONT_SIZE = USER_ + "font_size";

    /**
     * This key and the group below use neither SYS_ nor USER_, so a prefix test against either one
     * does not match them.
     */
    public static final String LONGI_LAST_LOGIN_PAGE_PASSWORD = "longi_last_login_page_password";

    public static final String LONGI_REMEMBER_PASSWORD = "longi_remember_password";
    /**
     * 考勤模块配置
     */
    public static final String LONGI_ATTENDANCE_MODULE = "longi_attendance_module";
    /**
     * Each of these resolves to its literal text exactly, with no shared prefix constant to change
     * them together.
     */
    public static final String LONGI_ATTENDANCE_INFO = "longi_attendance_info";
    public static final String LONGI_NETWORK_LAN = "longi_network_lan";
    public static final String LONGI_TODO_NETWORK_URL = "longi_todo_network_url";
    public static final String LONGI_LEVEL_CONFIG = "longi_level_config";
    public static final String LONGI_LTPA_TOKEN = "longi_ltpa_token";

    /**
     * 用户开启音乐播放模式
     */
    public static final String USER_AUDIO_PLAY_MODE = USER_ + "audio_play_mode";

    /**
     * 是否已经选择过屏幕锁
     */
    public static final String USER_HAS_CHOOSEN_LOCK = USER_ + "has_choosen_lock";
    /*****************/
    /** 人脸登录**/
    /*****************/
    public static final String USER_LOCK_FACE = USER_ + "lock_face";
    /**
     * The face, pattern and fingerprint groups each pair an _is_set key with an _enable key, so
     * the two flags are stored apart for each method.
     */
    public static final String USER_LOCK_FACE_IS_SET = USER_ + "lock_face_is_set";
    public static final String USER_LOCK_FACE_ENABLE = USER_ + "lock_face_enable";
    /*****************/
    /** 手势登录**/
    /*****************/
    public static final String USER_LOCK_PATTERN = USER_ + "lock_pattern";
    /**
     * 用户手势登录类型，密码或者设置手势
     */
    public static final String USER_LOCK_PATTERN_TYPE = USER_ + "lock_pattern_type";
    /**
     * Same _is_set/_enable pairing as the face group; the pattern group adds type, failure and
     * skip keys that the other two groups lack.
     */
    public static final String USER_LOCK_PATTERN_IS_SET = USER_ + "lock_pattern_is_set";
    public static final String USER_LOCK_PATTERN_ENABLE = USER_ + "lock_pattern_enable";
    /**
     * Its value is "user_pattern_failed_time", without the lock_ segment its neighbours carry, so
     * a lookup by the lock_pattern stem misses it.
     */
    public static final String USER_PATTERN_FAILED_TIME = USER_ + "pattern_failed_time";
    public static final String USER_LOCK_PATTERN_SKIP = USER_ + "lock_pattern_skip";
    /*****************/
    /** 指纹登录**/
    /*****************/
    public static final String USER_LOCK_FINGERPRINT = USER_ + "lock_fingerprint";
    /**
     * Mirrors USER_LOCK_FACE_IS_SET and USER_LOCK_FACE_ENABLE with the fingerprint stem.
     */
    public static final String USER_LOCK_FINGERPRINT_IS_SET = USER_ + "lock_fingerprint_is_set";
    public static final String USER_LOCK_FINGERPRINT_ENABLE = USER_ + "lock_fingerprint_enable";
    /**
     * 是否已经显示过视频播放引导页面
     * */
    public static final String FIRST_SHOW_APP_GUIDE = "show_first_app_guide";
    /**
     * These guide keys are plain literals beginning with show_first_, with no SYS_ or USER_ part.
     */
    public static final String FIRST_SHOW_LOGIN_GUIDE = "show_first_login_guide";
    public static final String FIRST_SHOW_CHAT_GUIDE = "show_first_chat_guide";
    public static final String FIRST_SHOW_CONTACT_GUIDE = "show_first_contact_guide";
    public static final String FIRST_SHOW_MESSAGE_GUIDE = "show_first_message_guide";
    public static final String FIRST_SHOW_SEARCH_GUIDE = "show_first_search_guide";


    /**
     * The word order flips here: these values begin with first_show_, matching their constant
     * names, while the block above stores show_first_ under FIRST_SHOW_ names.
     */
    public static final String FIRST_SHOW_SESSION_GUIDE = "first_show_session_guide";
    public static final String FIRST_SHOW_LATER_ON_GUIDE = "first_show_later_on_guide";
    public static final String FIRST_SHOW_CHUOYICHUO_GUIDE = "first_show_chuoyichuo_guide";
    public static final String FIRST_SHOW_NON_TRACE_GUIDE = "first_show_non_trace_guide";
    /**
     * 是否已经显示过聊天录音引导
     * */
    public static final String FIRST_SHOW_CHAT_VOICE_GUIDE = "show_first_chat_voice_guide";
    /**
     * 用户首次使用语音消息提示
     */
    public static final String USER_REMINDER_VOICE_TIP = USER_ + "reminder_voice_tip";
    /**
     * 用户首次使用震动消息提示
     */
    public static final String USER_REMINDER_VIBRATE_TIP = USER_ + "reminder_vibrate_tip";

    /**
     * 用户是否开启“声音+震动”的消息接收设置，数据库中 0-关闭 1-开启
     */
    public static final String USER_REMINDER_ACCEPT_MSG = USER_ + "reminder_accept_msg";
    /**
     * 用户是否开启“显示消息内容”的消息提醒设置，数据库中 0-关闭 1-开启
     */
    public static final String USER_REMINDER_SHOW_MESSAGE_CONTENT = USER_ + "reminder_show_message_content";
    /**
     * 用户是否开启“骚扰时间”功能设置，数据库中 0-开启
     */
    public static final String USER_REMINDER_HARASS_TIME = USER_ + "reminder_harass_time";

    /**
     * 用户设置是否自动更新
     */
    public static final String USER_AUTO_REPACK = USER_ + "auto_repack";

    /**
     * General search and app search each have their own history key, so removing one leaves the
     * other intact.
     */
    public static final String USER_SEARCH_HISTORY = USER_ + "search_history";
    public static final String USER_SEARCH_APP_HISTORY = USER_ + "search_app_history";
    public static final String USER_FOUND_CACHE = USER_ + "found_cache";
    public static final String SHORTCUT_SETTING_NOT_SHOW_TIP = "shortcut_setting_not_show_tip"; //"挂断通话后"功能设置项，不再提示
    /**
     * Unlike the USER_ keys around them, these two and the tip key above are bare literals that a
     * USER_ prefix check skips.
     */
    public static final String ERASE_DATA_UID = "erase_data_uid"; //清除数据时的当前用户uid
    public static final String ERASE_DATA_LAST_SESSION = "erase_data_last_session"; //清除数据前的最后一个会话

    /*****************/
    /** 个人中心**/
    /*****************/
    public static final String USER_NO_DISTURB_LIST = USER_ + "no_disturb_list";
    /**
     * Resolves to "user_dc_sige_user_info" and follows the same USER_ scheme as the no-disturb
     * list key.
     */
    public static final String USER_DC_SIGE_USER_INFO = USER_ + "dc_sige_user_info";

    /**
     * 用户工作台待办角标数字缓存
     */

    public static final String USER_TODO_COUNT = USER_ + "todo_count";
    /**
     * Each badge count has its own key under USER_; for example, USER_TODO_AT_ME_COUNT resolves to
     * "user_todo_at_me_count".
     */
    public static final String USER_TODO_HANDLE_LATER_COUNT = USER_ + "todo_handle_later_count";
    public static final String USER_TODO_AT_ME_COUNT = USER_ + "todo_at_me_count";
    public static final String USER_TODO_SHOWN_TAG = USER_ + "todo_shown_tag";

    /**
     * The face and voice training flags are separate keys, resolving to "user_has_face_train" and
     * "user_has_voice_train".
     */
    public static final String USER_HAS_FACE_TRAIN = USER_ + "has_face_train";
    public static final String USER_HAS_VOICE_TRAIN = USER_ + "has_voice_train";

    /**
     * Its value "user_migrate_session_data_toim" keeps the lower-case toim spelling, so lookups
     * must use the constant rather than retyped text.
     */
    public static final String USER_MIGRATE_SESSION_DATA_TOIM = USER_ + "migrate_session_data_toim";
}
