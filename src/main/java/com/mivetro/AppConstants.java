/*
 * Holds the app's shared constants: addresses built from one host string, key strings for stored
 * or passed values, event and action names, HTTP header names, numeric codes, and a few shared
 * mutable objects and thread pools. Every field is implicitly public, static and final because it
 * sits in an interface, and implementing classes such as the scope adapter reach the fields by
 * simple name. The string and int fields are compile-time constants, so their values are copied
 * into each class that reads them, and a change only takes effect once those classes are
 * recompiled.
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
 * Implementing this interface only brings the names into scope and adds no methods. The interface
 * is initialized on first access to a field that is not a compile-time constant. That access, and
 * not loading an implementing class or reading a string or int, creates the lists, maps, points
 * and thread pools below.
 */
public interface AppConstants {

    /**
     * This is a constant expression, so any test on it is fixed when the reading class is
     * compiled, not when the app runs.
     */
    boolean disabledFlag = false;
    String appName = "specbook";
    String userName = "userName";
    String avatarPngName = "avatar.png";
    /**
     * The text equals apiHost2, but the two are separate constants. URLs built from apiHost follow
     * this field and those built from apiHost2 follow the other, so moving to another host means
     * editing both.
     */
    String apiHost = "api2.specbook.example";
    String serverIp = "203.0.113.10";


    //*******************api*********************
    String httpScheme = "http";
    String apiHost2 = "api2.specbook.example";
    String apiBaseUrl = "https://" + apiHost2;
    String apiBaseUrl2 = "https://" + apiHost2;
    String aecBaseUrl = "https://" + apiHost2 +"/aec/";
    String aecBaseUrl2 = "https://" + apiHost2 +"/aec/";
    String aecBaseUrl3 = "https://" + apiHost2 +"/aec/";
    String aecBaseUrl4 = "https://" + apiHost2 +"/aec/";
    /**
     * The trailing slash lets a feedback path or id be appended directly.
     */
    String feedbackBaseUrl = "https://" + apiHost2 +"/aec/feedbacks/";
    /**
     * This is the book service root on apiHost2, again ending in a slash.
     */
    String book1BaseUrl = "https://" + apiHost2 +"/book1/";
    /**
     * The address already carries a query string, so any further parameter must be joined with &
     * rather than ?.
     */
    String chatUrl = "https://" + apiHost2 +"/aec/chat/v1/index.html?_ijt=ql5ukbb4vkm07jua8l9jukurp2";
    /**
     * This one is built from httpScheme, so unlike its neighbours it is a plain http address, and
     * its host is fixed in the text rather than taken from apiHost.
     */
    String shareUrl = httpScheme + "://www.specbook.example/share.html";
    /**
     * From here on the addresses are built from apiHost, not apiHost2, so they only follow edits
     * to apiHost.
     */
    String appShareUrl = "https://"+apiHost+"/appshare.html";
    String readmeUrl = "https://"+apiHost+"/readme.html";//读我
    /**
     * The version segment in this path is repeated by hand in the hash-route addresses below, so
     * changing it here means changing them too.
     */
    String indexUrl = "https://"+apiHost+"/9.0.1/index.html";
    /**
     * These search endpoints have no trailing slash or query, so they are used as they stand.
     */
    String itemSearchUrl = "https://"+apiHost+"/book1/item/_itemsearch";
    String bookNameSearchUrl = "https://"+apiHost+"/book1/bookname/_booknamesearch";//书名
    String questionSearchUrl = "https://"+apiHost+"/question1/question/_questionsearch";//问题
    String autoSearchUrl = "https://"+apiHost+"/book1/auto/_autosearch";
    String robotUrl = "https://"+apiHost+"/book1/item/_robot";
    /**
     * These open screens inside the single page at indexUrl through the fragment after #, so the
     * part before # must stay equal to indexUrl.
     */
    String filterPageUrl = "https://"+apiHost+"/9.0.1/index.html#/filterPage";
    String searchUrl = "https://"+apiHost+"/9.0.1/index.html#/search";
    /**
     * The address ends in id=, so the caller appends the id. With id 42 the result is
     * .../index.html#/videoDetail?id=42.
     */
    String videoDetailUrl = "https://"+apiHost+"/9.0.1/index.html#/videoDetail?id=";
    //支付
    String wechatPayUrl = "https://"+apiHost+"/aec/pay/wechat";
    /**
     * This points to an image file, not an API endpoint like the payment addresses around it.
     */
    String vipBuyUrl = "https://"+apiHost+"/vip/buyvip1.jpg";
    /**
     * Unlike wechatPayUrl, this one is numbered as a line in the document, but it follows the same
     * /aec/pay/ pattern on apiHost.
     */
    String aliPayUrl = "https://"+apiHost+"/aec/pay/ali";
    //购物车
    String cartUrl = "https://"+apiHost+"/9.0.1/index.html#/cart?id=";
    //我的视频
    String myVideoUrl = "https://"+apiHost+"/9.0.1/index.html#/myVideo?token=";
    //微信
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    //QQ
    String qqAppId = "YOUR_QQ_APP_ID";

    //***************************api************************


    String videoUrl = "videoUrl";
    /**
     * Key strings whose values repeat the field name. Writer and reader must share the same
     * constant, because keys match on exact text.
     */
    String videoListType = "videoListType";
    String videoPackageId = "videoPackageId";
    String videoPrice = "videoPrice";
    String freeDuration = "freeDuration";
    String videoName = "videoName";


    String userData = "userData";
    String title = "title";
    String h5Url = "h5Url";
    String description = "description";
    /**
     * Event names. Only the string value is compared or sent, so renaming a field is harmless, but
     * editing its text changes what gets matched.
     */
    String tujiEvent = "tuji";
    String benshugengduoEvent = "benshugengduo";
    String zhuanyeEvent = "zhuanye";
    String guifanEvent = "guifan";
    String hangbiaoEvent = "hangbiao";
    String guobiaoEvent = "guobiao";
    String xiebiaoEvent = "xiebiao";
    String dibiaoEvent = "dibiao";

    /**
     * The final modifier only fixes the reference. Each list is a single ArrayList shared by the
     * whole process, and any code may add to it or clear it.
     */
    List<Scope> scopes = new ArrayList<>();
    List<FriendInvite> friendInvites = new ArrayList<>();
    List<String> stringList = new ArrayList<String>();
    /**
     * This is one process-wide map from a key string to an xUtils cancelable handle, so a pending
     * request can be looked up by key and cancelled. A put with an existing key replaces the
     * earlier handle. It is a plain HashMap, so callers on several threads must coordinate access
     * themselves.
     */
    Map<String,Callback.Cancelable> callbackCache = new HashMap<>();

    String scopeList = "scopeList";
    String searchScopeType = "searchScopeType";
    String searchViewFrom = "searchViewFrom";
    String searchViewFilter = "searchViewFilter";
    String filterChildJson = "filterChildJson";
    String scope = "scope";
    String categoryId = "categoryId";
    String companyId = "companyId";
    String bookType = "bookType";
    String categoryName = "categoryName";
    String position = "position";
    String resultId = "resultId";
    String projectId = "projectId";
    String isExpert = "isExpert";
    String textSize = "textSize";
    String answerId = "answerId";
    String searchQuestionSource = "searchQuestionSource";
    /**
     * The value is all lower case while the field name is mixed case. Keys compare
     * case-sensitively, so only the value text counts.
     */
    String libType = "libtype";
    String fromDiscover = "fromDiscover";
    String ext_mentor = "ext_mentor";
    /**
     * This shared HashMap is keyed by string, and a second put under the same key replaces the
     * earlier DownLoadModel.
     */
    Map<String, DownLoadModel> downloadModelCache = new HashMap<>();

    String vipDuration = "vipDuration";
    /**
     * Again the value differs in case from the field name, and only the exact value text is
     * matched.
     */
    String diamondOnly = "diamondonly";
    String isNeedUpdate = "isNeedUpdate";
    String paidInApp = "paidInApp";
    String isShowInvite = "isShowInvite";
    /**
     * These hold file names, not keys, so they are joined to a directory path by the caller.
     */
    String companyLogoName = "companyLogo.png";
    String myDownloadZip = "myDownLoad.zip";
    String searchFilterScope = "searchFilterScope";
    String degreeId = "degreeId";


    /**
     * Action names written in mixed case. They are matched exactly, so "AddMyBook" and "addMyBook"
     * would count as different.
     */
    String addMyBookAction = "AddMyBook";
    String addMySearchAction = "AddMySearch";
    String systemMessageAction = "SystemMessage";
    String myMessageAction = "MyMessage";
    String questionChoseAction = "QuestionChoseBookChapterSection";
    String addCompany = "addCompany";
    String feedBackAddBook = "feedBackAddBook";
    String needFinish = "needFinish";
    String companyName = "companyName";
    String noPaper = "noPaper";
    String hasPuzzle = "hasPuzzle";

    String robotQuestion = "robotQuestion";
    String robotAnswer = "robotAnswer";
    String everyDayRemind = "everyDayRemind";

    //自动更新
    String autoupdate = "autoupdate";

    String quankuEvent = "quanku";

    String tabindex = "tabindex";

    String search_type = "search_type";

    String isFree = "isFree";

    String displayOwn = "displayOwn";

    String prompt = "prompt";

    String companyAmend = "companyAmend";

    String commodityId = "commodityId";

    String normHasScope = "normHasScope";
    String showRight = "showRight";

    String gameLastCategoriesId = "gameLastCategoriesId";
    String gameLastCategoriesName = "gameLastCategoriesName";

    /**
     * The value uses an underscore where the field name does not.
     */
    String qrCode = "qr_code";

    /**
     * Channel name values. channel360 is the only one whose text starts with an underscore, so
     * comparisons must use that exact text.
     */
    String baiduChannel = "baidu";
    String huaweiChannel = "huawei";
    String xiaomiChannel = "xiaomi";
    String tencentChannel = "tencent";
    String channel360 = "_360";
    String railwayChannel = "railway";
    String hiapkChannel = "hiapk";

    String linked = "linked";
    String title_activity = "title_activity";
    String isLinkItem = "isLinkItem";
    /**
     * HTTP header names. HTTP treats header names without regard to case, but these are the exact
     * texts placed on requests.
     */
    String deviceTypeHeader = "X-Device-Type";
    String deviceIdHeader = "X-Device-Id";
    String authUsernameHeader = "X-Auth-Username";
    String authPasswordHeader = "X-Auth-Password";
    String authTokenHeader = "X-Auth-Token";
    String versionHeader = "X-Version";
    String inviteCodeHeader = "X-Invite-Code";
    String unionIdHeader = "X-Union-Id";
    String zhuLongVipHeader = "X-ZhuLong-Vip";

    String token = "token";
    String smartAlertAction = "SmartAlert";
    /**
     * The values use hyphens, unlike the camel-case keys elsewhere.
     */
    String btnItemEvent = "btn-item";
    String btnTableEvent = "btn-table";
    String btnBookEvent = "btn-book";
    String btnAtlasEvent = "btn-atlas";
    String privateValue = "private";


    String payExpertQuestionEvent = "PayExpertQuestion";
    String bookListEvent = "book-list";
    String bookDownloadEvent = "book-download";
    String bookSearchEvent = "book-search";
    String bookShuqianEvent = "book-shuqian";
    String clickAtlasEvent = "click-atlas";
    String clickBookEvent = "click-book";
    String bookitemNoteEvent = "bookitem-note";
    String bookitemShareEvent = "bookitem-share";
    String bookitemZsdEvent = "bookitem-zsd";
    String clickTableEvent = "click-table";
    String clickItemEvent = "click-item";
    String bookChapterEvent = "book-chapter";
    /**
     * Hyphenated event value, matched exactly.
     */
    String compareSearchEvent = "compare-search";//比较搜索
    String itemZsdEvent = "item-zsd";

    String booklistAddBooknameEvent = "booklist-add-bookname";
    String booklistAddCategoryEvent = "booklist-add-category";
    String bookMandEvent = "book-mand";
    String zsdAddEvent = "zsd-add";
    String zsdLearnEvent = "zsd-learn";
    String zsdMyEvent = "zsd-my";
    String zsdRenameEvent = "zsd-rename";
    String zsdExpandEvent = "zsd-expand";

    String shuatiEvent = "shuati";
    String gameCategoryMark = "gameCategoryMark";
    /**
     * Game state keys, whose values again equal their field names.
     */
    String gameHp = "gameHp";//生命值
    String gameBout = "gameBout";//回合
    String gameScore = "gameScore";//分数
    String gameRightNumber = "gameRightNumber";//答对题数
    String gameErrorList = "gameErrorList";


    String setpwdEvent = "setpwd";
    String examPkEvent = "ExamPK";
    String examPassEvent = "ExamPass";
    String examPkLevelEvent = "ExamPKLevel";
    String examPassLevelEvent = "ExamPassLevel";
    String notesAction = "Notes";
    String mandallEvent = "mandall";

    String qthuibianEvent = "qthuibian";

    String atlasUrls = "atlasUrls";
    String atlasIndex = "atlasIndex";

    String submitExamAction = "submitExam";
    String correctAnswer = "correctAnswer";

    String expertChat = "expertChat";

    String productResponse = "productResponse";
    String findUserResponse = "findUserResponse";

    String phone= "phone";
    String priceId= "priceId";
    String userinfo= "userinfo";

    String hasExam = "hasExam";
    /**
     * Same value as bookType, so the two constants name one and the same key.
     */
    String bookType2 = "bookType";

    String serializable = "serializable";
    String printTime = "printTime";
    /**
     * A single android.graphics.Point shared process-wide. Its x and y are public and mutable, so
     * whoever reads it sees the last values any caller wrote.
     */
    Point scratchPoint = new Point();

    /**
     * The value is all lower case and differs from the field name.
     */
    String expectedAnswerItem = "expectedansweritem";

    String inToType = "inToType";

    String avatar = "avatar";
    String fromSupplier = "fromSupplier";
    String paperId = "paperId";
    String isPaid = "isPaid";
    String examRate = "examRate";

    String single = "single";

    String guidanceVersion = "guidanceVersion";

    String mymessage = "mymessage";
    String newmessage = "newmessage";
    String mybooklistEvent = "mybooklist";
    String mydownloadEvent = "mydownload";
    String mynoteEvent = "mynote";
    String videoId = "videoId";
    String showPrice = "showPrice";
    String courseId = "courseId";
    String paid = "paid";
    String video_show_comment = "video_show_comment";

    /**
     * A second shared Point, separate from scratchPoint, so writes to one do not affect the other.
     */
    Point scratchPoint2 = new Point();

    String showAddKnowledge = "showAddKnowledge";
    String questionInfo = "questionInfo";
    String knowledgeWord = "knowledgeWord";
    String knowledgeFrom = "knowledgeFrom";
    String knowledgeId = "knowledgeId";

    String nick = "nick";
    String gender = "gender";

    String supplierId="supplierId";
    String itemids = "itemids";
    String bookname = "bookname";
    String bookid = "bookid";
    String imageList = "imageList";
    String imagePosition = "imagePosition";

    /**
     * A single Push instance made when the interface is initialized. The reference cannot be
     * replaced, only its contents changed, and every user sees the same object.
     */
    Push pushModel = new Push();

    String questionId = "questionId";

    String isCanComment = "isCanComment";
    String commentId = "commentId";
    String commentType = "commentType";

    String allClear = "allClear";
    String trialRead = "trialRead";

    String itemIdList = "itemIdList";
    String pkId = "pkId";
    String nextQuestion = "nextQuestion";
    String openShake = "openShake";
    String openInform = "openInform";
    String openWifiPlay = "openWifiPlay";

    String productId= "productId";

    String openNotificationBar= "openNotificationBar";
    String openGroupRemind= "openGroupRemind";
    String groupId= "groupId";
    String groupDetails= "groupDetails";


    String expertName= "expertName";
    String isOffLine= "isOffLine";
    String userContent= "userContent";

    String atlasName = "atlasName";
    String readBookAction = "ReadBook";
    String similarItemAction = "SimilarItem";
    String scoreAction = "Score";
    String feedbackAction = "Feedback";
    String shareCircleAction = "ShareCircle";
    String shareWeiXinAction = "ShareWeiXin";
    String shareWeiboAction = "ShareWeiBo";
    String shareQqAction= "ShareQQ";
    String shareZoneAction= "ShareZone";
    String clearCacheAction= "ClearCache";
    String correctionAction= "Correction";
    String askMentorAction= "AskMentor";
    String qaPlazaAction = "QAPlaza";
    String sendItemAction = "sendItemTo";
    String sendExamAction = "sendExamTo";
    String sendAtlasAction = "sendAtlasTo";
    String addFriendAction = "addFriend";
    String searchExamAction = "searchExam";
    String continueExamAction = "continueExam";
    String addFavoriteAction = "AddFavorite";
    String purchasingMemberAction = "purchasingMember";
    String downloadVideoAction = "downloadVideoAction";
    String userPhoneNumber = "userPhoneNumber";

    String gameLevel= "gameLevel";

    String changed = "changed";

    /**
     * The values of psychTestId and psychTestUrl are lower case.
     */
    String psychTestId = "psychtestid";

    String contrastNumber = "contrastNumber";
    String psychTestUrl = "psychtesturl";

    /**
     * The value starts with a capital letter, unlike the field name.
     */
    String mentorId = "MentorId";

    String mandatoryBookId = "mandatoryBookId";
    String hasMentor = "HasMentor";
    String hourOfDay = "hourOfDay";
    String psychTest = "psychTest";
    String company = "company";

    String examFrom = "examFrom";
    String openUserMessage = "openUserMessage";

    String minute = "minute";
    String sameInterest = "sameInterest";

    /**
     * Grows on demand. A task submitted while every thread is busy gets a new thread, and idle
     * threads are reused and then dropped after sixty seconds without work.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * At most two tasks run at once. Further tasks wait in an unbounded queue in submission order,
     * so one long task holds up the work behind it.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(2);

    String expertType = "expertType";

    String paperBean = "paperBean";

    /**
     * Same value as userName, so both constants address the same key.
     */
    String userName2 = "userName";
    String applyTime = "applyTime";
    String sendOutMessageContent = "sendOutMessageContent";
    String sendOutMessageType = "sendOutMessageType";

    String avaterPath = "avaterPath";
    String sendBookItem = "sendBookItem";

    String moreType = "moreType";
    String saveUserName = "saveUserName";

    String reminded = "reminded";

    String cachedScope = "cachedScope";

    String nowDayDate = "nowDayDate";

    String isSharedSelect = "isSharedSelect";
    String searchEnabled = "searchEnabled";
    String searchScopeAllowNull = "searchScopeAllowNull";
    String atlasItemId = "atlasItemId";
    String atlasItemInfo = "atlasItemInfo";

    String atlasStep = "atlasStep";
    String isExamError = "isExamError";
    String userVipInfo = "userVipInfo";
    String canListen = "canListen";
    String downloadList = "downloadList";
    String className = "className";
    String calculateId = "calculateId";
    String searchAction = "Search";
    String itemid = "itemid";
    String isShowResult = "isShowResult";
    String itemInfo = "itemInfo";
    String address = "address";
    /**
     * The value is lower case.
     */
    String itemContent = "itemcontent";
    String calculateName = "calculateName";
    String custScope = "custScope";
    /**
     * Same value as companyName, and therefore the same key.
     */
    String companyName2 = "companyName";
    String rankType = "rankType";
    String groupName = "groupName";
    /**
     * The value is lower case without the camel casing of the field name.
     */
    String searchScopeId = "searchscopeid";
    String groupDescription = "groupDescription";
    String chatGroupId = "chatGroupId";
    String gameSucceed = "gameSucceed";
    String directJoin = "directJoin";
    String gameType = "gameType";
    String confirm = "confirm";
    String orderId = "orderId";
    String isBackCompany = "isBackCompany";
    String searchVales = "searchVales";
    /**
     * Unlike the surrounding keys, these two hold literal Chinese text rather than a value that
     * mirrors the field name.
     */
    String setQuestionText = "出题";
    String answerText = "答案";
    String url = "url";
    String question = "question";
    String data = "data";
    /**
     * The value uses an underscore and a mixed-case suffix, so it must be copied exactly.
     */
    String isMentorQa = "is_mentorQA";
    String query = "query";
    /**
     * Same value as categoryName.
     */
    String categoryName2 = "categoryName";
    /**
     * Resolves to the same text as apiBaseUrl.
     */
    String apiBaseUrl3 = "https://" + apiHost2;

    //数值代码
    int code0 = 0;
    /**
     * Many codes share a value: code100 through code100Tenth are all 100, and code0, code0Second,
     * code0Third and code0Fourth are all 0. Two equal constants cannot both be case labels in one
     * switch, and changing one leaves its twins unchanged.
     */
    int code1 = 1;
    int code0Second = 0;
    int code1Second = 1;
    int code101 = 101;
    int code2 = 2;
    int code100 = 100;
    int code200 = 200;
    int code110 = 110;
    int code0Third = 0;
    int code100Second = 100;
    int code300 = 300;
    int code100Third = 100;
    int code100Fourth = 100;
    int code100Fifth = 100;
    /**
     * code400 and code401 differ by one and are separate values, unlike the duplicated 100s.
     */
    int code400 = 400;
    int code401 = 401;
    int code100Sixth = 100;
    int code10 = 10;
    int code300Second = 300;
    int code100Seventh = 100;
    int code100Eighth = 100;
    int code111 = 111;
    int code101Second = 101;
    int code102 = 102;
    int code103 = 103;
    int code500 = 500;
    int code100Ninth = 100;
    int code101Third = 101;
    int code102Second = 102;
    int code50 = 50;
    int code200Second = 200;
    int code200Third = 200;
    int code100Tenth = 100;
    int code1Third = 1;
    int code0Fourth = 0;
    int code2Second = 2;
    int code3 = 3;
}
