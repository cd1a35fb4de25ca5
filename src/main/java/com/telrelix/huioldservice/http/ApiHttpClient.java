/*
 * Holds the client's server addresses and session token as mutable static strings, and builds each
 * endpoint URL by joining a base address, the version string and a fixed path. These joins run
 * once, in field order, when the class is first loaded. The endpoint fields therefore keep
 * whatever API_URL and API_VERSION held at that moment. Code that changes either base afterwards
 * must call invalidateApi to rebuild the endpoints from the new values; until then they still
 * point at the old base. The token fields are set separately through setTokenInfo or setToken and
 * are not part of any URL built here.
 */
package com.telrelix.huioldservice.http;

public class ApiHttpClient {
    /**
     * Base for every endpoint except VERSION_UPDATE. It is not final, so it can be reassigned, but
     * the endpoint fields only see the change after invalidateApi runs.
     */
    public static String API_URL = "http://api.service-one.example/";
    /**
     * Inserted between API_URL and each path except LOGIN's. While it is empty it adds nothing, so
     * for example ACCOUNT is API_URL followed directly by /site/account.
     */
    public static String API_VERSION = "";
    /**
     * Being final, this base cannot change, so VERSION_UPDATE gets the same value each time
     * invalidateApi rebuilds it.
     */
    public static final String API_URL_FINAL = "http://common.service-two.example/";
    /**
     * No endpoint here is built from this base or from API_URL_PUSH below, and invalidateApi
     * touches neither.
     */
    public static String IMG_URL = "http://img.service-two.example/";
    public static String API_URL_PUSH = "http://m.service-two.example/apk41/";


    /**
     * Each value names a width and height and ends in an underscore, so text appended to it joins
     * with no separator.
     */
    public static String THUMB_1080_1920 = "thumb_1080_1920_";//详情图
    public static String THUMB__800_1280 = "thumb_800_1280_";//详情图
    public static String THUMB__480_800 = "thumb_480_800_";//列表图
    public static String THUMB__500_500 = "thumb_500_500_";//列表图

    /**
     * Stays null until setTokenInfo or setToken runs.
     */
    public static String TOKEN;
    /**
     * Only setTokenInfo writes this field; setToken leaves any earlier secret in place.
     */
    public static String TOKEN_SECRET;
    /**
     * 版本更新API
     */
    public static String VERSION_UPDATE = API_URL_FINAL + "/Api/Version/version_update";
    /**
     * 登录
     */
    public static String LOGIN = API_URL + "/Site/login";
    /**
     * 退出登录
     */
    public static String LOGIN_OUT = API_URL + API_VERSION + "/site/logout";
    /**
     * 修改密码
     */
    public static String CHANGE_PASSWORD = API_URL + API_VERSION + "/site/changePassword";
    /**
     * 获取用户信息
     */
    public static String ACCOUNT = API_URL + API_VERSION + "/site/account";
    /**
     * 首页
     */
    public static String INDEX = API_URL + API_VERSION + "/index/index";
    /**
     * 获取数据
     */
    public static String SITE_INDEX = API_URL + API_VERSION + "/site/index";
    /**
     * 获取养老机构列表
     */
    public static String SELECT_INSTITUTION = API_URL + API_VERSION + "/index/institutionList";
    /**
     * 获取老人列表
     */
    public static String SELECT_OLD_LIST = API_URL + API_VERSION + "/care/peopleList";

    /**
     * 获取单个老人
     */
    public static String GET_OLD_ALL = API_URL + API_VERSION + "/people/peopleSee";
    /**
     * 获取老人基本信息
     */
    public static String GET_OLD_INFO = API_URL + API_VERSION + "/people/peopleBasis";
    /**
     * 老人添加
     */
    public static String GET_OLD_ADD = API_URL + API_VERSION + "/people/peopleAdd";
    /**
     * 老人编辑
     */
    public static String GET_OLD_EDIT = API_URL + API_VERSION + "/people/peopleSave";
    /**
     * 老人类型
     */
    public static String GET_OLD_TYPE = API_URL + API_VERSION + "/people/peopleType";
    /**
     * 获取关怀列表
     */
    public static String PENSION_CARE_LIST = API_URL + API_VERSION + "/care/CareList";
    /**
     * 添加关怀
     */
    public static String SBMMIT_WARM = API_URL + API_VERSION + "/Care/CareRelease";
    /**
     * 删除关怀
     */
    public static String CARE_DEL = API_URL + API_VERSION + "/care/CareDel";
    /**
     * 老人详细状况信息
     */
    public static String GET_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchives";
    /**
     * 老人详细状况信息录入
     */
    public static String ADD_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchivesAdd";
    /**
     * 老人详细状况信息编辑
     */
    public static String EDIT_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchivesSave";

    /**
     * 老人检查列表
     */
    public static String GET_OLD_CHECKLIST = API_URL + API_VERSION + "/people/checkupList";
    /**
     * 老人检查详情
     */
    public static String GET_OLD_CHECKDETAIL = API_URL + API_VERSION + "/people/checkupSee";

    /**
     * 老人用药列表
     */
    public static String GET_OLD_DRUG_LIST = API_URL + API_VERSION + "/Drug/drugPlanList";

    /**
     * 老人用药详情
     */
    public static String GET_OLD_DRUG_DETAIL = API_URL + API_VERSION + "/Drug/drugPlanDetails";

    /**
     * 添加用药计划
     */
    public static String ADD_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugPlanAdd";

    /**
     * 编辑用药计划
     */
    public static String EDIT_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugPlanEdit";
    /**
     * 删除药品详情
     */
    public static String DELETE_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugDel";
    /**
     * 删除药品计划
     */
    public static String DELETE_OLD_DRUG_LIST = API_URL + API_VERSION + "/Drug/drugPlanDel";

    /**
     * 关系类型列表
     */
    public static String GET_OLD_RELATION_LIST = API_URL + API_VERSION + "/people/peopleRelation";

    /**
     * 资讯列表
     */
    public static String ARTICLE_LIST = API_URL + API_VERSION + "/Article/articleList";
    /*
     * 资讯详情
     */
    public static String ARTICLE_DETAIL = API_URL + API_VERSION + "/Article/articleDetails";
    /**
     * 活动列表
     */
    public static String ACTIVITY_LIST = API_URL + API_VERSION + "/article/activityList";

    /**
     * 活动详情
     */
    public static String ACTIVITY_DETAIL = API_URL + API_VERSION + "/article/activitySee";
    /**
     * 获取人员统计数
     */
    public static String PEOPLE_COUNT = API_URL + API_VERSION + "/count/peopleCount";
    /**
     * 药品服用任务列表
     */
    public static String DRUGTASK_LIST = API_URL + API_VERSION + "/Drug/drugTaskList";
    /**
     * 药品服用任务详情
     */
    public static String DRUGTASK_DETAIL = API_URL + API_VERSION + "/Drug/drugTaskDetails";
    /**
     * 服药完成
     */
    public static String DRUGTASK_OVER = API_URL + API_VERSION + "/Drug/drugTaskOver";
    /**
     * 消息类型
     */
    public static String MESSAGE_TYPE = API_URL + API_VERSION + "/Message/msgType";
    /**
     * 系统消息列表
     */
    public static String SYSTEMARTICLE_LIST = API_URL + API_VERSION + "/Message/systemArticleList";
    /**
     * 系统消息详情
     */
    public static String SYSTEMARTICLE_DETAILS = API_URL + API_VERSION + "/Message/systemArticleDetails";
    /**
     * 获取某城市下小区列表&搜索引擎
     */
    public static String GET_COMMUNITY_BYCITY = API_URL + API_VERSION + "/worker/property/get_community_list";
    /**
     * 获取志愿者广播单个数据
     */
    public static String SOCIAL_SEE = API_URL + API_VERSION + "/worker/message/socialSee";

    /**
     * Replaces token and secret together, storing exactly what is passed, null included.
     */
    public static void setTokenInfo(String access_token, String secret) {
        TOKEN = access_token;
        TOKEN_SECRET = secret;
    }

    /**
     * Changes only the token, so the pair can end up holding a new token with the secret from an
     * earlier setTokenInfo call.
     */
    public static void setToken(String token) {
        TOKEN = token;
    }

    /**
     * Recomputes each endpoint field from the current API_URL, API_VERSION and API_URL_FINAL,
     * repeating the joins of the field initialisers. Call it after reassigning either base: for
     * example, with API_URL set to a new host, INDEX becomes that host plus API_VERSION plus
     * /index/index. A field added above must also be added here, or it keeps its load-time value.
     */
    public static void invalidateApi() {
        VERSION_UPDATE = API_URL_FINAL + "/Api/Version/version_update";
        GET_COMMUNITY_BYCITY = API_URL + API_VERSION + "/worker/property/get_community_list";
        // As in its initialiser, the login address skips API_VERSION, so a non-empty version
        // changes every other API_URL endpoint but not this one.
        LOGIN = API_URL + "/Site/login";
        LOGIN_OUT = API_URL + API_VERSION + "/site/logout";
        CHANGE_PASSWORD = API_URL + API_VERSION + "/site/changePassword";
        ACCOUNT = API_URL + API_VERSION + "/site/account";
        INDEX = API_URL + API_VERSION + "/index/index";
        SITE_INDEX = API_URL + API_VERSION + "/site/index";
        SELECT_INSTITUTION = API_URL + API_VERSION + "/index/institutionList";
        SELECT_OLD_LIST = API_URL + API_VERSION + "/care/peopleList";
        GET_OLD_ALL = API_URL + API_VERSION + "/people/peopleSee";
        GET_OLD_INFO = API_URL + API_VERSION + "/people/peopleBasis";
        GET_OLD_ADD = API_URL + API_VERSION + "/people/peopleAdd";
        GET_OLD_EDIT = API_URL + API_VERSION + "/people/peopleSave";
        GET_OLD_TYPE = API_URL + API_VERSION + "/people/peopleType";

        // These assignments can go in any order, because each reads only the base strings and
        // never another endpoint field.
        PENSION_CARE_LIST = API_URL + API_VERSION + "/care/CareList";
        SBMMIT_WARM = API_URL + API_VERSION + "/care/CareRelease";
        CARE_DEL = API_URL + API_VERSION + "/care/CareDel";

        GET_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchives";
        ADD_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchivesAdd";
        EDIT_OLD_ARCHIVES = API_URL + API_VERSION + "/people/peopleArchivesSave";

        GET_OLD_CHECKLIST = API_URL + API_VERSION + "/people/checkupList";
        GET_OLD_CHECKDETAIL = API_URL + API_VERSION + "/people/checkupSee";

        GET_OLD_RELATION_LIST = API_URL + API_VERSION + "/people/peopleRelation";

        //资讯
        ARTICLE_LIST = API_URL + API_VERSION + "/Article/articleList";
        ARTICLE_DETAIL = API_URL + API_VERSION + "/Article/articleDetails";

        //活动
        ACTIVITY_LIST = API_URL + API_VERSION + "/article/activityList";
        // The activity entries share the article path segment with the news entries above, written
        // in lowercase here, and differ in the final action name.
        ACTIVITY_DETAIL = API_URL + API_VERSION + "/article/activitySee";

        //人员统计
        PEOPLE_COUNT = API_URL + API_VERSION + "/count/peopleCount";

        //药品列表
        GET_OLD_DRUG_LIST = API_URL + API_VERSION + "/Drug/drugPlanList";
        //药品详情
        GET_OLD_DRUG_DETAIL = API_URL + API_VERSION + "/Drug/drugPlanDetails";
        //添加用药计划
        ADD_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugPlanAdd";
        //编辑用药计划
        EDIT_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugPlanEdit";
        //删除药品
        DELETE_OLD_DRUG = API_URL + API_VERSION + "/Drug/drugDel";
        //删除药品计划
        DELETE_OLD_DRUG_LIST = API_URL + API_VERSION + "/Drug/drugPlanDel";


        //药品任务列表
        DRUGTASK_LIST = API_URL + API_VERSION + "/Drug/drugTaskList";
        //药品任务详情
        DRUGTASK_DETAIL = API_URL + API_VERSION + "/Drug/drugTaskDetails";
        //服药完成
        DRUGTASK_OVER = API_URL + API_VERSION + "/Drug/drugTaskOver";

        //消息类型
        MESSAGE_TYPE = API_URL + API_VERSION + "/Message/msgType";
        //系统消息列表
        SYSTEMARTICLE_LIST = API_URL + API_VERSION + "/Message/systemArticleList";
        //系统消息详情
        SYSTEMARTICLE_DETAILS = API_URL + API_VERSION + "/Message/systemArticleDetails";
        //获取志愿者广播单个数据
        SOCIAL_SEE = API_URL + API_VERSION + "/worker/message/socialSee";
    }


}
