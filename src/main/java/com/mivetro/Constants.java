/*
 * Collects the app's fixed values in one interface: the server host and the HTTPS addresses built
 * from it, event identifiers, text keys for passing and storing values, request and permission
 * codes, HTTP header names, and a few live objects such as shared lists, download maps and thread
 * pools. Every field of an interface is implicitly public, static and final, so any class can read
 * these by qualified name or by implementing the interface. String and primitive fields set from
 * constant expressions are compile-time constants that the compiler copies into each class that
 * uses them. The object-valued fields are created once, when the interface is first initialized,
 * and are then shared across the whole process.
 */
package com.mivetro;

import android.graphics.Point;

import com.mivetro.model.DownLoadModel;
import com.mivetro.model.FriendInvite;
import com.mivetro.model.Push;
import com.mivetro.model.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;

/**
 * Implementing this interface only gives unqualified access to the names; the object fields stay
 * one shared set and are never duplicated per implementing class.
 */
public interface Constants {

    /**
     * app配置
     */
    int KEY_USER_GENDERCODE = 0;
    int KEY_USER_POSTIONCODE = 1;
    int KEY_USER_NAMECODE = 2;
    /**
     * The four codes from gender through add-company run 0, 1, 2, 3, so each is distinct; a new
     * code in this group needs the next unused value to stay distinguishable from the others.
     */
    int KEY_COMPANY_ADDCOMPANYCODE = 3;

    /**
     * Because this is a compile-time constant false, a block guarded by if (DEBUG) can be left out
     * of the built classes, and flipping it only takes effect in classes recompiled afterwards,
     * since the value is inlined.
     */
    boolean DEBUG = false;
    /**
     * TYPE_BOOK_LIB and TYPE_TRAIN_LIB are both 0, and TYPE_PUZZLE_LIB and TYPE_SEARCH_LIB are
     * both 1, so an int holding one of these values cannot by itself tell which pair it came from;
     * each pair only has meaning in its own context.
     */
    int TYPE_BOOK_LIB = 0;
    int TYPE_PUZZLE_LIB = 1;
    int TYPE_TRAIN_LIB = 0;
    int TYPE_SEARCH_LIB = 1;
    String APP_ID = "YOUR_WECHAT_APP_ID";
    String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    String TAG = "studyapp";
    String DOWNLOAD_ZIP = "myDownLoad.zip";
    int RESULT_CODE_READBOOK = 100;
    /**
     * Both points start at (0,0) and are final only as references; their x and y fields stay
     * writable, so whatever code assigns into them changes what every reader sees, and a read
     * before that assignment gets zeros.
     */
    Point widthHeight = new Point();
    Point widthHeightDP = new Point();
    int REQUEST_CODE_EXPERTANSWER = 100;
    /**
     * These lists are created empty at interface initialization and last for the process; final
     * fixes only the reference, so any code can add or clear entries and every other reader sees
     * the change.
     */
    List<Scope> allScope = new ArrayList<>();
    List<FriendInvite> allFriendInvite = new ArrayList<>();
    String BASE_HTTP = "http";
    /*正式服务器*/
    String PROD_SERVER = "api2.studyapp.example";
    /*测试服务器*/
    String TEST_SERVER = "203.0.113.10";
    /**
     * Holds the bare host from PROD_SERVER, with no scheme or path, unlike the HTTPS addresses
     * that follow.
     */
    String SOCKET_URL = PROD_SERVER;
    /**
     * 正式站
     */
    String ROOT_URL_WEBSITE = "https://" + PROD_SERVER;
    /**
     * Each address below is a constant expression of the scheme, PROD_SERVER and a path, fixed at
     * compile time; moving to another host means changing PROD_SERVER and rebuilding every class
     * that reads these strings, since each has its own inlined copy.
     */
    String BASE_URL_WEBSITE = "https://" + PROD_SERVER;
    String BASE_URL_SEARCH = "https://" + PROD_SERVER + "/book1/";
    String BASE_URL_SEARCH_BOOK = "https://" + PROD_SERVER + "/book1/bookname/_booknamesearch";
    String BASE_URL_SEARCH_SUBJECT = "https://" + PROD_SERVER + "/question1/question/_questionsearch";
    String FEEDBACK_URL = "https://" + PROD_SERVER + "/aec/feedbacks/";
    String BASE_URL_APP = "https://" + PROD_SERVER + "/aec/";
    String BASE_IMAGE_URL = "https://" + PROD_SERVER;
    /**
     * Built on BASE_URL_SEARCH, whose trailing slash separates it from the appended segment,
     * giving the path /book1/item/_itemsearch on PROD_SERVER; the auto-search address on the next
     * line follows the same pattern and yields /book1/auto/_autosearch.
     */
    String BASE_URL_SEARCH_ITEM = BASE_URL_SEARCH + "item/_itemsearch";
    String BASE_URL_SEARCH_AUTO = BASE_URL_SEARCH + "auto/_autosearch";
    String BASE_URL_FOR_PUZZLES = "https://" + PROD_SERVER + "/aec/";
    String BASE_URL_FOR_BOOK = "https://" + PROD_SERVER + "/aec/";
    String GAME_ERROR_URL = "https://" + PROD_SERVER + "/aec/";

    /**
     * 主界面
     */
    String EVENT_GUOBIAO = "guobiao";
    /**
     * EVENT_ strings are identifiers whose exact text, including letter case, is what any consumer
     * compares, so a Java name here can be renamed freely but changing a value changes the
     * identifier itself.
     */
    String EVENT_GUIFAN = "guifan";
    String EVENT_HANGBIAO = "hangbiao";
    String EVENT_XIEBIAO = "xiebiao";
    String EVENT_DIBIAO = "dibiao";
    String EVENT_TUJI = "tuji";
    String EVENT_QTHUIBIAN = "qthuibian";
    String EVENT_MYBOOK_LIST = "mybooklist";
    String EVENT_MANDALL = "mandall";
    String EVENT_BENSHUGENGDUO = "benshugengduo";
    String EVENT_SHUATI = "shuati";
    String EVENT_SIMILAR_ITEM = "SimilarItem";
    String EVENT_ASK_MENTOR = "AskMentor";
    /**
     * 搜索
     */
    String EVENT_SEARCH = "Search";
    String EVENT_SEARCH_EXAM = "searchExam";
    /**
     * 我的界面
     */
    String EVENT_QAPLAZA = "QAPlaza";
    String EVENT_SMART_ALERT = "SmartAlert";
    String EVENT_WRITE_SCORE = "Score";
    String EVENT_FEEDBACK = "Feedback";
    String EVENT_CONTINUE_EXAM = "continueExam";
    String EVENT_COMPARE_SEARCH = "compare-search";
    String EVENT_MY_NOTE = "mynote";
    String EVENT_MY_DOWNLOAD = "mydownload";
    String EVENT_SOME_INTEREST = "sameInterest";
    String EVENT_PSYCH_TEST = "psychTest";

    /**
     * 查找频道
     */
    String EVENT_READ_BOOK = "ReadBook";
    String EVENT_CORRECTION = "Correction";
    String EVENT_EXAM_PASS_LEVEL = "ExamPassLevel";
    String EVENT_EXAM_PASS = "ExamPass";
    String EVENT_EXAM_PK_LEVEL = "ExamPKLevel";
    String EVENT_EXAM_PK = "ExamPK";
    String EVENT_ADD_MYBOOK = "AddMyBook";
    String EVENT_ADD_MYSEARCH = "AddMySearch";
    String EVENT_SHARE_TO_WEIBO = "ShareWeiBo";
    String EVENT_SHARE_TO_QQ = "ShareQQ";
    String EVENT_SHARE_TO_ZONE = "ShareZone";
    String EVENT_SHARE_TO_WEIXIN = "ShareWeiXin";
    String EVENT_SHARE_TO_CIRCLE = "ShareCircle";
    String EVENT_BROWSE_MY_MESSAGE = "MyMessage";
    String EVENT_ADD_VIPMEMBER = "purchasingMember";
    String EVENT_SEND_ITEMTO = "sendItemTo";
    String EVENT_SEND_ATLASTO = "sendAtlasTo";
    String EVENT_SNED_EXAMTO = "sendExamTo";
    String EVENT_ADD_FRIEND = "addFriend";
    String EVENT_SUBMIT_QUESTION = "PayExpertQuestion";
    String EVENT_CLEAR_CACHE = "ClearCache";
    String EVENT_GROUP_DETAILS = "groupDetails";
    String EVENT_SUMBIT_EXAM = "submitExam";
    String EVENT_SET_PWD = "setpwd";
    String EVENT_QUANKU = "quanku";
    String EVENT_ZHUANYE = "zhuanye";
    String EVENT_BROWSE_SYSTEM_MESSAGE = "SystemMessage";
    String EVENT_ADD_FAVORITE = "AddFavorite";
    String EVENT_NOTES = "Notes";

    String EVENT_QUESTION_SELECT_CHAPTER = "QuestionChoseBookChapterSection";

    String EVENT_EXAM_RATE = "examRate";

    //阅读统计
    String EVENT_BTN_BOOK = "btn-book"; // 图书
    /**
     * The btn- and click- events come in matching pairs for book, table, atlas and item, differing
     * only in their prefix, so adding a new content kind means adding both members of its pair.
     */
    String EVENT_BTN_TABLE = "btn-table"; // 表格
    String EVENT_BTN_ATLAS = "btn-atlas"; // 图集
    String EVENT_BTN_ITEM = "btn-item"; // 业务
    String EVENT_CLICK_BOOK = "click-book"; // 图书
    String EVENT_CLICK_TABLE = "click-table"; // 表格
    String EVENT_CLICK_ATLAS = "click-atlas"; // 图集
    String EVENT_CLICK_ITEM = "click-item"; // 业务
    String EVENT_ZSD_EXPAND = "zsd-expand"; // 知识点目录展开
    String EVENT_ZSD_ADD = "zsd-add"; // 知识点目录 添加
    String EVENT_ZSD_RENAME = "zsd-rename"; // 知识点目录 改名
    String EVENT_BOOK_ITEM_ZSD = "bookitem-zsd"; // 业务 细则页 知识点

    //笔记
    String EVENT_BOOK_LIST = "book-list"; // 书架列表
    String EVENT_BOOK_CHAPTER = "book-chapter"; // 书籍章节列表
    String EVENT_BOOK_SHUQIAN = "book-shuqian"; // 书签
    String EVENT_ZSD_MY = "zsd-my"; // 我的知识点-关注的知识点

    //书库
    String EVENT_BOOK_SEARCH = "book-search"; // 书库搜索

    //学习中心
    String EVENT_BOOK_ADD_CATEGORY = "booklist-add-category"; // 书架目录 添加
    String EVENT_BOOK_ADD_BOOKNAME = "booklist-add-bookname"; // 书籍 添加
    String EVENT_BOOK_ITEM_SHEAR = "bookitem-share"; // 业务 细则页 分享
    String EVENT_BOOK_MAND = "book-mand"; // 图书 必读
    String EVENT_ITEM_ZSD = "item-zsd"; // 业务 细则页  我的知识点
    String EVENT_BOOK_ITEM_NOTE = "bookitem-note"; // 业务 细则页  学习笔记
    String EVNET_ZSD_LEARN = "zsd-learn"; // 知识点 在学
    String EVNET_BOOK_DOWNLOAD = "book-download"; // 书籍下载

    /**
     * intent传值
     */
    String INTENT_DATA = "data";

    /**
     * 用户信息
     */
    String KEY_COMPANY_FROM = "addCompany";
    String KEY_DISCOVER = "fromDiscover";
    String KEY_USER_GENDER = "gender";
    /**
     * Two constants with equal text name the same key, so KEY_COMPANY_NAME and
     * KEY_COMPANY_COMPANYNAME both address companyName, and KEY_USER_USERNAME and KEY_USER_NAME
     * both address userName, wherever they are used against one store.
     */
    String KEY_COMPANY_NAME = "companyName";
    String KEY_USER_USERNAME = "userName";
    String KEY_USER_TOSETTINGDATA = "userData";
    String KEY_USER_AVATAR = "avatar";
    String KEY_USER_TITLE = "title";
    String KEY_USER_POSITION = "position";
    String KEY_USER_COMPANY = "company";
    String KEY_USER_NICK = "nick";
    String KEY_AUTO_UPDATE = "autoupdate";
    String KEY_VIP_DIAMONDONLY = "diamondonly";
    String KEY_CACHED_SCOPE = "cachedScope";
    String KEY_CACHED_USER_INFO = "userinfo";
    String KEY_CACHED_USER_VIPINFO = "userVipInfo";
    String KEY_BOOK_TYPE = "bookType";
    String KEY_SHOW_MANDATORY = "trialRead";
    String KEY_URL = "url";
    /**
     * 定制二维码
     */
    String KEY_QR_CODE = "qr_code";
    String KEY_URL_H5 = "h5Url";
    String KEY_REFRESH_REMINDED = "reminded";
    String KEY_DISPLAY_OWN = "displayOwn";

    String KEY_HAS_PUZZLE = "hasPuzzle";
    /**
     * 同事页信息
     */
    String KEY_USER_CONTRAST_NUMBER = "contrastNumber";

    String KEY_USER_USERCONTENT = "userContent";
    String KEY_HAS_NEW_MY_MESSAGE = "mymessage";
    String KEY_HAS_NEW_SYSTEM_MESSAGE = "newmessage";

    /**
     * 认证
     */
    String KEY_COMPANY_PHONE = "phone";
    String KEY_COMPANY_AMEND = "companyAmend";
    String KEY_COMPANY_AVATERPATH = "avaterPath";
    String KEY_USER_PHONENUMBER = "userPhoneNumber";
    String KEY_COMPANY_DESCRIPTION = "description";
    String KEY_COMPANY_COMPANYID = "companyId";
    String KEY_COMPANY_COMPANYNAME = "companyName";
    String KEY_COMPANY_ISSHOWINVITE = "isShowInvite";
    /**
     * 题库登陆认证
     */
    String KEY_USER_NAME = "userName";
    String KEY_TOKEN = "token";
    String KEY_USER_ISNEED_UPDATE = "isNeedUpdate";
    String KEY_SAVE_USERNAME = "saveUserName";

    /**
     * 书名&课程
     */
    String KEY_BOOKID = "bookid";
    String KEY_CATEGORYID = "categoryId";
    String KEY_CATEGORY_NAME = "categoryName";
    String KEY_LIB_TYPE = "libtype";
    String KEY_BOOK_NAME = "bookname";
    String KEY_IS_BACK_COMPANY = "isBackCompany";
    String KEY_COURSEID = "courseId";

    /**
     * 搜索
     */
    String KEY_SEARCH_TYPE = "search_type";
    String KEY_QUERY = "query";

    /**
     * Same text as KEY_BOOK_TYPE, so both constants read and write one entry when used against the
     * same store.
     */
    String KEY_SEARCH_BOOKTYPE = "bookType";

    String KEY_ITEMCONTENT = "itemcontent";
    String KEY_ITEMID = "itemid";
    String KEY_ITEMIDS = "itemids";
    String KEY_SEARCH_VALES = "searchVales";

    /**
     * push
     */
    String KEY_ANSWER_ID = "answerId";
    String KEY_QUESTIONID = "questionId";
    String KEY_ANSWER_CORRECTANSWER = "correctAnswer";
    String KEY_COMMENT_TYPE = "commentType";
    String KEY_COMMENT_ID = "commentId";
    String KEY_IS_CAN_COMMENT = "isCanComment";
    String KEY_USER_TEXTSIZE = "textSize";
    String KEY_RESULT_ID = "resultId";
    String KEY_QUESTION = "question";
    String KEY_IS_EXPERT = "isExpert";
    String KEY_CALCULATE_NAME = "calculateName";
    String KEY_CALCULATE_ID = "calculateId";
    String KEY_GROUP_DIRECT_JOIN = "directJoin";

    /**
     * guidance
     */
    String GUIDANCE_VERSION = "guidanceVersion";

    /**
     * 权限
     */
    int CODE_FOR_WRITE_PERMISSION = 100;
    /**
     * A permission request code comes back with the permission result, which is how a screen
     * matches the answer to its request; Android requires these codes to be non-negative, and
     * every value in this group is.
     */
    int CODE_FOR_CAMERA_PERMISSION = 101;
    int CODE_FOR_PHONE_DEVICE = 102;
    int CODE_FOR_GPS_PERMISSION = 50;
    int CODE_FOR_APP_DOWNLOAD_PERMISSION = 200;
    int CODE_FOR_RECORD_AUDIO = 200;

    /**
     * Themes
     */
    String KEY_ACTIVITY_TITLE = "title_activity";

    String NAME_SP = "private";

    String KEY_TRAIN_CLEAR = "allClear";

    /**
     * Unlike the addresses above, this one is written out in full and does not use PROD_SERVER, so
     * changing that host leaves this value as it is.
     */
    String SHARE_FRIEND_URL = "http://www.studyapp.example/share.html";

    String KEY_FILTER_CHILD_JSON = "filterChildJson";

    /**
     * Android hands a request code back unchanged in the activity-result callback, and that is how
     * a screen tells which of its launches has returned.
     */
    int REQUEST_CODE_SERVERBOOK = 100;
    int REQUEST_CODE_BOOK_MARK = 300;
    //存储题库选择是的跳题mark    gameCategoryMark
    String KEY_SAVE_CATEGORY_MARK = "gameCategoryMark";

    String KEY_GAME_BOUT = "gameBout";  //盘
    String KEY_GAME_LEVEL = "gameLevel";  //题号   Q1
    String KEY_GAME_DEGREEID = "degreeId";  //难度
    String KEY_GAME_PK_FIND_USER_RESPONSE = "findUserResponse"; // pk 跳转到pk准备界面的信息 ，返回的pkid
    String KEY_GAME_LASTCATEGORIES_ID = "gameLastCategoriesId";  //上次选的知识点分类id
    String KEY_GAME_LASTCATEGORIES_NAME = "gameLastCategoriesName";  //上次选的知识点分类名称
    String KEY_GAME_SCORE = "gameScore";
    String KEY_GAME_HP = "gameHp";
    String KEY_GAME_TYPE = "gameType";
    String KEY_GAME_RIGHT_NUMBER = "gameRightNumber";
    String KEY_GAME_ERROR_LEST = "gameErrorList";
    String KEY_GAME_SUCCEED = "gameSucceed";
    int REQUEST_CODE_WATCH_VIDEO = 100;
    int REQUEST_CODE_FROM_PROFILE = 100;
    int REQUEST_CODE_USER_PASSWORD = 102;
    int REQUEST_CODE_USER_INDUSTRY = 103;
    int REQUEST_CODE_FROM_CHAT = 100;
    int REQUEST_CODE_SHARE_FRIEND = 10;
    int REQUEST_CODE_FROM_BINDPHONE = 100;
    int REQUEST_CODE_ZL_LOGIN = 101;
    String KEY_IS_FROM_KNOWLEDGE = "showAddKnowledge";

    int REQUEST_CODE_FROM_SENDITEM = 100;
    int REQUEST_CODE_FROM_EXAM_PAGE = 2;
    int REQUEST_CODE_FROM_EXAM_CATEGORIES_PAGE = 101;
    int REQUEST_CODE_FROM_ME = 300;
    //精选页面右箭头的key
    String KEY_SHOW_EXPERTCHAT = "expertChat";
    String KEY_CHANGED_AVATAR = "changed";

    /**
     * 开通会员信息
     */
    String KEY_VIP_DURATION = "vipDuration";

    /**
     * 加盟商信息
     */
    String KEY_FROM_SUPPLIER = "fromSupplier";
    String KEY_SUPPLIERID = "supplierId";

    String KEY_PAID = "paid";

    int REQUEST_CODE_SEARCH_RESULT = 100;
    int REQUEST_CODE_FROM_LOGIN = 110;
    String KEY_PSYCHTEST_URL = "psychtesturl";
    String KEY_PSYCHTEST_ID = "psychtestid";
    int REQUEST_CODE_FROM_SETTING = 200;
    String KEY_COMMODITY_ID = "commodityId";
    String KEY_PRICE_ID = "priceId";
    String KEY_PRODUCTID = "productId";
    int REQUEST_CODE_COMMON_PAY_VIP = 401;
    int REQUEST_CODE_PAY_VIP = 400;
    int REQUEST_CODE_PAY_VIDEO = 500;
    String KEY_PAIDINAPP = "paidInApp";
    String KEY_PRODUCT_SHOWPRICE = "showPrice";

    String KEY_VIDEOID = "videoId";

    String KEY_VIP_NO_PAPER = "noPaper";


    String KEY_VIDEO_URL = "videoUrl";

    String SHARE_URL = "https://" + PROD_SERVER + "/appshare.html";
    /**
     * Uses the same /book1 prefix as BASE_URL_SEARCH but is written out in full instead of being
     * built from it, so a change to that base does not carry over here.
     */
    String ROBOT = "https://" + PROD_SERVER + "/book1/item/_robot";
    String ROBOT_MESSAGE_NEW_QUESTION = "出题";
    String ROBOT_MESSAGE_ANSWER = "答案";
    String MARKET_BAIDU = "baidu";
    String MARKET_TENCENT = "tencent";
    String MARKET_HUAWEI = "huawei";
    String MARKET__360 = "_360";
    String MARKET_XIAOMI = "xiaomi";
    String MARKET_HIAPK = "hiapk";
    String MARKET_RAILWAY = "railway";

    /**
     * Another process-wide list, created empty and shared by every reader; its contents change for
     * everyone at once.
     */
    List<String> allFriendList = new ArrayList<>();
    int REQUEST_CODE_FILTER_SCOPE = 111;
    String KEY_NOTE_TAB_INDEX = "tabindex";
    String KEY_OPEN_NOTIFICATIONBAR = "openNotificationBar";
    String KEY_OPEN_WIFIPLAY = "openWifiPlay";
    String KEY_OPEN_INFORM = "openInform";
    String KEY_OPEN_USERMESSAGE = "openUserMessage";
    String KEY_OPEN_GROUPREMIND = "openGroupRemind";
    String KEY_OPEN_SHAKE = "openShake";


    /**
     * These payment notify addresses follow PROD_SERVER under the same /aec prefix as
     * BASE_URL_APP.
     */
    String NOTIFY_URL_WECHAT = "https://" + PROD_SERVER + "/aec/pay/wechat";
    String NOTIFY_URL_ALI = "https://" + PROD_SERVER + "/aec/pay/ali";
    String URL_USER_GUIDE = "https://" + PROD_SERVER + "/readme.html";

    String KEY_ORDER_ID = "orderId";

    /*
    * 是否强制登陆
    * */
    String KEY_IS_OFFLINE = "isOffLine";

    String KEY_ATLAS_INDEX = "atlasIndex";
    String KEY_ATLAS_ITEMIDLIST = "itemIdList";
    String KEY_ATLAS_ITEM_ID = "atlasItemId";
    String KEY_ATLAS_NAME = "atlasName";
    String KEY_ATLAS_URLS = "atlasUrls";
    String KEY_ATLAS_STEP = "atlasStep";

    String ATTR_ROBOT_QUESTION = "robotQuestion";
    String ATTR_ROBOT_ANSWER = "robotAnswer";
    String ATTR_LINK = "linked";

    String KEY_RANK_TYPE = "rankType";
    String KEY_PROJECT_ID = "projectId";
    String KEY_KNOWLEDGE_ID = "knowledgeId";
    //学习规划的参数 start
    String KEY_SCHEDULE_APPLY_TIME = "applyTime";
    /**
     * Same text as KEY_CATEGORY_NAME, so both constants address one entry when they are used
     * against the same store.
     */
    String KEY_SCHEDULE_CATEGORYNAME = "categoryName";
    //学习规划的参数 end
    String KEY_KNOWLEDGE_FROM = "knowledgeFrom";

    String KEY_CLASS_NAME = "className";

    String KEY_INTO_TYPE = "inToType";
    String KEY_PK_PKID = "pkId";

    String KEY_MENTORID = "MentorId";
    String KEY_EXPERT_TYPE = "expertType";
    String KEY_EXPERT_NAME = "expertName";

    /*
    * 网络请求头
    * */
    String HEADER_TOKEN = "X-Auth-Token";
    /**
     * Under HTTP, header field names are case-insensitive, so these names match regardless of how
     * their letters are cased; only the spelling matters.
     */
    String HEADER_USER = "X-Auth-Username";
    String HEADER_PWD = "X-Auth-Password";
    String HEADER_DEVICE = "X-Device-Type";

    String HEADER_DEVICE_ID = "X-Device-Id";
    String HEADER_VERSION = "X-Version";
    String HEADER_UNION_ID = "X-Union-Id";
    String HEADER_ZLVIP = "X-ZhuLong-Vip";
    String HEADER_INVITE_CODE = "X-Invite-Code";

    String FILE_COMPANY_LOGO = "companyLogo.png";
    String FILE_NAME_AVATAR = "avatar.png";

    String KEY_IS_LINK_ITEM = "isLinkItem";
    String KEY_IS_MENTOR_QA = "is_mentorQA";
    String KEY_EXT_MENTOR = "ext_mentor";

    String KEY_CONFIRM = "confirm";
    String KEY_EXAM_PAPER_ID = "paperId";
    String KEY_EXAM_HASEXAM = "hasExam";
    String KEY_EXAM_SINGLE = "single";
    String KEY_EXAM_IS_NEXTQUSETION = "nextQuestion";
    String KEY_EXAM_FROM = "examFrom";
    String KEY_IS_EXAM_ERROR = "isExamError";
    String KEY_PAPERBEAN_LIST = "paperBean";

    /**
     * Zero is a valid request code; Android treats only a negative code as a launch that expects
     * no result.
     */
    int REQUEST_CODE_SEARCHSCOPE_LIB = 0;
    String KEY_SEARCH_SEARCHSCOPEID = "searchscopeid";
    String KEY_SEARCH_SEARCHTYPE = "searchScopeType";
    String KEY_SEARCH_ENABLED = "searchEnabled";
    String KEY_SEARCH_VIEW_FROM = "searchViewFrom";
    String KEY_SEARCH_VIEW_FILTER = "searchViewFilter";
    String KEY_SEARCH_QUESTION_SOURCE = "searchQuestionSource";

    String KEY_SENDOUT_MESSAGE_TYPE = "sendOutMessageType";
    String KEY_SENDOUT_MESSAGE_CONTENT = "sendOutMessageContent";
    String KEY_ITEMSEND_MESSAGE = "itemInfo";
    String KEY_ATLASSEND_MESSAGE = "atlasItemInfo";
    String KEY_EXAMSEND_MESSAGE = "questionInfo";

    String KEY_KNOWLEDGE_WORD = "knowledgeWord";

    String KEY_SEARCH_SCOPEALLOW_NULL = "searchScopeAllowNull";
    String KEY_FILTER_SCOPE_TYPE = "searchFilterScope";
    String KEY_NORM_HAS_SCOPE = "normHasScope";
    String KEY_SHOW_RIGHT = "showRight";
    String KEY_COMPANY_ADDRESS = "address";
    String KEY_SCOPE = "scope";
    String KEY_SCOPELIST = "scopeList";

    String KEY_MORE_TYPE = "moreType";
    String KEY_ISSEND_BOOKITEM = "sendBookItem";
    String KEY_IS_SHOWRESULT = "isShowResult";

    String KEY_IMAGE_LIST = "imageList";
    String KEY_IMAGE_POSITION = "imagePosition";

    String EVENT_CUSTSCOPE = "custScope";

    String BUY_VIP_DIALOG_URL = "https://" + PROD_SERVER + "/vip/buyvip1.jpg";
    String ACTION_VIDEO_DOWNLOAD_SERVER = "downloadVideoAction";
    String KEY_VIDEO_FREE = "isFree";
    String KEY_VIDEO_PAID = "isPaid";
    String KEY_VIDEO_PRICE = "videoPrice";
    String KEY_VIDEO_FREE_DURATION = "freeDuration";
    String KEY_VIDEO_NAME = "videoName";
    String KEY_VIDEO_SHOW_COMMENT = "video_show_comment";
    String KEY_DOWNLOAD_LIST = "downloadList";

    String KEY_HAS_MENTOR = "HasMentor";
    String KEY_MANDATORY_BOOK_ID = "mandatoryBookId";
    String KEY_NOWDATE = "nowDayDate";
    String KEY_SCHEDULE_MINUTE = "minute";
    String KEY_SCHEDULE_HOUROFDAY = "hourOfDay";
    String KEY_SCHEDULE_EVERYDAYREMIND = "everyDayRemind";
    String KEY_SCHEDULE_PRINT_TIME = "printTime";

    //视频包id
    String KEY_VIDEO_PACKAGE_ID = "videoPackageId";
    //试看提示
    String KEY_VIDEO_PROMPT = "prompt";

    //视频页面的来源，已购买，免费
    String KEY_VIDEO_FROM_TYPE = "videoListType";

    String KEY_IS_SHARED_SELECT = "isSharedSelect";

    String KEY_CANLISTEN = "canListen";
    String KEY_EXPECTED_ANSWER_ITEM = "expectedansweritem";
    String KEY_FEEDBACK_ADDBOOK = "feedBackAddBook";
    String KEY_ITEMHANDLER_PRODUCT_RESPONSE = "productResponse";
    String KEY_MODEL_SERIALIZABLE = "serializable";
    String KEY_NEED_FINISH = "needFinish";

    /*
    * 群组
    * */
    String KEY_GROUP_ID = "groupId";
    String KEY_GROUP_GROUPID = "chatGroupId";
    String KEY_GROUP_NAME = "groupName";
    String KEY_GROUP_DESCRIPTION = "groupDescription";

    /*
    * H5页面
    * */
    String CHAT_SESSIONS_URL = "https://" + PROD_SERVER + "/aec/chat/v1/index.html?_ijt=ql5ukbb4vkm07jua8l9jukurp2";
    /**
     * All video pages share the 9.0.1 path segment on PROD_SERVER, so moving them means editing
     * each of the six strings in this group.
     */
    String VIDEO_HOME_URL = "https://" + PROD_SERVER + "/9.0.1/index.html";
    String VIDEO_FILTER_URL = "https://" + PROD_SERVER + "/9.0.1/index.html#/filterPage";
    /**
     * Everything after # is a fragment, which browsers do not send in the HTTP request, so the
     * route and the value appended after token= or id= reach the page's own script rather than the
     * server; the addresses ending in = are prefixes that need that value appended.
     */
    String VIDEO_MY_URL = "https://" + PROD_SERVER + "/9.0.1/index.html#/myVideo?token=";
    String VIDEO_PAY_URL = "https://" + PROD_SERVER + "/9.0.1/index.html#/cart?id=";
    String VIDEO_PLAY_URL = "https://" + PROD_SERVER + "/9.0.1/index.html#/videoDetail?id=";
    String VIDEO_SEARCH_URL = "https://" + PROD_SERVER + "/9.0.1/index.html#/search";

    /*
    * 下载与线程池
    * */
    Map<String, Callback.Cancelable> downloadMap = new HashMap<>();
    /**
     * Both maps are created once as plain HashMaps and shared; downloadMap holds xUtils Cancelable
     * handles, whose cancel() asks a running request to stop, so keeping each handle under its
     * string key is what lets later code cancel that request by the same key.
     */
    Map<String, DownLoadModel> downloadBookMap = new HashMap<>();
    /**
     * The cached pool starts a thread when a task arrives and no idle one exists, reuses idle
     * threads, and lets a thread end after sixty seconds without work, so short tasks submitted
     * together run side by side instead of queueing.
     */
    ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * A single instance created at interface initialization and shared by every class that reads
     * it.
     */
    Push push = new Push();
    /**
     * This fixed pool runs at most two tasks at once, and others wait in its unbounded queue in
     * submission order; for example, with three downloads submitted together, the third starts
     * only when one of the first two finishes.
     */
    ExecutorService download_pool = Executors.newFixedThreadPool(2);
}
