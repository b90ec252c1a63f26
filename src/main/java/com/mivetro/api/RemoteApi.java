/*
 * Wraps the app's backend HTTP endpoints, one public method per call. Each method builds a URL
 * from a fixed path plus caller values, picks a header map from AppUtils (token headers, REST
 * headers, auth headers, or none), and sometimes serializes a JSON body with Gson or by string
 * concatenation. It then passes everything to the matching get, post, put or delete on
 * RequestManager, along with the caller's Volley listener and error listener. Four upload methods
 * instead return the okhttp Response from RequestManager's upload helpers. No call order is
 * required, and the only shared state is the lazily created singleton.
 */
package com.mivetro.api;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.AppConstants;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.ApplyExpert;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.BookReader;
import com.mivetro.model.BusinessRequests;
import com.mivetro.model.CompanyData;
import com.mivetro.model.ExpertSubmitModule;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.LibParams;
import com.mivetro.model.NewProjectModel;
import com.mivetro.model.Note;
import com.mivetro.model.PhoneNumber;
import com.mivetro.model.PsychTestOutput;
import com.mivetro.model.PutIndustryModel;
import com.mivetro.model.PuzzleParam;
import com.mivetro.model.ReplyComment;
import com.mivetro.model.SaveGroupMessage;
import com.mivetro.model.Scope;
import com.mivetro.model.SearchBody;
import com.mivetro.model.UpdateSearchScope;
import com.mivetro.model.User;
import com.mivetro.model.UserAllSearchScopeList;
import com.mivetro.model.UserQuestion;
import com.mivetro.network.RequestManager;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.util.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no per-call state: the only field is the shared instance, so each method depends only on
 * its arguments and what AppUtils and RequestManager supply when it runs. Most methods follow one
 * pattern: build the URL, build the headers, encode the body as UTF-8 bytes, and send. Because the
 * request methods return nothing, results reach callers only through the listener pair they pass
 * in.
 */
public class RemoteApi implements AppConstants {

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static RemoteApi instance;

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private RemoteApi() {

    }

    /**
     * Lazy creation: the null check builds the object once, and every later call returns that same
     * reference.
     */
    public static RemoteApi getInstance() {
        if (instance == null) {
            instance = new RemoteApi();
        }
        return instance;
    }

    private static String toJsonString(Object value) {
        return new Gson().toJson(String.valueOf(value));
    }

    //User.
    //登录
    public void login(Context context, String userName, String password, String isVip, String externalId,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Login carries no body: the credentials and the extra flags travel only in request
        // headers.
        String url = "https://api.backend.example/aec/login";
        // Starts from the token header map and adds four headers to it; put replaces any value
        // AppUtils already placed under the same key.
        Map<String, String> headers = AppUtils.getTokenHeaders(context);
        headers.put("X-Auth-Username", userName);
        headers.put("X-Auth-Password", password);
        // isVip and externalId are sent exactly as the caller passes them, with no checking or
        // conversion here.
        headers.put("X-ZhuLong-Vip", isVip);
        headers.put("X-Union-Id", externalId);
        RequestManager.getInstance(context).post(url, null, headers, null, listener, errorListener);
    }

    //认证登录，type 决定认证地址
    public void authLogin(Context context, String userName, String password, int type,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The type argument selects the path: 0 gives auth, 1 gives zlauth and 2 gives bizauth.
        // Any other value leaves url as the empty string assigned on this line.
        String url = "";
        if (type == 0) {
            url = "https://api.backend.example/aec/auth";
        } else if (type == 1) {
            url = "https://api.backend.example/aec/zlauth";
        } else if (type == 2) {
            url = "https://api.backend.example/aec/bizauth";
        }

        // Adds only the username and password headers. The VIP and union-id headers that login
        // sends are not part of this call.
        Map<String, String> headers = AppUtils.getTokenHeaders(context);
        headers.put("X-Auth-Username", userName);
        headers.put("X-Auth-Password", password);
        RequestManager.getInstance(context).post(url, null, headers, null, listener, errorListener);
    }

    //打卡
    public void everyDaySignIn(Context context, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // A POST with a null body: the token headers alone identify the user whose mark is being
        // recorded.
        String url = "https://api.backend.example/aec/userlevel/mark";
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);

    }

    //查看等级
    public void getUserVipInfo(Context context,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reads the level record from the same userlevel path that everyDaySignIn, applyTrial,
        // inviteFriendPoint and shareItemPoint post to, here with a GET.
        String url = "https://api.backend.example/aec/userlevel";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getUserPayVideo(Context context, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Lists teaching videos under the paid sub-path, authenticated by the token headers.
        String url = "https://api.backend.example/aec/teachingvideoes/paid";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //申请试用
    public void applyTrial(Context context, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // POSTs with a null body to the trial sub-path of userlevel.
        String url = "https://api.backend.example/aec/userlevel/trial";
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);
    }

    //发送短信验证码
    public void getSmsCode(Context context, String path, String phone,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The caller's path goes between the base and the query, so the same method serves any SMS
        // sub-endpoint. For example, path register and phone 123 give .../aec/register?mobile=123.
        // The phone is appended without URL encoding.
        String loginUrl = "https://api.backend.example/aec/";
        loginUrl = loginUrl + path + "?mobile=" + phone;
        RequestManager.getInstance(context).post(loginUrl, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    public void deleteUserAccount(Context context, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // Sets a JSON content type even though the body passed to delete is null; only the token
        // headers and the v2 path identify the account.
        String url = "https://api.backend.example/aec/v2/app/user/remove";
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        RequestManager.getInstance(context).delete(url, null, header, null,
                listener, errorListener);
    }

    //修改密码
    public void updateUserPassword(Context context, PhoneNumber info, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // Serializes the PhoneNumber model with its class given explicitly. updateUserPhoneNumber
        // sends the same model type, but to a different path.
        String url = "https://api.backend.example/aec/app/user/credential";
        Gson gson = new Gson();
        String jsonPhoneNumber = gson.toJson(info, PhoneNumber.class);
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonPhoneNumber.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            // getBytes(String) declares the checked UnsupportedEncodingException. UTF-8 is a
            // charset every Java platform must support, so this branch is there to satisfy the
            // compiler. If it ever ran, no request would be sent and neither listener would be
            // called.
            AppUtils.logException(e);
        }
    }

    //取到用户信息
    public void getUserInfo(Context context, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // GET on app/user. appStartCount POSTs and updateUserInfo PUTs to the same path, so only
        // the HTTP method tells the three calls apart.
        String url = "https://api.backend.example/aec/app/user";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void gainArgee(Context context, String categoryId,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reads the public-answer setting for one category. The argee method writes it with a PUT
        // to the same path, without the query.
        String url = "https://api.backend.example/aec/userinfo/publicuserqa?categoryid=" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //同意将我的回答设置为公开
    public void argee(Context context, String categoryId, Boolean publicUserQA,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        try {
            // The body is assembled by hand. categoryId is quoted through toJsonString, while
            // publicUserQA is concatenated raw, so it becomes the JSON literal true, false or
            // null. Example: c1 with true gives {"categoryId":"c1","publicUserQA":true}.
            String url = "https://api.backend.example/aec/userinfo/publicuserqa";
            String jsonBody = "{\"categoryId\":" + toJsonString(categoryId) + ",\"publicUserQA\":" + publicUserQA + "}";
            // Logs the exact body text before it is encoded and sent.
            AppUtils.logEMessage(jsonBody);
            // Token headers plus an explicit JSON content type. Methods that use
            // getRestRequestHeaders skip this step.
            Map<String, String> header = AppUtils.getTokenHeaders(context);
            header.put("Content-Type", "application/json");
            RequestManager.getInstance(context).put(url,
                    null, header, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void appStartCount(Context context, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        // POST with a null body on the same app/user path that getUserInfo reads with a GET.
        String url = "https://api.backend.example/aec/app/user";
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);
    }

    public void bindDevice(Context context, String channelId, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // The map gets the caller's channelId plus a fixed deviceType string, and Gson serializes
        // it.
        String url = "https://api.backend.example/aec/app/user/deviceinfo";
        Map body = new HashMap();
        body.put("channelId", channelId);
        body.put("deviceType", "3");
        Gson gson = new Gson();
        String jsonBody = gson.toJson(body);
        // getBytes() without arguments uses the platform default charset. It declares no checked
        // exception, which is why this method has no try block.
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes(), listener,
                errorListener);
    }

    public void getQrId(Context context, String qrId,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on slogin plus the id; putQrId PUTs to the same path with an empty body slot.
        String url = "https://api.backend.example/aec/slogin/" + qrId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //修改用户信息
    public void updateUserInfo(Context context, User info, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Sends the whole User object. Every field Gson serializes is included in the PUT, not
        // only the changed one.
        String url = "https://api.backend.example/aec/app/user";
        Gson gson = new Gson();
        String userInfo = gson.toJson(info, User.class);
        Map<String, String> headers = AppUtils.getTokenHeaders(context);
        headers.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).put(url, null, headers,
                    userInfo.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //修改用户单项信息
    public void updateUserTitle(Context context, String userTitle,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Single-field body: title is quoted by toJsonString, so a null userTitle is sent as the
        // text null in quotes.
        String url = "https://api.backend.example/aec/app/user/title";
        try {
            String jsonBody = "{\"title\":" + toJsonString(userTitle) + "}";
            Map<String, String> headers = AppUtils.getTokenHeaders(context);
            headers.put("Content-Type", "application/json");
            RequestManager.getInstance(context).put(url, null, headers, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateUserName(Context context, String userName,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The JSON key is nickname, whatever the parameter name. The value is escaped by
        // toJsonString.
        String url = "https://api.backend.example/aec/app/user/nickname";
        try {
            String jsonBody = "{\"nickname\":" + toJsonString(userName) + "}";
            Map<String, String> headers = AppUtils.getTokenHeaders(context);
            headers.put("Content-Type", "application/json");
            RequestManager.getInstance(context).put(url, null, headers, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateUserGender(Context context, int gender,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // gender is an int and is concatenated unquoted, so 1 gives {"gender":1}, a JSON number
        // rather than a string.
        String url = "https://api.backend.example/aec/app/user/gender";
        try {
            String jsonBody = "{\"gender\":" + gender + "}";
            Map<String, String> headers = AppUtils.getTokenHeaders(context);
            headers.put("Content-Type", "application/json");
            RequestManager.getInstance(context).put(url, null, headers,
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateUserCompany(Context context, String company,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The value is sent under the key companyId and quoted as a string. Unlike the title and
        // nickname updates, this method uses the REST headers and adds no Content-Type of its own.
        String url = "https://api.backend.example/aec/app/user/company";
        try {
            String jsonBody = "{\"companyId\":" + toJsonString(company) + "}";
            Map<String, String> header = AppUtils.getRestRequestHeaders(context);
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Returns whatever okhttp Response the upload helper produces, and takes no listeners, so the
     * caller reads the result from the return value. The raw token from AppUtils.getToken is
     * passed instead of a header map.
     */
    public com.squareup.okhttp.Response updateUserPhoto(Context context, File file) {
        String url = "https://api.backend.example/aec/app/user/avatar";
        return RequestManager.getInstance(context).uploadPhoto(context, url, AppUtils.getToken(context),
                file);
    }

    /**
     * Same upload helper as updateUserPhoto, aimed at the company avatar path.
     */
    public com.squareup.okhttp.Response uploadCompanyLogo(Context context, File file) {
        String url = "https://api.backend.example/aec/companies/avatar";
        return RequestManager.getInstance(context).uploadPhoto(context, url, AppUtils.getToken(context),
                file);
    }

    public void updateUserPhoneNumber(Context context, PhoneNumber info,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uses the v2 phone path. getUserPhoneNumber reads the unversioned app/user/phone path.
        String url = "https://api.backend.example/aec/v2/app/user/phone";
        Gson gson = new Gson();
        String jsonPhoneNumber = gson.toJson(info, PhoneNumber.class);
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonPhoneNumber.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //修改用户默认题库
    public void updateUserDefaultCategory(Context context, String categoryId,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The category id goes in the path and the body is null. getExamCategoryDetailData GETs
        // the same path.
        String url = "https://api.backend.example/aec/papers/categories/" + categoryId;
        RequestManager.getInstance(context).put(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    public com.squareup.okhttp.Response updateAudio(Context context, File audio) {
        // Concatenating a File calls its toString, so the query value is the file's path text,
        // unencoded. The file itself goes through the separate uploadAudio helper.
        String url = "https://api.backend.example/aec/qas/audio?file=" + audio;
        return RequestManager.getInstance(context).uploadAudio(context, url, AppUtils.getToken(context), audio);
    }

    //取到我的书架
    public void getLibrary(Context context, boolean isLib, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // true selects userlib and false selects userss. getLibrary, addToMyLibs2 and
        // deleteFromMyLib use the same two-way mapping from their flag or type.
        String url = "https://api.backend.example/aec/" + (isLib ? "userlib" : "userss");
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到视频库
    public void getLearnVideoList(Context context, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // GET on teachingvideoes; videoFilterSearch POSTs a filter map to the same path.
        String url = "https://api.backend.example/aec/teachingvideoes";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    //收藏书籍
    public void addToMyBooks(Context context, String bookId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {

        String url = "https://api.backend.example/aec/userlib/books";
        try {
            // The body is a one-element JSON array, so book b7 gives ["b7"]. addToMyLibs with type
            // 0 PUTs a whole set to the same path.
            String jsonBody = "[" + toJsonString(bookId) + "]";
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);

        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void downloadBook(Context context, String bookId, int downloadChannel,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The channel number goes in the c query parameter. The catch takes any Exception, so a
        // runtime failure inside RequestManager is logged rather than thrown to the caller.
        String url = "https://api.backend.example/aec/books/" + bookId + "?c=" + downloadChannel;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null,
                    listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    //获得离线下载文件的版本
    public void getOfflineVersions(Context context, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // GET only; no body or query is added.
        String url = "https://api.backend.example/aec/app/user/books/status";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getAllCourses(Context context, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/courses";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void addCourseViewCount(Context context, String courseId,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // PUT with a null body; the course id in the path is the only input.
        String url = "https://api.backend.example/aec/courses/" + courseId + "/viewcount";
        RequestManager.getInstance(context).put(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);

    }

    //添加课程评论
    public void addCourseComment(Context context, String courseId, String content, String toUsername,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/coursecomments/courses/" + courseId;
        // The content and the addressee username are wrapped in a ReplyComment.
        // submitVideoComment, submitCalculateComment and submitQuestionComment build the same
        // object for their own paths.
        ReplyComment comment = new ReplyComment();
        comment.setContent(content);
        comment.setToUsername(toUsername);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(comment, ReplyComment.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    //获取视频详情
    public void getVideoDetails(Context context, String courseId,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The id goes under teachingvideoes. downLoadVideo POSTs to that path with a c query
        // added.
        String url = "https://api.backend.example/aec/teachingvideoes/" + courseId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    //获取课程评论
    public void getAllCoursesComment(Context context, String courseId, int page,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The page number comes from the caller; the page size is fixed at 20.
        String url = "https://api.backend.example/aec/coursecomments/courses/" + courseId + "?page=" + page
                + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getHotNorm(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on the bare books collection with token headers.
        String url = "https://api.backend.example/aec/books";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到书的目录
    public void getBookCatalog(Context context, String bookId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Book id in the path, with catalog as the last segment.
        String url = "https://api.backend.example/aec/books/" + bookId + "/catalog";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    public void getSubCategoryList(Context context, String categoryId, boolean findSub, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // The boolean is concatenated as the text true or false into the paper query.
        String url = "https://api.backend.example/aec/papers/categories/" + categoryId + "/subcategories?paper="
                + findSub;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getCategoryVideoList(Context context, String categoryId, int page, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Same paging rule as the course comments: the caller's page and a fixed size of 20.
        String url = "https://api.backend.example/aec/teachingvideoes/categories/" + categoryId + "?page=" + page
                + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到书的详情
    public void getBookDetails(Context context, String bookId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // getAboutBook and getBookCatalog add sub-paths to this same books id path.
        String url = "https://api.backend.example/aec/books/" + bookId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getAboutBook(Context context, String bookId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/books/" + bookId + "/about";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void addAdvertiseStatistics(Context context, String advertiseId,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // POST with a null body; the ad id in the path is the only data.
        String url = "https://api.backend.example/aec/ads/" + advertiseId;
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    public void addUserToThankList(Context context, String userName,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/thankfulusers";
        // The username is escaped by toJsonString. A null becomes the quoted text null, not JSON
        // null.
        String jsonBody = "{\"username\":" + toJsonString(userName) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getIndustry(Context context, int type, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // The int type becomes a decimal query value.
        String url = "https://api.backend.example/aec/industries?type=" + type;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到行业参考书列表
    public void getIndustryCategoryList(Context context, String typeId,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Type id in the path, with books appended.
        String url = "https://api.backend.example/aec/industries/" + typeId + "/books";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    //取到行业参考书章节列表
    public void getIndustryBookList(Context context, String typeId, String categoryId,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Two ids nest in the path: the type id after industries and the category id after books.
        String url = "https://api.backend.example/aec/industries/" + typeId + "/books/" + categoryId + "/items";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到条目的摘要
    public void getItemAbstract(Context context, String bookId, String itemId,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Book id and item id in the path, with abstract at the end.
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "/abstract";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //检索书中的必背项
    public void getBookHasMandatory(Context context, String bookId, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // The type=1 query is fixed. getMandatoryItems GETs the same path without any query.
        String url = "https://api.backend.example/aec/books/" + bookId + "/mandatoryitems?type=1";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //存为笔记
    public void addNoteForItem(Context context, String bookId, String itemId, String text,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The note text is escaped by toJsonString and sent with a PUT. getNoteForItem GETs the
        // same path.
        String jsonBody = "{\"text\":" + toJsonString(text) + "}";
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "/notes";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getNoteForItem(Context context, String bookId, String itemId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reads from the path that addNoteForItem writes to.
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "/notes";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context),
                listener, errorListener);
    }

    //取到相关图谱
    public void getAtlasCatalog(Context context, String bookId,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uses the v2 atlases path; the parameter is named bookId but fills the atlas slot.
        String url = "https://api.backend.example/aec/v2/atlases/" + bookId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //获取图谱条目
    public void getAtlasItem(Context context, String keyword, String atlasId,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // keyword and atlasId are appended without URL encoding. atlasId is sent under the bookid
        // key.
        String url = "https://api.backend.example/aec/atlasitems?keyword=" + keyword + "&bookid=" + atlasId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getExpertBookScope(Context context, String groupId,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Group id in the path, with searchscope as the last segment.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/searchscope";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void getExpertVideo(Context context, String groupId, String keyword, int page,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The keyword goes into query unencoded, the page comes from the caller, and the size is
        // fixed at 20.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/videos?query=" + keyword + "&page="
                + page + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getAppHasUpdate(Context context, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // GET with token headers and no query.
        String url = "https://api.backend.example/aec/updates";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getCalculationIsUsable(Context context, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        // Fixed availability path under calculations.
        String url = "https://api.backend.example/aec/calculations/available";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getLevel1Categories(Context context, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // GET on categories with no type. getExamCategory sends the same path with type=1.
        String url = "https://api.backend.example/aec/categories";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //向问答平台提问
    public void userSubmitQuestion(Context context, UserQuestion userQuestion,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Gson serializes the UserQuestion by its runtime class. payQuestion POSTs the same kind
        // of object to an orders path.
        Gson gson = new Gson();
        String jsonBody = gson.toJson(userQuestion);
        try {
            RequestManager.getInstance(context).post("https://api.backend.example/aec/qas/questions", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener,
                    errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //专家回答问题
    public void expertAnswerQuestion(Context context, String questionId,
                                     ExpertSubmitModule submitModule, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Question id in the path. The ExpertSubmitModule is serialized by its runtime class.
        String url = "https://api.backend.example/aec/qas/" + questionId + "/answers";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(submitModule);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获取知识点的音频地址
    public void getKnowledgeAudioUrl(Context context, String id,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Knowledge id in the path, with audio as the last segment.
        String url = "https://api.backend.example/aec/knowledge/" + id + "/audio";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void getAppAdmin(Context context, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // GET on a fixed admin path with token headers.
        String url = "https://api.backend.example/aec/app/admin/tucao";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getIMUserInfo(Context context, String userId,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Adds the user id as the username query. The two-argument overload of getIMUserInfo sends
        // the same path without a query.
        String url = "https://api.backend.example/aec/app/user/iminfo?username=" + userId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getTeacherList(Context context, String categoryId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The category id becomes the categoryid query.
        String url = "https://api.backend.example/aec/mentors?categoryid=" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void myMessage(Context context, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // Reads newmessages (plural). getSystemMessages reads the singular newmessage path.
        String url = "https://api.backend.example/aec/app/user/newmessages";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void libForCompare(Context context, User body, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {

        // Serializes the full User object and PUTs it. libForSearch sends the same kind of body to
        // the libforsearch path.
        Gson gson = new Gson();
        String jsonBody = gson.toJson(body);
        try {
            RequestManager.getInstance(context).put("https://api.backend.example/aec/app/user/libforcompare", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener,
                    errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void libForSearch(Context context, User body, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {

        // Same body building as libForCompare; only the final path segment differs.
        Gson gson = new Gson();
        String jsonBody = gson.toJson(body);
        try {
            RequestManager.getInstance(context).put("https://api.backend.example/aec/app/user/libforsearch", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener,
                    errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }


    public void getSplashUrl(Context context, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // Fixed splash path with token headers.
        String url = "https://api.backend.example/aec/splash";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getItem(Context context, String bookId, String itemId, String keyword,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Book and item ids go in the path and the keyword goes into query unencoded. getLastItem
        // uses the same shape with prev before the query.
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "?query=" + keyword;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getQuestionExpert(Context context, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // Lists experts. getUserIsExpert checks the current user under app/user/expert.
        String url = "https://api.backend.example/aec/experts";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getUserIsExpert(Context context, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/app/user/expert";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void pay(Context context, String commodityId, String coupon,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Three-argument pay. Both values are escaped and quoted, so a null coupon is sent as the
        // text null in quotes. Example: c9 with no coupon gives
        // {"commodityId":"c9","coupon":"null"}.
        String jsonBody = "{\"commodityId\":" + toJsonString(commodityId) + ",\"coupon\":" + toJsonString(coupon) + "}";
        try {
            RequestManager.getInstance(context).post("https://api.backend.example/aec/orders/vip", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener,
                    errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void upDateCategoryLevel(Context context, String catId, int level,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The level travels in the query, not the body, which is null.
        String url = "https://api.backend.example/aec/gamequestions/categories/" + catId + "/level?level=" + level;
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), null,
                listener, errorListener);
    }

    public void upDateCategoryScore(Context context, String catId, int score,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same shape as upDateCategoryLevel: the score goes in the query and the body is null.
        String url = "https://api.backend.example/aec/gamequestions/categories/" + catId + "/score?score=" + score;
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), null,
                listener, errorListener);
    }

    public void upDatePk(Context context, String pkId, String questionId, int score, boolean quitPk,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/gamequestions/pk/" + pkId;
        // score and quitPk are wrapped in quotes, so they arrive as JSON strings. Example: q1, 30,
        // false gives {"questionId":"q1","score":"30","quitPK":"false"}. Note the key is quitPK.
        String jsonBody = "{\"questionId\":" + toJsonString(questionId) + ",\"score\":\"" + score + "\",\"quitPK\":\""
                + quitPk + "\"}";

        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getPkResult(Context context, String pkId,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // PK id in the path, with result as the last segment.
        String url = "https://api.backend.example/aec/gamequestions/pk/" + pkId + "/result";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    public void userCancelMatch(Context context, String catId,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // DELETE on the matching path. gamePkUserDeleteMatch builds the same URL, and
        // gamePkUserMatchResult GETs it.
        String url = "https://api.backend.example/aec/gamequestions/pk/matching?categoryid=" + catId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);

    }

    public void vipUpgrade(Context context, String vipId,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // PUT with a null body; only the VIP id in the path varies.
        String url = "https://api.backend.example/aec/vips/" + vipId;
        RequestManager.getInstance(context).put(url, null, AppUtils.getTokenHeaders(context),
                null, listener, errorListener);
    }

    public void getVipPrice(Context context, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // GET on vips. getUserVipLevel adds level to this path.
        String url = "https://api.backend.example/aec/vips";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getVipBuyUrl(Context context, int mIsTest,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The int is concatenated as the diamondonly value.
        String url = "https://api.backend.example/aec/vips/url?diamondonly=" + mIsTest;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void generatePrePay(Context context, String jsonBody, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

        // Posts to an external payment host outside the app's backend. The headers are null, and
        // the caller's body string is sent as UTF-8 with no changes.
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        try {
            RequestManager.getInstance(context).post(url, null, null, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }


    //更新支付订单表
    public void updatePayOrders(Context context, PayItemInfo info, int payWay,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/orders";
        // The map's keys become the order fields. Values pass through Gson with their own types,
        // so count is a number and totalPrice is a numeric value.
        Map body = new HashMap();
        body.put("orderId", info.getOrderId());
        body.put("commodityId", info.getCommodityId());
        // Integer.valueOf("1") yields the number 1, so every order sent here reports a count of
        // one.
        body.put("count", Integer.valueOf("1"));
        // Wrapping the price in BigDecimal makes Gson write it as a JSON number rather than a
        // string.
        body.put("totalPrice", new BigDecimal(info.getPrice()));
        body.put("comment", info.getComment());
        body.put("type", payWay);

        // The explicit HashMap type makes Gson use its map serializer for the raw map.
        String jsonBody = new Gson().toJson(body, HashMap.class);
        // Token headers plus a JSON content type, the same pattern as addToPuzzleLib and
        // addNoteForQuestion.
        Map<String, String> heard = AppUtils.getTokenHeaders(context);
        heard.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).post(url, null, heard, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void saveCurrentBookPoints(Context context, AnswerItemBean info,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Serializes the AnswerItemBean and PUTs it. getUserCurrentPoint reads back per book under
        // bookpoints/books.
        String url = "https://api.backend.example/aec/bookpoints";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(info, AnswerItemBean.class);
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获取考试分类
    public void getExamCategory(Context context, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Same categories path as getLevel1Categories, with type=1 added.
        String url = "https://api.backend.example/aec/categories?type=1";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //取到分类详情数据
    public void getExamCategoryDetailData(Context context, String category,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET counterpart of updateUserDefaultCategory's PUT on the same path.
        String url = "https://api.backend.example/aec/papers/categories/" + category;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //获得试卷列表
    public void getPapers(Context context, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // The same URL as getPapersV6. updateMyPaper PUTs a list to it.
        String url = "https://api.backend.example/aec/papers";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getSubPapers(Context context, String categoryId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // Uses the singular category segment. Other paper lookups use papers/categories.
        String url = "https://api.backend.example/aec/papers/category/" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getPapersIntroduceUrl(Context context, String categoryId,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id in the path, with intro as the last segment.
        String url = "https://api.backend.example/aec/categories/" + categoryId + "/intro";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getExamScope(Context context, String categoryId,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id in the path, with ss as the last segment.
        String url = "https://api.backend.example/aec/papers/categories/" + categoryId + "/ss";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //获取试卷
    public void getExamDetailFromPaperId(Context context, String paperId,
                                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Builds the same URL as getQuestion.
        String url = "https://api.backend.example/aec/papers/" + paperId + "/questions";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //答题
    public void makeAnswer(Context context, String jsonResult,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The caller supplies the finished JSON, and it is only encoded here. The path ends with a
        // slash.
        String url = "https://api.backend.example/aec/useranswers/";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonResult.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    //查看答案
    public void getExamResult(Context context, String paperId, int flag,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The flag int becomes the t query value.
        String url = "https://api.backend.example/aec/papers/" + paperId + "/useranswer?t=" + flag;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //上一题信息
    public void getLastExamDetail(Context context, String questionId,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same URL as getPreQuestion.
        String url = "https://api.backend.example/aec/questions/" + questionId + "/prev";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getAtlasTitle(Context context, String itemId,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Item id in the path, with title as the last segment.
        String url = "https://api.backend.example/aec/atlasitems/" + itemId + "/title";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getExamVideo(Context context, String questId,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Question id in the path, with teachingvideoes as the last segment.
        String url = "https://api.backend.example/aec/questions/" + questId + "/teachingvideoes";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //获取习题分析
    public void getExamAnswer(Context context, String questionId,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Same path pattern as getQuestionAnswer, but ending in answer instead of ana.
        String url = "https://api.backend.example/aec/questions/" + questionId + "/answer";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }


    public void getExamRecommendVideo(Context context, String questId,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Recommendation variant of getExamVideo, one segment deeper.
        String url = "https://api.backend.example/aec/questions/" + questId + "/teachingvideoes/recommondation";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //根据Id收藏到错题库
    public void addToPuzzleLib(Context context, String questionId, String categoryId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The two ids are wrapped in a PuzzleParam. addErrorQuestionToPuzzleLib posts caller-built
        // JSON to the same userpuzzles path.
        PuzzleParam puzzleParam = new PuzzleParam();
        puzzleParam.setQuestionId(questionId);
        puzzleParam.setCategoryId(categoryId);

        Gson gson = new Gson();
        String jsonBody = gson.toJson(puzzleParam, PuzzleParam.class);
        // The JSON content type is added to the token headers before posting.
        Map<String, String> heard = AppUtils.getTokenHeaders(context);
        heard.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).post("https://api.backend.example/aec/userpuzzles", null, heard,
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void getExamErrorList(Context context, String catId, String order, int type,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The order string becomes the from value and the type int becomes d, both unencoded.
        String url = "https://api.backend.example/aec/categories/" + catId + "/errquestions?from=" + order + "&d="
                + type;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getMyPuzzleCategoryId(Context context, String catId,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id in the path, ending with questions/id.
        String url = "https://api.backend.example/aec/userpuzzles/categories/" + catId + "/questions/id";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getUserPuzzles(Context context, String catId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same base as getMyPuzzleCategoryId, ending with exist.
        String url = "https://api.backend.example/aec/userpuzzles/categories/" + catId + "/exist";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void deleteToPuzzleLib(Context context, String categoryId, String questionId,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // DELETE with both ids in the path and a null body.
        String url = "https://api.backend.example/aec/userpuzzles/categories/" + categoryId + "/questions/"
                + questionId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    public void getNextQuestionId(Context context, String categoryId,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id under questions/categories.
        String url = "https://api.backend.example/aec/questions/categories/" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getQuestion(Context context, String paperId, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // Same URL as getExamDetailFromPaperId.
        String url = "https://api.backend.example/aec/papers/" + paperId + "/questions";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getExamDetailFromQuestionId(Context context, String questionId,
                                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same URL as getQuestionById.
        String url = "https://api.backend.example/aec/questions/" + questionId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getPreviousAtlasItem(Context context, String itemId,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Item id in the path, with prev as the last segment.
        String url = "https://api.backend.example/aec/atlasitems/" + itemId + "/prev";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void getPreQuestion(Context context, String questionId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same URL as getLastExamDetail.
        String url = "https://api.backend.example/aec/questions/" + questionId + "/prev";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getLastRefreshQuestionId(Context context, String categoryId,
                                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id in the path, ending with question/id.
        String url = "https://api.backend.example/aec/categories/" + categoryId + "/question/id";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getMaintain(Context context, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // A separate maintenance host over plain http, not the aec base. The token headers are
        // still sent.
        String url = "http://maintain.backend.example";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    //笔记相关
    public void addNoteForQuestion(Context context, String catId, String questionId, String text,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The category, question and text are wrapped in a Note and serialized by its class.
        Note note = new Note();
        note.setCategoryId(catId);
        note.setQuestionId(questionId);
        note.setText(text);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(note, Note.class);
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            // PUT to a fixed path. The ids travel in the body, while the reading method
            // getNotesForQuestion puts them in the URL.
            RequestManager.getInstance(context).put("https://api.backend.example/aec/usernotes/note", null, header,
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获得题目笔记
    public void getNotesForQuestion(Context context, String categoryId, String questionId,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The ids are in the path, matching what addNoteForQuestion put in the body.
        String url = "https://api.backend.example/aec/usernotes/categories/" + categoryId + "/questions/"
                + questionId + "/note";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void addItemLinkForQuestion(Context context, String categoryId, String questionId,
                                       String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String url = "https://api.backend.example/aec/usernotes/itemlink";
        // All four values are escaped and quoted with toJsonString. A null id is sent as the text
        // null in quotes.
        String jsonBody = "{\"categoryId\":" + toJsonString(categoryId) + ",\"questionId\":" + toJsonString(questionId) + ",\"bookId\":" + toJsonString(bookId) + ",\"itemId\":" + toJsonString(itemId) + "}";

        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).post(url, null, header, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //删除link
    public void deleteItemLinkForQuestion(Context context, String categoryId, String questionId, String itemId,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Category, question and item ids fill the path, and the body is null.
        String url = "https://api.backend.example/aec/usernotes/categories/" + categoryId + "/questions/"
                + questionId + "/itemlink/" + itemId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    //获取题目的链接
    public void getItemLinksForQuestion(Context context, String categoryId, String questionId,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same prefix as deleteItemLinkForQuestion, without the item id.
        String url = "https://api.backend.example/aec/usernotes/categories/" + categoryId + "/questions/"
                + questionId + "/itemlink";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //添加书签
    public void addBookMark(Context context, String itemId, String bookId, int type,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The item id, book id and type are wrapped in a BookReader and sent with a JSON content
        // type.
        BookReader request = new BookReader();
        request.setItemId(itemId);
        request.setBookId(bookId);
        request.setType(type);
        String url = "https://api.backend.example/aec/bookmarks";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(request, BookReader.class);

        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).post(url, null, header, jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //取得书签列表
    public void getBookMarkList(Context context, String book, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // When book is null the query is left off entirely, so the server receives the bare
        // bookmarks path.
        String url = "https://api.backend.example/aec/bookmarks";
        if (book != null) {
            url += "?bookid=" + book;
        }
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getShareItemURL(Context context, String bookId, String itemId, final Response.Listener<String> listener,
                                final Response.ErrorListener errorListener){
        // v2 share path, with both ids in the path.
        String url="https://api.backend.example/aec/v2/books/"+bookId+"/items/"+itemId+"/share";
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void deleteBookMarks(Context context, String itemId, final Response.Listener<String> listener,
                                final Response.ErrorListener errorListener){
        // Same bookmarks path as deleteBookMarksBook. Only the query key, itemid here and bookid
        // there, sets what is removed.
        String url = "https://api.backend.example/aec/bookmarks"+"?itemid="+itemId;
        RequestManager.getInstance(context).delete(url,null,AppUtils.getTokenHeaders(context),null,listener,errorListener);
    }

    public void getBookMarkOnBookId(Context context,String bookId,int bookType, final Response.Listener<String> listener,
                                    final Response.ErrorListener errorListener){
        // The bookType int becomes the type query.
        String url = "https://api.backend.example/aec/bookmarksbooks/"+bookId+"?type="+bookType;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    //删除整本书的书签
    public void deleteBookMarksBook(Context context, String bookId, final Response.Listener<String> listener,
                                    final Response.ErrorListener errorListener){
        // DELETE on bookmarks keyed by bookid.
        String url = "https://api.backend.example/aec/bookmarks"+"?bookid="+bookId;
        RequestManager.getInstance(context).delete(url,null,AppUtils.getTokenHeaders(context),null,listener,errorListener);
    }

    public void getRecommendationUser(Context context, String bookId, int page, int type, final Response.Listener<String> listener,
                                      final Response.ErrorListener errorListener){
        // Page and type come from the caller; the size is fixed at 20.
        String url = "https://api.backend.example/aec/userrecommendations"+"?bookid="+bookId+"&page="+page+"&size=20&type="+type;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void submitFeedback(Context context, String content,String bookId,String itemId,Response.Listener<String> listener,
                               Response.ErrorListener errorListener){
        String url="https://api.backend.example/aec/feedbacks/";
        // Values go into a map for Gson. Gson leaves out null map values by default, so a null
        // itemId drops that key, whereas userSubmitFeedBack sends the quoted text null.
        Map map = new HashMap();
        map.put("content",content);
        map.put("bookId",bookId);
        map.put("itemId",itemId);
        String jsonBody = new Gson().toJson(map);
        try {
            // Token headers plus JSON content type. The path here ends with a slash, and
            // userSubmitFeedBack's does not.
            Map<String, String> header = AppUtils.getTokenHeaders(context);
            header.put("Content-Type", "application/json");

            RequestManager.getInstance(context).post(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public com.squareup.okhttp.Response uploadImage(Context context,File file,int type) {
        // The File's toString path and the type go into the query. The upload goes through
        // uploadPhoto with the raw token, and the method returns its okhttp Response.
        String url = "https://api.backend.example/aec//images"+"?file="+file+"&type="+type;
        return RequestManager.getInstance(context).uploadPhoto(context, url,
                AppUtils.getToken(context), file);
    }

    public void getBookVideo(Context context,String bookId,int page,int size,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // Page and size both come from the caller.
        String url="https://api.backend.example/aec/books"+"/"+bookId+"/teachingvideoes?page="+page+"&size="+size;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getUserThankList(Context context,int page,int size,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // Passes null for headers, so the thank list is requested without token headers.
        String url="https://api.backend.example/aec/"+"thanklist/user?page="+page+"&size="+size;
        RequestManager.getInstance(context).get(url,null,null,listener,errorListener);
    }

    public void getUserCurrentPoint(Context context,String bookId,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // Book id in the path after bookpoints/books.
        String url="https://api.backend.example/aec/"+"bookpoints/books/"+bookId;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getFilterSearchScope(Context context,String scopeId,int calcLevel,int mode,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // scopeId, calcLevel and mode become ssid, cl and m, in that order.
        String url="https://api.backend.example/aec/"+"userss/es?ssid="+scopeId+"&cl="+calcLevel+"&m="+mode;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getCompanyList(Context context,int page, int size,String keyword,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // keyword must not be null because equals is called on it. An empty keyword omits the
        // parameter. The headers are null.
        String url="https://api.backend.example/aec/companies"+"?page="+page+"&size="+size+(keyword.equals("") ? "" : "&keyword="+keyword);
        RequestManager.getInstance(context).get(url,null,null,listener,errorListener);
    }

    public void getAllDownloadBooks(Context context,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // GET on app/user/downloads with token headers.
        String url="https://api.backend.example/aec/app/user/downloads";
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void deleteKnowledge(Context context,String word,String bookId,String itemId,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // word, bookId and itemId become word, bookid and itemid in the query, unencoded.
        String url="https://api.backend.example/aec/knowledge"+"?word="+word+"&bookid="+bookId+"&itemid="+itemId;
        RequestManager.getInstance(context).delete(url,null,AppUtils.getTokenHeaders(context),null,listener,errorListener);
    }

    public void addKnowledge(Context context,KnowledgeModel model,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // Serializes the KnowledgeModel. addKnowledgeName posts a body with only word to the same
        // path.
        String url="https://api.backend.example/aec/knowledge";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(model);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {

        }
    }

    public void addKnowledgeName(Context context,String word, Response.Listener<String> listener,Response.ErrorListener errorListener){
        String url="https://api.backend.example/aec/knowledge";
        // The word is escaped by toJsonString.
        String jsonBody = "{\"word\":"+toJsonString(word)+"}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void changeKnowledgeName(Context context,String newWord,String word,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // Uses user/knowledge, not the plain knowledge path. newWord and word go into a map, and
        // getBytes() uses the default charset, so no try block is needed.
        String url="https://api.backend.example/aec/user/knowledge";
        String jsonBody="";
        Gson  gson = new Gson();
        Map map = new HashMap();
        map.put("newWord",newWord);
        map.put("word",word);
        jsonBody = gson.toJson(map);
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes(), listener,
                errorListener);
    }

    public void getAtlasItemDetails(Context context,String itemId,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // Item id directly under atlasitems.
        String url="https://api.backend.example/aec/atlasitems"+"/"+itemId;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getRankList(Context context,String categoryId,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // categoryId becomes the categoryid query.
        String url="https://api.backend.example/aec/rankinglist"+"?categoryid="+categoryId;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getBooksForBookCategory(Context context,String name,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // The name is placed in the path unencoded, and t=search is always added.
        String url="https://api.backend.example/aec/books/category"+"/"+name+"?t=search";
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getGroupVideoList(Context context,String groupId,int indexPage,int pageSize,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // Group id in the path; page and size come from the caller.
        String url="https://api.backend.example/aec/teachingvideoes/chatgroups"+"/"+groupId+"?page="+indexPage+"&size="+pageSize;
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getGroupIsExpert(Context context,String groupId,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // Group id in the path, ending with experts/exist.
        String url="https://api.backend.example/aec/chatgroups"+"/"+groupId+"/experts/exist";
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void getItemVideoList(Context context,String bookId,String itemId,final Response.Listener<String> listener,final Response.ErrorListener errorListener){
        // Book and item ids in the path, ending with teachingvideoes.
        String url="https://api.backend.example/aec/books/"+bookId+"/items/"+itemId+"/teachingvideoes";
        RequestManager.getInstance(context).get(url,null,AppUtils.getTokenHeaders(context),listener,errorListener);
    }

    public void payCalculateResult(Context context, String id, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/orders/calc/result";
        // The id is sent under calculationResultId, escaped by toJsonString.
        String jsonBody = "{\"calculationResultId\":" + toJsonString(id) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void payQuestion(Context context, UserQuestion userQuestion, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // Same serialization as userSubmitQuestion. The broad catch logs any Exception, not only
        // encoding errors.
        Gson gson = new Gson();
        String jsonBody = gson.toJson(userQuestion);
        try {
            RequestManager.getInstance(context).post("https://api.backend.example/aec/orders/qas/question", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void pay(Context context, String commodityId, String referenceId, String priceId,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Five-argument pay posts to orders, the same path updatePayOrders uses. All three ids are
        // escaped and quoted.
        String url = "https://api.backend.example/aec/orders";
        String jsonBody = "{\"commodityId\":" + toJsonString(commodityId) + ",\"priceId\":" + toJsonString(priceId)
                + ",\"referenceId\":" + toJsonString(referenceId) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getPayInfo(Context context, String orderId, int typeId, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // A GET that uses the REST headers rather than the token headers.
        String url = "https://api.backend.example/aec/orders/" + orderId + "/info?type=" + typeId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getRestRequestHeaders(context), listener,
                errorListener);
    }

    public void updateSearchScope(Context context, boolean isExam, String categoryId, UpdateSearchScope scope,
                                  BookNameSearchScope bookNameScope, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // isExam decides which object is serialized and the other is ignored. If the chosen one is
        // null, Gson returns the text null as the body.
        String jsonBody = isExam ? gson.toJson(bookNameScope) : gson.toJson(scope);
        String url = "https://api.backend.example/aec/userss/" + categoryId + "/scope";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void couponsRefund(Context context, String couponsId,
                              String openId, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        // Coupon id in the path and openId in the query. A POST with a null body.
        String url = "https://api.backend.example/aec/coupons/" + couponsId + "/refund?openid=" + openId;
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);

    }

    public void userRefund(Context context,String questionId,String openId,
                           Response.Listener<String> listener,Response.ErrorListener errorListener){
        // Same refund shape as couponsRefund, under qas with the REST headers.
        String url="https://api.backend.example/aec/qas/"+questionId+"/refund?openid="+openId;
        RequestManager.getInstance(context).post(url,null,AppUtils.getRestRequestHeaders(context),
                null,listener,errorListener);
    }

    public void getAllGroup(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on chatgroups.
        String url = "https://api.backend.example/aec/chatgroups";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }


    public void getCalculationSharedProject(Context context, String calculationId, int page,
                                            String keyword, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Page from the caller, size fixed at 20, and the keyword appended as query unencoded.
        String url = "https://api.backend.example/aec/calculations/" + calculationId + "/shared?page=" + page
                + "&size=20&query=" + keyword;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getCalculationPriceList(Context context, String calculationId,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Calculation id in the path, with prices as the last segment.
        String url = "https://api.backend.example/aec/calculations/" + calculationId + "/prices";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //两组筛选条件以 key=value 的形式附加到查询中
    public void getExpertList(Context context, String username, String query, String firstKey, String secondKey, String firstValue, String secondValue, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Example: firstKey city with firstValue x and secondKey level with secondValue 2 end the
        // URL with &city=x&level=2. Nothing is encoded, so keys and values must already be safe in
        // a query.
        String url = "https://api.backend.example/aec/mentorsandexperts" + "?username=" + username + "&query=" + query + "&" + firstKey + "=" + firstValue + "&" + secondKey + "=" + secondValue;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getPsychTests(Context context, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Psych test calls use the REST headers for both reads and writes.
        String url = "https://api.backend.example/aec/protests";
        RequestManager.getInstance(context).get(url, null, AppUtils.getRestRequestHeaders(context), listener, errorListener);
    }

    public void getPsychTestFirstStep(Context context, String id, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Always requests step 0 of the given test. Later steps come from URLs passed to
        // getPsychTestPage.
        String url = "https://api.backend.example/aec/proteststeps/tests/" + id + "/steps/0";
        RequestManager.getInstance(context).get(url, null, AppUtils.getRestRequestHeaders(context), listener, errorListener);
    }

    public void getPsychTestPage(Context context, String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // The caller's URL is used as it is, so it must be a full address.
        RequestManager.getInstance(context).get(url, null, AppUtils.getRestRequestHeaders(context), listener, errorListener);
    }

    public void submitPsychTestStep(Context context, String url, List<Integer> indexList, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // The index list is wrapped in PsychTestOutput, and the JSON is PUT to the caller's full
        // URL.
        PsychTestOutput output = new PsychTestOutput();
        output.setIndexList(indexList);
        String json = gson.toJson(output, PsychTestOutput.class);
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getExpertQuestionDetail(Context context, String id, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Question id directly under qas/questions.
        String url = "https://api.backend.example/aec/qas/questions" + "/" + id;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void submitQuestionComment(Context context, String id, String answerId,
                                      String content, String toUserId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Question id and answer id both go in the path. The comment body is a ReplyComment.
        String url = "https://api.backend.example/aec/qas/" + id + "/answers/" + answerId + "/comments";
        ReplyComment comment = new ReplyComment();
        comment.setContent(content);
        comment.setToUsername(toUserId);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(comment, ReplyComment.class);

        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void getQuestionComment(Context context, String id, String questionId, int indexPage,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The value passed as questionId goes in the answers segment, the slot getQuestionDetail
        // fills with answerId. Size is fixed at 20.
        String url = "https://api.backend.example/aec/qas/" + id + "/answers/" + questionId + "/comments?page="
                + indexPage + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getQuestionCommentNumber(Context context, String id, String questionId,
                                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same ids as getQuestionComment, ending with count.
        String url = "https://api.backend.example/aec/qas/" + id + "/answers/" + questionId + "/count";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getVideoCommentList(Context context, String videoId, int page,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Video id in the path; page from the caller and size fixed at 20.
        String url = "https://api.backend.example/aec/teachingvideocomments/teachingvideoes/" + videoId + "?page="
                + page + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void submitVideoComment(Context context, String videoId, String content, String toUsername,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // ReplyComment body posted to the same path that getVideoCommentList reads.
        String url = "https://api.backend.example/aec/teachingvideocomments/teachingvideoes/" + videoId;
        ReplyComment comment = new ReplyComment();
        comment.setContent(content);
        comment.setToUsername(toUsername);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(comment, ReplyComment.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void expertQuestion(Context context, int tag, int indexPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The tag int becomes type; page from the caller and size fixed at 20.
        String url = "https://api.backend.example/aec/qas/questions?type=" + tag + "&page=" + indexPage + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void searchKnowledge(Context context, String category, int pageNum, String keyWord, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/knowledge/search";
        // page and size are wrapped in quotes, so they arrive as JSON strings. Example: c1, 0,
        // beam, 10 gives {"categoryId":"c1","page":"0","query":"beam","size":"10"}.
        String jsonBody = "{\"categoryId\":" + toJsonString(category) + ",\"page\":\"" + pageNum + "\",\"query\":" + toJsonString(keyWord) + ",\"size\":\"" + size + "\"}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

    }

    public void getVideoDetail(Context context, String videoId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Uses the videos path, not teachingvideoes.
        String url = "https://api.backend.example/aec/videos/" + videoId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getRecommendSupplierList(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Passes null headers.
        String url = "https://api.backend.example/aec/" + "suppliers/recommendation";
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    public void getKnowledge(Context context, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // GET on user/knowledge. getKnowledgeWord adds a word query to this path.
        String url = "https://api.backend.example/aec/user/knowledge";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //新建公司资料
    public void newFoundCompany(Context context, CompanyData company, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Serializes the CompanyData. amendCompany posts the same model to a modifyreqs path.
        String url = "https://api.backend.example/aec/companies";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(company);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getCompanyDetail(Context context, String companyId,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Passes null headers, so company details are fetched without the token.
        String url = "https://api.backend.example/aec/" + "companies/" + companyId;
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    //申请成为专家
    public void applyExpert(Context context, ApplyExpert applyExpert, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // Serializes ApplyExpert by its class and posts it with the REST headers.
        String url = "https://api.backend.example/aec/expertrequests";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(applyExpert, ApplyExpert.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getPayQuestionAgreements(Context context, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        // GET on qas/agreements. getPayQuestionAgreementsUrl reads the url sub-path.
        String url = "https://api.backend.example/aec/qas/agreements";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    //增加图谱条目
    public void addAtlasToBook(Context context, List<String> itemId,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/userlib/atlases";
        // The TypeToken captures ArrayList<String> for Gson, so the list is written as a JSON
        // array of strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        String jsonBody = gson.toJson(itemId, type);
        // Token headers plus JSON content type, sent with a PUT.
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //删除图谱条目，type 为 0 时删除全部
    public void deleteFromMyAtlas(Context context, int type, String itemId,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Example: type 1 with item a5 targets .../userlib/atlases/a5, while type 0 ignores
        // itemId.
        String url = "https://api.backend.example/aec/userlib/atlases" + (type == 0 ? "" : ("/" + itemId));
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        RequestManager.getInstance(context).delete(url, null, header, null, listener, errorListener);
    }

    public void getTextBook(Context context, String id,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Category id in the path, with textbooks as the last segment.
        String url = "https://api.backend.example/aec/categories/" + id + "/textbooks";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getTextBookChapter(Context context, String textBookId,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Textbook id directly under textbooks.
        String url = "https://api.backend.example/aec/textbooks/" + textBookId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getTextBookTitle(Context context, String id,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Page id under textbookpages, with title as the last segment.
        String url = "https://api.backend.example/aec/textbookpages/" + id + "/title";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void getRecommendExpertList(Context context, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        // Same URL as getRecommendExpert.
        String url = "https://api.backend.example/aec/experts/recommendation";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void searchBook(Context context, String query, int type, int page, List<Scope> scopes,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // Only query, type and page are set. SearchBody fields not assigned keep their defaults,
        // and Gson leaves out the ones that are null.
        SearchBody body = new SearchBody();
        body.query = query;
        body.type = type;
        // page is stored as a string, so 2 is sent as "2".
        body.page = String.valueOf(page);
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/aec/" + "search/books", null,
                    AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }


    }

    public void getCouponsAgreement(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on coupons/agreements with token headers.
        String url = "https://api.backend.example/aec/coupons/agreements";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }
    public void getCouponsList(Context context,Response.Listener<String> listener,Response.ErrorListener errorListener){
        // GET on the coupons collection.
        String url = "https://api.backend.example/aec/coupons";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserVipLevel(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The level sub-path under vips.
        String url = "https://api.backend.example/aec/vips/level";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCalculationsFilter(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Criteria path under calculations.
        String url = "https://api.backend.example/aec/calculations/criteria";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void newCalculationProject(Context context, NewProjectModel newProject,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // POSTs the serialized NewProjectModel. getCalculationProjectList GETs the same path.
        String url = "https://api.backend.example/aec/" + "calcprojects";
        Gson gson = new Gson();
        String json = gson.toJson(newProject);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void calculationEmail(Context context, String resultId, String sharedEmail, Response.Listener<String> listener, Response.ErrorListener errrrListener) {
        // The email address is escaped with toJsonString. Result id in the path.
        String url = "https://api.backend.example/aec/" + "calcresults/" + resultId + "/email";
        String json = "{\"email\":" + toJsonString(sharedEmail) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errrrListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void projectRename(Context context, String resultId, String newName,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The id argument fills the calcprojects segment, and the new name is escaped into the
        // body.
        String url = "https://api.backend.example/aec/" + "calcprojects/" + resultId + "/name";
        String json = "{\"name\":" + toJsonString(newName) + "}";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void calculateResultShared(Context context, String shareId, String projectId, String price, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // projectId and price are both quoted, so the price arrives as a JSON string.
        String url = "https://api.backend.example/aec/" + "calcresults/" + shareId + "/share";
        String json = "{\"projectId\":" + toJsonString(projectId) + ",\"price\":" + toJsonString(price) + "}";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getExpertAgreements(Context context, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // Agreements sub-path of expertrequests.
        String url = "https://api.backend.example/aec/expertrequests/agreements";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);
    }

    public void submitBusinessRequests(Context context, BusinessRequests request,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // BusinessRequests serialized by its class and posted with the REST headers.
        String url = "https://api.backend.example/aec/businessrequests";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(request, BusinessRequests.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void deleteProject(Context context, String projectId,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // DELETE with a null body on the project id path.
        String url = "https://api.backend.example/aec/" + "calcprojects/" + projectId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context),
                null, listener, errorListener);
    }

    public void getCalculationBookUrl(Context context, String resultId,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Result id in the path, with doc as the last segment.
        String url = "https://api.backend.example/aec/" + "calcresults/" + resultId + "/doc";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context),
                listener, errorListener);
    }

    public void getCalculationUrl(Context context, String calculationId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Calculation id directly under calculations.
        String url = "https://api.backend.example/aec/calculations/" + calculationId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCalculationResult(Context context, String resutl, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Result id directly under calcresults.
        String url = "https://api.backend.example/aec/" + "calcresults/" + resutl;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context),
                listener, errorListener);
    }


    public void getCalculationProjectList(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on the path that newCalculationProject POSTs to.
        String url = "https://api.backend.example/aec/" + "calcprojects";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context),
                listener, errorListener);
    }

    public void getItemAdvertise(Context context, String calcId, String chatGroupId, String keyword,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The query order is calcid, keyword, chatgroupid, all unencoded.
        String url = "https://api.backend.example/aec/" + "ads?calcid=" + calcId + "&keyword=" + keyword + "&chatgroupid=" + chatGroupId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void deleteCalcylateResult(Context context, String projectId, String resultId,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Project id and result id both go in the path.
        String url = "https://api.backend.example/aec/calcprojects" + "/" + projectId + "/results/" + resultId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null, listener, errorListener);
    }

    public void getExpertFilter(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Criteria path under mentorsandexperts.
        String url = "https://api.backend.example/aec/" + "mentorsandexperts/criteria";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getAccessAliPay(Context context, String commodityId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The commodityId argument is sent under the referenceid key.
        String url = "https://api.backend.example/aec/commodities?referenceid=" + commodityId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getPayQuestionAgreementsUrl(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // url sub-path of the qas agreements.
        String url = "https://api.backend.example/aec/qas/agreements/url";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //获得问答详情
    public void getQuestionDetail(Context context, String questionId, String answerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // userPayQuestion POSTs to this same path.
        String url = "https://api.backend.example/aec/qas/" + questionId + "/answers/" + answerId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //scopeJsonBody 为空时以空数组作为检索范围
    public void getHints(Context context, String keyWord, String scopeJsonBody, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The body is assembled by hand, so the scopes text can be spliced in unchanged.
        StringBuilder sb = new StringBuilder();

        // A null scopeJsonBody gives an empty scopes array. Example: beam with page 2 gives
        // {"query":"beam","page":"2","scopes":[]}. page is quoted as a string.
        if (scopeJsonBody == null) {
            sb.append("{\"query\":").append(toJsonString(keyWord)).append(",\"page\":\"").append(page).append("\",\"scopes\":[]}");
        } else {
            // Otherwise the scope text is inserted raw, so it must already be valid JSON,
            // typically an array.
            sb.append("{\"query\":").append(toJsonString(keyWord)).append(",\"page\":\"").append(page).append("\",\"scopes\":").append(scopeJsonBody).append("}");
        }

        // toJsonString already turned line breaks in the keyword into escape sequences. This pass
        // only strips raw CR and LF characters left in the inserted scope text.
        String jsonBody = sb.toString().replaceAll("\r","").replaceAll("\n","");
        try {
            // Starts from the REST headers and merges the auth headers on top. putAll replaces any
            // key both maps share.
            Map<String, String> rheards = AppUtils.getRestRequestHeaders(context);
            rheards.putAll(AppUtils.getAuthHeaders());
            // Goes to the book1 path rather than aec, which is why the extra auth headers are
            // added.
            RequestManager.getInstance(context).post("https://api.backend.example/book1/item/_robot", null, rheards,
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void getKnowledgeWord(Context context, String name, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The name is appended unencoded as the word query.
        String url = "https://api.backend.example/aec/user/knowledge?word=" + name;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void putQrId(Context context, String qrId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // PUT with a null body on the slogin path that getQrId reads.
        String url = "https://api.backend.example/aec/slogin/" + qrId;
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), null, listener, errorListener);
    }

    public void getUserFeedBack(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A GET that uses the REST headers.
        String url = "https://api.backend.example/aec/usermsgs";
        RequestManager.getInstance(context).get(url, null, AppUtils.getRestRequestHeaders(context), listener, errorListener);
    }

    public void userSubmitFeedBack(Context context, String bookId, String content, String itemId,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Hand-built body with all three values escaped. Nulls become the quoted text null,
        // whereas submitFeedback drops null keys.
        String url = "https://api.backend.example/aec/feedbacks";
        String json = "{\"bookId\":" + toJsonString(bookId) + ",\"content\":" + toJsonString(content) + ",\"itemId\":" + toJsonString(itemId) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获得收藏的列表
    public void getFavorites(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on userfav. addToFavorites POSTs and deleteFavorite DELETEs on the same path.
        String url = "https://api.backend.example/aec/" + "userfav";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void userPayQuestion(Context context, String questionId, String answerId, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // The body is a fixed literal with an empty orderId. The ids travel only in the path,
        // which is the one getQuestionDetail GETs.
        String url = "https://api.backend.example/aec/qas/" + questionId + "/answers/" + answerId;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    "{\"orderId\":\"\"}".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);

        }

    }

    public void getQuestionFilter(Context context, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Criteria path under qas.
        String url = "https://api.backend.example/aec/qas/criteria";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //广场中的提问列表
    public void plazaQuestion(Context context, String categoryId, boolean recommendation, int pageNum, int pageSize,
                              Response.Listener<String> listener, Response.ErrorListener errorListenner) {
        // Passes null as the keyword, so the search method adds no keyword parameter.
        plazaQuestionSearch(context, categoryId, recommendation, pageNum, pageSize, null, listener, errorListenner);
    }

    //广场中的提问,带搜索关键字
    public void plazaQuestionSearch(Context context, String categoryId, boolean recommendation, int pageNum, int pageSize,
                                    String jsonBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The recommendation flag is sent under the self key as true or false.
        String url = "https://api.backend.example/aec/userqaes/categories/" + categoryId + "?self=" + recommendation + "&page=" + pageNum + "&size=" + pageSize;
        // keyword is added only when AppUtils.notEmpty accepts jsonBody. The value is appended
        // unencoded.
        if (AppUtils.notEmpty(jsonBody)) {
            url = url + "&keyword=" + jsonBody;
        }
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void deleteSearchScope(Context context, String searchScopeId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // DELETE on the scope id path under userss.
        String url = "https://api.backend.example/aec/userss/" + searchScopeId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null, listener, errorListener);
    }


    // search
    public void search(Context context, String query, int page, String bookId, String categoryId, int codeLevel, boolean mandatory,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {

        Gson gson = new Gson();
        // Sets six SearchBody fields; fields left unassigned keep their defaults.
        SearchBody body = new SearchBody();
        body.query = query;
        body.page = String.valueOf(page);
        body.bookId = bookId;
        body.categoryId = categoryId;
        body.codeLevel = codeLevel;
        body.mandatory = mandatory;
        // Gson writes the SearchBody fields, leaving out any that are null.
        String jsonBody = gson.toJson(body);

        try {
            // search/items path. searchV3 sends an identical body to v3/search/items.
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/aec/" + "search/items", null,
                    AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    public void searchAuto(Context context, int type, String query, String bookId, String categoryId,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Sets a single autoType and fixes page to "0". searchAutoV3 takes a page and a list of
        // types.
        Gson gson = new Gson();
        SearchBody body = new SearchBody();
        body.query = query;
        body.page = "0";
        body.bookId = bookId;
        body.categoryId = categoryId;
        body.autoType = type;
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/aec/" + "v2/search/auto", null,
                    AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void searchAutoV3(Context context, List<Integer> types, String query, int page, String bookId, String categoryId,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The types list goes into autoTypes, and Gson writes it as a JSON array.
        Gson gson = new Gson();
        SearchBody body = new SearchBody();
        body.query = query;
        body.page = String.valueOf(page);
        body.bookId = bookId;
        body.categoryId = categoryId;
        body.autoTypes = types;
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/aec/" + "v3/search/auto", null,
                    AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void searchV3(Context context, String query, int page, String bookId, String categoryId, int codeLevel, boolean mandatory,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Same fields as search; only the v3 path differs.
        Gson gson = new Gson();
        SearchBody body = new SearchBody();
        body.query = query;
        body.page = String.valueOf(page);
        body.bookId = bookId;
        body.categoryId = categoryId;
        body.codeLevel = codeLevel;
        body.mandatory = mandatory;
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post("https://api.backend.example/aec/" + "v3/search/items", null,
                    AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"),
                    listener, errorListener);

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void searchSimilarItems(Context context, int page, String bookId, String itemId,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // All inputs go in the query, and the body passed to post is null.
        String url = "https://api.backend.example/aec/" + "v5/search/similar?page=" + page + "&bookid=" + bookId + "&itemid=" + itemId;
        try {
            RequestManager.getInstance(context).post(url, null,
                    AppUtils.getRestRequestHeaders(context),
                    null, listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void filterBooksForKeyword(Context context, String keyword, int page, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // Sends offset=20 alongside the caller's page, with null headers and an unencoded keyword.
        String url = "https://api.backend.example/aec/books/" + "search?name=" + keyword + "&page=" + page + "&offset=20";
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    public void getAppImSecretary(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on the secretary sub-path under app/admin.
        String url = "https://api.backend.example/aec/app/admin/secretary";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void searchBook(Context context, String query, int type, int page, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {

        // Unlike the other searchBook overload, this one copies type into both type and bookType.
        Gson gson = new Gson();
        SearchBody body = new SearchBody();
        body.query = query;
        body.type = type;
        body.bookType = type;
        body.page = String.valueOf(page);
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/aec/" + "search/books", null,
                    AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    // practice
    public void getExamCategories(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The d=false query is always sent.
        String url = "https://api.backend.example/aec/examcategories" + "?d=false";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getExamCategoryList(Context context, String categoryId, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // Category id in the path, with papers as the last segment.
        String url = "https://api.backend.example/aec/categories" + "/" + categoryId + "/papers";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getQuestionAnswer(Context context, String questionId, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // Ends with ana. getExamAnswer uses answer on the same prefix.
        String url = "https://api.backend.example/aec/questions/" + questionId + "/ana";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserPaperRank(Context context, String paperId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Paper id in the path, with rank as the last segment.
        String url = "https://api.backend.example/aec/papers" + "/" + paperId + "/rank";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);

    }

    public void addErrorQuestionToPuzzleLib(Context context, String jsonBody, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener) {
        // The caller's JSON is posted unchanged to the userpuzzles path that addToPuzzleLib also
        // uses.
        String url = "https://api.backend.example/aec/userpuzzles";
        try {
            RequestManager.getInstance(context).post(url,
                    null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"),
                    listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void newRobotAnswer(Context context, String botId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends a zero-length byte array rather than a null body. The bot id goes under
        // chatgroupid.
        String url = "https://api.backend.example/aec/robotquestions/answer?chatgroupid=" + botId;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void newRobotQuestion(Context context, String chatGroupId, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same empty-body POST as newRobotAnswer, with both ids in the query.
        String url = "https://api.backend.example/aec/robotquestions?chatgroupid=" + chatGroupId + "&categoryid=" + categoryId;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void calculateResultCollect(Context context, String resultId, String projectId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The projectId is escaped into the body. Result id in the path.
        String url = "https://api.backend.example/aec/" + "calcresults/" + resultId + "/projects";
        String json = "{\"projectId\":" + toJsonString(projectId) + "}";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getCalculationCollect(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on the calcresults collection.
        String url = "https://api.backend.example/aec/" + "calcresults";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }


    public void getUserAllSearchScope(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on all of the user's scopes. getSearchScope adds type=1 to this path.
        String url = "https://api.backend.example/aec/" + "userss";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void createSearchScope(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // POST with a null body on the same userss path.
        String url = "https://api.backend.example/aec/" + "userss";
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener, errorListener);
    }

    public void addToMyLibs(Context context, int type, Set<String> resultId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // type 0 selects userlib/books; any other value selects userss/books.
        String url = "https://api.backend.example/aec/" + (type == 0 ? "userlib/books" : "userss/books");
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");

        // Gson writes the set as a JSON array, in the set's iteration order.
        String jsonBody = new Gson().toJson(resultId);

        try {
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获取行业
    public void getBusinessScope(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on businessscope with token headers.
        String url = "https://api.backend.example/aec/businessscope";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //分类本身只传 id，书籍则连同所属分类的 id 一起传
    public void addToMyLibs2(final Context context, int type, List<Scope> scopeModel,
                             final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Builds one LibParams per scope, in list order. getTokenHeaders is read before the loop
        // and the content type is added after it.
        List<LibParams> params = new ArrayList<>();
        Map<String, String> header = AppUtils.getTokenHeaders(context);

        for (Scope sm : scopeModel) {
            // A category scope gives LibParams(id, "").
            if (sm.isCategory()) {
                LibParams libParams = new LibParams(sm.id, "");
                params.add(libParams);
            } else {
                // A non-category scope uses its parent's id first and its own id second. Its
                // parent must be set, or reading parent.id throws.
                LibParams libParams = new LibParams(sm.parent.id, sm.id);
                params.add(libParams);
            }
        }
        // The TypeToken tells Gson the list holds LibParams.
        Type partType = new TypeToken<ArrayList<LibParams>>() {
        }.getType();
        Gson gson=new Gson();
        String jsonBody=gson.toJson(params, partType);
        // type 0 selects userlib; any other value selects userss.
        String url = "https://api.backend.example/aec/" + (type == 0 ? "userlib" : "userss");
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void deleteFromMyLib(Context context, int type, LibParams params, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Same type-to-path mapping as addToMyLibs2, but this sends a DELETE that carries a JSON
        // body.
        String url = "https://api.backend.example/aec/" + (type == 0 ? "userlib" : "userss");
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");

        // A single LibParams is serialized as a JSON object, not an array.
        String jsonBody = new Gson().toJson(params, LibParams.class);
        try {
            RequestManager.getInstance(context).delete(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //获取检测公告是否有更新
    public void getUpdateNotice(Context context, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/updatehistories";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener,
                errorListener);

    }

    //保存群消息
    public void saveGroupMessage(Context context, String groupId, SaveGroupMessage message, final Response.Listener<String>
            listener, final Response.ErrorListener errorListener) {
        // SaveGroupMessage serialized by its class and posted under the group id.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/savedmsg";
        Gson gson = new Gson();
        String jsonBody = gson.toJson(message, SaveGroupMessage.class);

        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    //显示群消息
    public void getExpertGroupMessage(Context context, String groupId, int page, final Response.Listener<String> listener,
                                      final Response.ErrorListener errorListener) {
        // Reads savedmsg for the group; page from the caller and size fixed at 20.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/savedmsg?page=" + page + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getBooksForExamCategory(Context context, String categoryId,
                                        final Response.Listener<String> listener,
                                        final Response.ErrorListener errorListener) {
        // Category id in the path under books/category, with no query. getBooksForBookCategory
        // uses the same prefix plus t=search.
        String url = "https://api.backend.example/aec/" + "books/category/" + categoryId;
        RequestManager.getInstance(context).get(url, null,
                AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getBooksForQuestion(Context context, String categoryId,
                                    final Response.Listener<String> listener,
                                    final Response.ErrorListener errorListener) {
        // Category id in the path under books/question.
        String url = "https://api.backend.example/aec/" + "books/question/" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //保存用户行业
    public void updateUserIndustry(Context context, PutIndustryModel industry, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/app/user/industry";

        Gson gson = new Gson();
        // Serializes the PutIndustryModel and PUTs it with the REST headers.
        String jsonBody = gson.toJson(industry);

        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getMandatoryItems(Context context, String id, final Response.Listener<String> listener
            , final Response.ErrorListener errorListener) {
        // The mandatoryitems path without the type=1 query that getBookHasMandatory adds.
        String url = "https://api.backend.example/aec/" + "books/" + id + "/mandatoryitems";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //检测知识点是否含有音频
    public void getKnowledgeHasAudio(Context context, String knowedgeId, final Response.Listener<String> listener
            , final Response.ErrorListener errorListener) {
        // Knowledge id directly under knowledge.
        String url = "https://api.backend.example/aec/" + "knowledge/" + knowedgeId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //修改公司资料
    public void amendCompany(Context context, String companyId, CompanyData company, final Response.Listener<String> listener,
                             final Response.ErrorListener errorListener) {

        // Sends the CompanyData to the modifyreqs path for the company id rather than to
        // companies.
        String url = "https://api.backend.example/aec/modifyreqs/companies/" + companyId;
        Gson gson = new Gson();
        String jsonBody = gson.toJson(company);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getIMUserInfo(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same path as the three-argument getIMUserInfo, without the username query.
        String url = "https://api.backend.example/aec/app/user/iminfo";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //显示公司里面所有的成员
    public void getCompanyAllMember(Context context, String companyId, int page, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // Page from the caller and size fixed at 20.
        String url = "https://api.backend.example/aec/companies/" + companyId + "/users?page=" + page + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void deleteExamCategory(Context context, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Single id under the categoryId key. The array overload uses categoryIds.
        String url = "https://api.backend.example/aec/papers?categoryId=" + categoryId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null,
                listener, errorListener);
    }

    //多个分类 id 以分号连接
    public void deleteExamCategory(Context context, String[] categoryIds, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String categoryId;
        // A single id is used as it is, without a trailing separator.
        if (categoryIds.length == 1){
            categoryId = categoryIds[0];
        }else{
            StringBuilder builder = new StringBuilder();
            // Example: a, b, c builds "a;b;c;" and deleteCharAt then removes the last semicolon,
            // giving "a;b;c". The array must have at least one element, because an empty one makes
            // deleteCharAt(-1) throw.
            for (String id : categoryIds) {
                builder.append(id).append(";");
            }
            builder.deleteCharAt(builder.length() - 1);
            categoryId = builder.toString();
        }
        // Only a null single element reaches this check, since the joined branch always yields a
        // string. In that case no request is sent.
        if (categoryId != null) {
            String url = "https://api.backend.example/aec/papers" + "?categoryIds=" + categoryId;
            RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null,
                    listener, errorListener);
        }
    }

    public void MentorAnswer(Context context, String userQAId, String answerContent, String questionContentId,
                             String answerContentType, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // All four values are escaped and quoted, and the body is PUT with token headers plus JSON
        // content type.
        String url = "https://api.backend.example/aec/userqaes/answer";
        String jsonBody = "{\"userQAId\":" + toJsonString(userQAId) + ",\"answerContent\":" + toJsonString(answerContent)
                + ",\"questionContentId\":" + toJsonString(questionContentId) + ",\"answerContentType\":"
                + toJsonString(answerContentType) + "}";
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void MentorQuestion(Context context, String categoryId, boolean answered, int page, int size,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The answered flag is sent as true or false; page and size come from the caller.
        String url = "https://api.backend.example/aec/userqaes/categories/" + categoryId + "/questioncontent?answered="
                + answered + "&page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void addToFavorites(Context context, String bookId, String itemId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Both ids are escaped and posted to userfav.
        String url = "https://api.backend.example/aec/userfav";
        String jsonBody = "{\"bookId\":" + toJsonString(bookId) + ",\"itemId\":" + toJsonString(itemId) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void deleteFavorite(Context context, String bookId, String itemId, int type,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uses camelCase bookId and itemId keys, unlike the lower-case keys in the bookmark
        // queries.
        String url = "https://api.backend.example/aec/userfav?bookId=" + bookId + "&itemId=" + itemId + "&type=" + type;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null, listener, errorListener);
    }

    public void downLoadVideo(Context context, String videoId, int downloadChannel,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // POSTs to a teaching video's path with the channel in c, using the REST headers.
        String url = "https://api.backend.example/aec/teachingvideoes/" + videoId + "?c=" + downloadChannel;
        RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), null, listener,
                errorListener);
    }

    public void downloadAtlas(Context context, String atlasId, int downloadChannel,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same shape as downloadBook, on the atlases path, with the broad Exception catch.
        String url = "https://api.backend.example/aec/atlases/" + atlasId + "?c=" + downloadChannel;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null,
                    listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void gamePkUserDeleteMatch(Context context, String categoryId, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // Same URL as userCancelMatch.
        String url = "https://api.backend.example/aec/gamequestions/pk/matching?categoryid=" + categoryId;
        RequestManager.getInstance(context).delete(url, null, AppUtils.getTokenHeaders(context), null, listener, errorListener);
    }

    public void gamePkUserMatchResult(Context context, String categoryId, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // GET on the matching path that the two delete methods target.
        String url = "https://api.backend.example/aec/gamequestions/pk/matching?categoryid=" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void gamePkUserRequest(Context context, String categoryId, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // Sends a zero-length body to start a PK request for the category.
        String url = "https://api.backend.example/aec/gamequestions/pk?categoryid=" + categoryId;
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void getAllNote(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on booknotes with token headers.
        String url = "https://api.backend.example/aec/booknotes";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getBuyVip(Context context, String vipId, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // VIP id under commodities/vip.
        String url = "https://api.backend.example/aec/commodities/vip/" + vipId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCalculateCommentList(Context context, String calculationId, int page,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Page from the caller and size fixed at 20.
        String url = "https://api.backend.example/aec/calculations/" + calculationId + "/comments?page=" + page
                + "&size=20";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCalculationResultUrl(Context context, String resultId, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener) {
        // Result id in the path, with url as the last segment.
        String url = "https://api.backend.example/aec/calcresults/" + resultId + "/url";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCalculationSmallUrl(Context context, String calcId, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        // Calc id under bookcalcs.
        String url = "https://api.backend.example/aec/bookcalcs/" + calcId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getChatGroupId(Context context, String categoryId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Category id under chatgroups/categories.
        String url = "https://api.backend.example/aec/chatgroups/categories/" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCompanyJobList(Context context, String companyId, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // Company id becomes the companyid query.
        String url = "https://api.backend.example/aec/jobs?companyid=" + companyId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getCompanyThankList(Context context, int page, int size, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // Passes null headers, the same as getUserThankList.
        String url = "https://api.backend.example/aec/thanklist/company?page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    public void getEverydayExpertName(Context context, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // Name sub-path under experts/recommendation.
        String url = "https://api.backend.example/aec/experts/recommendation/name";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getExpertBooks(Context context, String groupId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Group id in the path, with books as the last segment.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/books";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGamePkCategoryRank(Context context, String categoryId, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // Per-category PK ranking. getGamePkRank has no category segment.
        String url = "https://api.backend.example/aec/gamequestions/pk/categories/" + categoryId + "/ranking";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGamePkRank(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Overall PK ranking.
        String url = "https://api.backend.example/aec/gamequestions/pk/ranking";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGameQuestion(Context context, String categoryId, int level, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Both the category and the level go in the path, ending with questions.
        String url = "https://api.backend.example/aec/gamequestions/categories/" + categoryId + "/level/" + level
                + "/questions";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGameQuestionCategoryRank(Context context, String categoryId, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener) {
        // Ranking path under gamequestions/categories.
        String url = "https://api.backend.example/aec/gamequestions/categories/" + categoryId + "/ranking";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGameQuestionContent(Context context, String questionId, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        // Question id in the path, with gamequestions as the last segment.
        String url = "https://api.backend.example/aec/questions/" + questionId + "/gamequestions";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGameQuestionRank(Context context, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // Overall gamequestions ranking.
        String url = "https://api.backend.example/aec/gamequestions/ranking";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getGroupExpertDetail(Context context, String groupId, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Group id in the path, with experts as the last segment.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/experts";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getItemContent(Context context, String bookId, String itemId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Book and item ids in the path, ending with text.
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "/text";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getKeyWorkLink(Context context, String keyword, String bookId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Book id in the path and the keyword in the query, unencoded.
        String url = "https://api.backend.example/aec/keywordlinks/books/" + bookId + "?keyword=" + keyword;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getKnowledgeCategory(Context context, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Fixed categories path under knowledge.
        String url = "https://api.backend.example/aec/knowledge/categories";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getLastItem(Context context, String bookId, String itemId, String keyword,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Like getItem, but with prev before the keyword query.
        String url = "https://api.backend.example/aec/books/" + bookId + "/items/" + itemId + "/prev?query=" + keyword;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getMandatoryBooks(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // GET on mbooks.
        String url = "https://api.backend.example/aec/mbooks";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getMandatoryBooksChapters(Context context, String bookId, Response.Listener<String> listener,
                                          Response.ErrorListener errorListener) {
        // Book id under mbooks.
        String url = "https://api.backend.example/aec/mbooks/" + bookId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getPackagesVideo(Context context, String packageId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        // Package id in the path, with videos as the last segment.
        String url = "https://api.backend.example/aec/videopackages/" + packageId + "/videos";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getPapersV6(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same URL as getPapers.
        String url = "https://api.backend.example/aec/papers";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getPatentCatalog(Context context, String patentId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        // Patent id under supplierpatents.
        String url = "https://api.backend.example/aec/supplierpatents/" + patentId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getQuestionById(Context context, String questionId, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Same URL as getExamDetailFromQuestionId.
        String url = "https://api.backend.example/aec/questions/" + questionId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getQuestionCategory(Context context, String groupId, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // Group id in the path, with categories as the last segment.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/categories";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    //两组筛选条件以 key=value 的形式附加到查询中
    public void getQuestionList(Context context, int page, int type, String query, String firstKey, String secondKey,
                                String firstValue, String secondValue, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // Fixed size of 20. The two key/value pairs are appended the same way as in getExpertList,
        // unencoded.
        String url = "https://api.backend.example/aec/qas?page=" + page + "&size=20&type=" + type + "&query=" + query
                + "&" + firstKey + "=" + firstValue + "&" + secondKey + "=" + secondValue;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getRecommendExpert(Context context, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // Same URL as getRecommendExpertList.
        String url = "https://api.backend.example/aec/experts/recommendation";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSearchCalculations(Context context, int page, String query, String firstKey, String firstValue,
                                      String secondKey, String secondValue, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // The same key/value query pattern as getQuestionList, on the calculations path.
        String url = "https://api.backend.example/aec/calculations?page=" + page + "&size=20&query=" + query + "&"
                + firstKey + "=" + firstValue + "&" + secondKey + "=" + secondValue;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSearchScope(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // userss with type=1.
        String url = "https://api.backend.example/aec/userss?type=1";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSearchScopeDetail(Context context, String searchScopeId, int type,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Scope id in the path and the type int in the query.
        String url = "https://api.backend.example/aec/userss/" + searchScopeId + "?type=" + type;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSmsUrl(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Passes null headers to a fixed path.
        String url = "https://api.backend.example/aec/bg3f7";
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    public void getSupplierBookScope(Context context, String supplierId, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        // Supplier id in the path, with bookscope as the last segment.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/bookscope";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierBooks(Context context, String supplierId, int page, int size,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Page and size from the caller.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/books?page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierDetail(Context context, String supplierId, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/suppliers/" + supplierId;
        // Supplier id directly under suppliers.
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierList(Context context, int page, int size, String keyword,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // keyword must not be null; an empty keyword omits the parameter. The headers are null.
        String url = "https://api.backend.example/aec/suppliers?page=" + page + "&size=" + size
                + (!keyword.equals("") ? "&keyword=" + keyword : "");
        RequestManager.getInstance(context).get(url, null, null, listener, errorListener);
    }

    public void getSupplierMonographs(Context context, String supplierId, int page, int size,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same paging shape as getSupplierBooks, on the monographs path.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/monographs?page=" + page + "&size="
                + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierMonographsScope(Context context, String supplierId, Response.Listener<String> listener,
                                           Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/monographscope";
        // Supplier id in the path, with monographscope as the last segment.
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierPatents(Context context, String supplierId, int page, int size,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Patents path with caller paging.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/patents?page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierProductDetail(Context context, String productId, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        // Product id under supplierproducts.
        String url = "https://api.backend.example/aec/supplierproducts/" + productId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierProducts(Context context, String supplierId, int page, int size,
                                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Products path with caller paging.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/products?page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSupplierVideos(Context context, String supplierId, int page, int size, String keyword,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Also appends the keyword as query, unencoded.
        String url = "https://api.backend.example/aec/suppliers/" + supplierId + "/videos?page=" + page + "&size=" + size
                + "&query=" + keyword;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getSystemMessages(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The singular newmessage path, distinct from myMessage's plural one.
        String url = "https://api.backend.example/aec/app/user/newmessage";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUser(Context context, String userName, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        // The user name is sent as the username query on app/user.
        String url = "https://api.backend.example/aec/app/user?username=" + userName;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserAnswers(Context context, String categoryId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Category id under useranswers/categories.
        String url = "https://api.backend.example/aec/useranswers/categories/" + categoryId;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserGameLevel(Context context, String categoryId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        // GET counterpart of upDateCategoryLevel, with no level query.
        String url = "https://api.backend.example/aec/gamequestions/categories/" + categoryId + "/level";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserIncome(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/app/user/income";
        // Fixed income path under app/user.
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getUserPhoneNumber(Context context, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // Unversioned phone path; updateUserPhoneNumber writes to the v2 one.
        String url = "https://api.backend.example/aec/app/user/phone";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void getVideoFilter(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Criteria path under teachingvideoes.
        String url = "https://api.backend.example/aec/teachingvideoes/criteria";
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void intoGroup(Context context, String groupId, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // POST with a null body under the group's users path, using the REST headers.
        String url = "https://api.backend.example/aec/chatgroups/" + groupId + "/users";
        RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context), null, listener,
                errorListener);
    }

    public void inviteFriendPoint(Context context, int type, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // The type int is the only input, sent in the query.
        String url = "https://api.backend.example/aec/userlevel/inviteuser?type=" + type;
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);
    }

    public void newUserChat(Context context, String categoryId, String questionId, String questionContent,
                            String questionContentId, String questionContentType, String mentorUsername,
                            String mentorId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/userqaes";
        // All seven values are escaped and quoted with toJsonString, and the body is posted with
        // token headers plus JSON content type.
        String jsonBody = "{\"categoryId\":" + toJsonString(categoryId) + ",\"questionId\":" + toJsonString(questionId)
                + ",\"questionContent\":" + toJsonString(questionContent) + ",\"questionContentId\":" + toJsonString(questionContentId)
                + ",\"questionContentType\":" + toJsonString(questionContentType) + ",\"mentorUsername\":" + toJsonString(mentorUsername)
                + ",\"mentorId\":" + toJsonString(mentorId) + "}";
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).post(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void noteQuestion(Context context, String categoryId, String questionId, boolean self, int page, int size,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Both ids go in the path; self, page and size go in the query.
        String url = "https://api.backend.example/aec/userqaes/categories/" + categoryId + "/questions/" + questionId
                + "?self=" + self + "&page=" + page + "&size=" + size;
        RequestManager.getInstance(context).get(url, null, AppUtils.getTokenHeaders(context), listener, errorListener);
    }

    public void oldUserChat(Context context, String userQAId, String questionContent, String questionContentId,
                            String questionContentType, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/userqaes/question";
        // Follow-up on an existing userQAId. The four escaped fields are PUT to userqaes/question.
        String jsonBody = "{\"userQAId\":" + toJsonString(userQAId) + ",\"questionContent\":" + toJsonString(questionContent)
                + ",\"questionContentId\":" + toJsonString(questionContentId) + ",\"questionContentType\":"
                + toJsonString(questionContentType) + "}";
        Map<String, String> header = AppUtils.getTokenHeaders(context);
        header.put("Content-Type", "application/json");
        try {
            RequestManager.getInstance(context).put(url, null, header, jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void payAnswer(Context context, String questionId, String answerId, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // Both ids are escaped into the body and posted to the orders path.
        String url = "https://api.backend.example/aec/orders/qas/answer";
        String jsonBody = "{\"questionId\":" + toJsonString(questionId) + ",\"answerId\":" + toJsonString(answerId) + "}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void postUserLocation(Context context, double longitude, double latitude,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/app/user/location";
        // The doubles are quoted, so they arrive as strings. Double.toString switches to E
        // notation outside 0.001 to 10^7, so 0.0001 is sent as "1.0E-4".
        String jsonBody = "{\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude + "\"}";
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void searchSubject(Context context, String query, int page, List<Scope> scopes,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only query and page are set. The body is posted to the question1 path with the auth
        // headers alone.
        Gson gson = new Gson();
        SearchBody body = new SearchBody();
        body.query = query;
        body.page = String.valueOf(page);
        String jsonBody = gson.toJson(body);

        try {
            RequestManager.getInstance(context).post(
                    "https://api.backend.example/question1/question/_questionsearch", null,
                    AppUtils.getAuthHeaders(),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void shareItemPoint(Context context, int type, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // Same shape as inviteFriendPoint, on the shareitem sub-path.
        String url = "https://api.backend.example/aec/userlevel/shareitem?type=" + type;
        RequestManager.getInstance(context).post(url, null, AppUtils.getTokenHeaders(context), null, listener,
                errorListener);
    }

    public void submitCalculateComment(Context context, String calculationId, String content, String toUsername,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // ReplyComment body posted under the calculation's comments path, which
        // getCalculateCommentList reads.
        String url = "https://api.backend.example/aec/calculations/" + calculationId + "/comments";
        ReplyComment comment = new ReplyComment();
        comment.setContent(content);
        comment.setToUsername(toUsername);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(comment, ReplyComment.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateMyBook(Context context, boolean isExam, UpdateSearchScope scope,
                             BookNameSearchScope bookNameScope, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // Same isExam choice as updateSearchScope, but on the fixed userlib/scope path.
        String jsonBody = isExam ? gson.toJson(bookNameScope) : gson.toJson(scope);
        String url = "https://api.backend.example/aec/userlib/scope";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateMyPaper(Context context, List<String> categoryIds, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/papers";
        // The anonymous TypeToken gives Gson the list type, so the ids are written as a JSON
        // array.
        String jsonBody = new Gson().toJson(categoryIds, new TypeToken<ArrayList<String>>() {
        }.getType());
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void updateSearchScopeName(Context context, String searchScopeId, String name,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only the name is set on a new UserAllSearchScopeList. Gson leaves out any of its other
        // fields that are null.
        UserAllSearchScopeList scopeList = new UserAllSearchScopeList();
        scopeList.setSearchScopeName(name);
        String jsonBody = new Gson().toJson(scopeList);
        String url = "https://api.backend.example/aec/userss/" + searchScopeId + "/name";
        try {
            RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

    public void userWatchVideo(Context context, String videoId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // PUT with a null body, the same as addCourseViewCount but on the teaching video path.
        String url = "https://api.backend.example/aec/teachingvideoes/" + videoId + "/viewcount";
        RequestManager.getInstance(context).put(url, null, AppUtils.getRestRequestHeaders(context), null, listener,
                errorListener);
    }

    public void videoFilterSearch(Context context, Map<String, Object> filter, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api.backend.example/aec/teachingvideoes";
        // The caller's map, passed with HashMap as its type, is POSTed to the teachingvideoes path
        // that getLearnVideoList GETs.
        String jsonBody = new Gson().toJson(filter, HashMap.class);
        try {
            RequestManager.getInstance(context).post(url, null, AppUtils.getRestRequestHeaders(context),
                    jsonBody.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
    }

}
