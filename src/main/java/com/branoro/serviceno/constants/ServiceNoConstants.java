/*
 * Shared string keys, prefixes and identifiers used between service-number submodules, plus two
 * helpers that build a session sid. The helpers prepend PREFIX_SERVICR_NO to an id; the long and
 * String overloads give the same text for the same digits.
 */
package com.branoro.serviceno.constants;

/**
 * 服务号子模块之间的通讯keys
 */
public class ServiceNoConstants {
    public final static  String SERVICE_LONGI_LAN = "service_longi_lan";

    /**
     * PREFIX_ADMIN_ is PREFIX_ADMIN followed by the "==" separator, the same separator
     * PREFIX_NOTICE uses.
     */
    public final static String PREFIX_ADMIN_ = "admin==";

    public final static String PREFIX_NOTICE = "notice==";

    public final static String PREFIX_ADMIN = "admin";


    /**
     * Set to the largest int, so a check of the form size <= MX_GROUP_INVITE_SIZE holds for every
     * int size.
     */
    public static final int MX_GROUP_INVITE_SIZE = Integer.MAX_VALUE;

    //---邮箱
    public final static String MC_IDENTIFIER_MAIL = "email";

    //--日程
    public final static String MC_IDENTIFIER_SCHEDULE = "schedule";
    /**
     * 待办
     */
    static final public String MC_IDENTIFIER_TODO = "todo";
    //--任务
    public final static String MC_IDENTIFIER_TASK = "task";

    public static final String  MAIL_ACTION = "action";

    public static final String  MAIL_DETAIL = "mc_id";
    /**
     * Values for the MAIL_ACTION key, held as strings rather than ints.
     */
    public static final String  MAIL_ACTION_HOME = "0";
    public static final String  MAIL_ACTION_DETAIL = "1";
    public static final String  MAIL_ACTION_WRITE_TO = "2";
    public static final String  MAIL_TO = "to";
    public static final String  MAIL_FROM = "from";
    public static final String PREFIX_SER_NO = "ser_no_";


    /**
     * Plain concatenation, e.g. id 42 gives "service_no_42".
     */
    public static String getSessionSid(long id){
        return PREFIX_SERVICR_NO + id;
    }

    public static String getSessionSid(String id){
        return PREFIX_SERVICR_NO + id;
    }


    /**
     * Both getSessionSid overloads use this compile-time constant, so declaring it after them
     * causes no ordering problem.
     */
    public static final String PREFIX_SERVICR_NO = "service_no_";



    //-服务号常量
    public static final String IDENTIFIER_MAIL = "com.branoro.mideaemail";
    public static final String IDENTIFIER_SCHEDULE = "com.branoro.mip.schedule";
    public static final String IDENTIFIER_TODO = "com.branoro.mip.todo";
    public static final String IDENTIFIER_TASK = "com.branoro.msd.taskManagerNew";
    public static final String IDENTIFIER_SHOPPING = "com.branoro.msd.shoppingGuideCoNew";
    public static final String IDENTIFIER_ANNTO = "com.branoro.connect.out.anntoshow";
    public static final String IDENTIFIER_FINANCE = "com.branoro.mideaFinanceClient";
    //-服务号常量结束




    /**
     * 邮箱cookie关键字
     */
    public static final String MIAL_COOKIE_KEY = "midea_sso_token";




}
