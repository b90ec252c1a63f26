/*
 * Wraps the app's HTTP backend as one method per endpoint. Each method builds a URL by joining its
 * arguments into path segments or query parameters, and some also build a request body. It then
 * picks a header map from Utils and passes everything to the shared RestRequest, together with the
 * caller's Volley listener pair. Bodies are either Gson-serialized model objects, maps and lists,
 * or JSON written by hand from quoted argument values. Most bodies are encoded as UTF-8 bytes, and
 * arguments are inserted as given, so callers supply values already in the form the server
 * expects. Replies reach the caller as raw strings through those listeners, except for four upload
 * methods, which return an OkHttp Response directly.
 */
package com.mivetro.service;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.Constants;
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
import com.mivetro.pay.IPayItem;
import com.mivetro.rest.RestRequest;
import com.mivetro.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceBroker implements Constants {

    /**
     * The one shared broker, created lazily by getInstance. The class has no other field, so every
     * caller shares a stateless object and no data carries over from one request to the next.
     */
    private static ServiceBroker broker;

    /**
     * Private, so getInstance is the only way to get a broker.
     */
    private ServiceBroker() {

    }

    /**
     * Creates the broker on the first call and returns that same object afterwards. The broker
     * holds nothing but this reference, so callers can fetch it whenever they need it instead of
     * keeping their own copy.
     */
    public static ServiceBroker getInstance(){
        if (broker == null) {
            broker = new ServiceBroker();
        }
        return broker;
    }

    /**
     * Posts a full-text item search. The arguments are copied into a SearchBody, serialized by
     * Gson and sent as UTF-8 JSON. currentPage is turned into text because page is a string field,
     * so page 3 goes out as "3".
     */
    public void search(Context ctx, String currentQuery, int currentPage, String bookId, String categoryId, int codeLevel,
                       boolean mandatory, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // set search one book or more book's param
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.page = String.valueOf(currentPage);
        sBody.bookId = bookId;
        sBody.categoryId = categoryId;
        sBody.codeLevel = codeLevel;
        sBody.mandatory = mandatory;

        // Gson leaves null fields out by default. A null bookId or categoryId therefore drops that
        // key from the body instead of sending a JSON null.
        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/aec/search/items";

        // The catch covers any exception thrown while encoding or handing the request over, not
        // only encoding errors. It only logs, and this method itself calls neither listener.
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Builds exactly the same SearchBody as search but posts it to the v3 items path. Each method
     * fills the body on its own, so a new SearchBody field has to be set in both.
     */
    public void searchV3(Context ctx, String currentQuery, int currentPage, String bookId, String categoryId, int codeLevel,
                       boolean mandatory, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        // set search one book or more book's param
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.page = String.valueOf(currentPage);
        sBody.bookId = bookId;
        sBody.categoryId = categoryId;
        sBody.codeLevel = codeLevel;
        sBody.mandatory = mandatory;
        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/aec/v3/search/items";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Posts with a null body. Page, book id and item id travel only in the query string, so
     * currentPage 2 with bookId b1 and itemId i5 gives ?page=2&bookid=b1&itemid=i5.
     */
    public void searchSimilarItems(Context ctx, int currentPage, String bookId,
                                   String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/v5/search/similar?page=" + currentPage + "&bookid=" + bookId + "&itemid=" + itemId;
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            null, listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Question search on a separate service path from the aec calls. Only query and page go into
     * the body, and the headers come from the context-free Utils.getAuthHeaders() rather than the
     * context-based builders used by the other searches.
     */
    public void searchSubject(Context ctx, String currentQuery, int currentPage, List<Scope> scopeList,
                              Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {

        Gson gson = new Gson();
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.page = String.valueOf(currentPage);

        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/question1/question/_questionsearch";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getAuthHeaders(),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Book search. The single type argument is written to both the type and bookType fields, so
     * type 2 sends type 2 and bookType 2, with page as text.
     */
    public void searchBook(Context ctx, String currentQuery, int type, int currentPage,
                              Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.type = type;
        sBody.bookType = type;
        sBody.page = String.valueOf(currentPage);
        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/aec/search/books";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Overload posting to the same books endpoint as the four-argument version. It sets type but
     * not bookType, so Gson omits bookType if SearchBody leaves it null, or sends SearchBody's own
     * default if it is a primitive.
     */
    public void searchBook(Context ctx, String currentQuery, int type, int currentPage, List<Scope> scopeList,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.type = type;
        sBody.page = String.valueOf(currentPage);

        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/aec/search/books";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Auto-complete query that takes one autoType value. page is fixed at "0" because this
     * endpoint is not paged by the caller.
     */
    public void searchAuto(Context ctx, int autoType,String currentQuery, String bookId, String categoryId,
              Response.Listener<String> listener,
              Response.ErrorListener errorListener) {

        Gson gson = new Gson();
        // set search one book or more book's param
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.page = "0";
        sBody.bookId = bookId;
        sBody.categoryId = categoryId;
        sBody.autoType = autoType;

        String json = gson.toJson(sBody);

        String url = "https://api2.app.example/aec/v2/search/auto";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * v3 auto-complete that takes a list of types, written to autoTypes. Gson turns the list into
     * a JSON array, so types 1 and 3 become [1,3]. A null list is omitted from the body like any
     * other null field.
     */
    public void searchAutoV3(Context ctx, List<Integer> autoType, String currentQuery, String bookId, String categoryId,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {

        Gson gson = new Gson();
        // set search one book or more book's param
        SearchBody sBody = new SearchBody();
        sBody.query = currentQuery;
        sBody.page = "0";
        sBody.bookId = bookId;
        sBody.categoryId = categoryId;
        sBody.autoTypes = autoType;

        String json = gson.toJson(sBody);
        String url = "https://api2.app.example/aec/v3/search/auto";

        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads the user's search scopes filtered by type=1 from the same collection that
     * getUserAllSearchScope reads without a filter.
     */
    public void getSearchScope(Context ctx,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userss?type=1";
        RestRequest.getInstance(ctx) .get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists exam categories filtered by type=1, using the token headers shared by most GET calls
     * here.
     */
    public void getExamCategory(Context ctx, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories?type=1";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the papers of one category. categoryId becomes a path segment, so "c7" gives
     * categories/c7/papers.
     */
    public void getExamCategoryList(Context ctx, String categoryId, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories/" + categoryId + "/papers";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the questions of a paper. getQuestion sends the identical request, so a change to one
     * endpoint does not carry over to the other method.
     */
    public void getExamDetailFromPaperId(Context ctx, String paperId, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/" + paperId + "/questions";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the question before the given one through the prev subpath. The paperId argument goes
     * under the questions path, and getPreQuestion sends the same request.
     */
    public void getLastExamDetail(Context ctx, String paperId, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + paperId + "/prev";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches one question by id. getQuestionById sends the same request.
     */
    public void getExamDetailFromQuestionId(Context ctx, String questionId, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + questionId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Asks the category's question/id subpath for a question id. The category id is the only
     * input.
     */
    public void getLastRefreshQuestionId(Context ctx, String categoryId, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories/" + categoryId + "/question/id";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }
    /**
     * Fetches a question's answer from its answer subpath. getQuestionAnswer reads the separate
     * ana subpath of the same question.
     */
    public void getExamAnswer(Context ctx, String questionId, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + questionId + "/answer" ;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the user's papers. getPapersV6 sends the same URL with the same headers.
     */
    public void getPapers(Context ctx, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Identical to getPapers in URL, headers and method.
     */
    public void getPapersV6(Context ctx, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the papers-category resource. updateUserDefaultCategory sends a PUT to this same URL.
     */
    public void getExamCategoryDetailData(Context ctx, String catrgoryId, Response.Listener<String> listener,
                                          Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/categories/" + catrgoryId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Sends a PUT with no body. The category id in the path is all the server receives about the
     * new default.
     */
    public void updateUserDefaultCategory(Context ctx, String categoryId, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/categories/" + categoryId;
        RestRequest.getInstance(ctx).put(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * hasPaper becomes the literal text true or false in the paper parameter, so true gives
     * ?paper=true.
     */
    public void getSubCategoryList(Context ctx, String categoryId, boolean hasPaper, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/categories/" + categoryId + "/subcategories?paper=" + hasPaper;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }
    /**
     * Reads the ss subpath of a papers category.
     */
    public void getExamScope(Context ctx, String categoryId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/categories/" + categoryId + "/ss";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the textbooks attached to a category.
     */
    public void getTextBook(Context ctx, String categoryId, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories/" + categoryId + "/textbooks";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches one textbook by id; its chapter data comes from this response.
     */
    public void getTextBookChapter(Context ctx, String textBookId, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/textbooks/" + textBookId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists a category's wrongly answered questions. from and d are appended as given, so from
     * "q9" with d 1 produces ?from=q9&d=1.
     */
    public void getExamErrorList(Context ctx, String categoryId, String from, int d, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories/" + categoryId + "/errquestions?from=" + from + "&d=" + d;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a category's intro resource.
     */
    public void getPapersIntroduceUrl(Context ctx, String categoryId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories/" + categoryId + "/intro";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists papers under papers/category/ (singular), a different path from the categories/ calls
     * above.
     */
    public void getSubPapers(Context ctx, String categoryId, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/category/" + categoryId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists exam categories with the d parameter fixed to false.
     */
    public void getExamCategories(Context ctx, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/examcategories?d=false";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Replaces the user's paper selection with a PUT of a JSON array. The TypeToken gives Gson the
     * generic list type, so ids p1 and p2 are sent as ["p1","p2"].
     */
    public void updateMyPaper(Context ctx, List<String> ids, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers";
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        String json = gson.toJson(ids, listType);
        try {
            RestRequest.getInstance(ctx)
                    .put(url, null, Utils.getRestRequestHeaders(ctx),
                            json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Same URL as getLastExamDetail: the question before paperId, read through the prev subpath.
     */
    public void getPreQuestion(Context ctx, String paperId, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + paperId + "/prev";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same request as getExamDetailFromPaperId.
     */
    public void getQuestion(Context ctx, String paperId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/" + paperId + "/questions";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same request as getExamDetailFromQuestionId.
     */
    public void getQuestionById(Context ctx, String questionId, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + questionId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * params must already be a complete JSON document built by the caller. It is sent unchanged as
     * UTF-8 in a PUT to the useranswers path.
     */
    public void makeAnswer(Context ctx, String params, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/useranswers/";
        try {
            RestRequest.getInstance(ctx)
                    .put(url, null, Utils.getRestRequestHeaders(ctx),
                            params.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads the ana subpath of a question, separate from the answer subpath read by getExamAnswer.
     */
    public void getQuestionAnswer(Context ctx, String questionId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/" + questionId + "/ana";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches recommended experts. getRecommendExpertList sends the same request.
     */
    public void getRecommendExpert(Context ctx, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/experts/recommendation";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Identical request to getRecommendExpert.
     */
    public void getRecommendExpertList(Context ctx, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/experts/recommendation";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Posts an empty byte array rather than null. The chat group and category ids travel only in
     * the query string.
     */
    public void newRobotQuestion(Context ctx, String chatGrpId, String categoryId, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/robotquestions?chatgroupid=" + chatGrpId + "&categoryid=" + categoryId;
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Like newRobotQuestion but posts to the answer subpath, with only the chat group id in the
     * query.
     */
    public void newRobotAnswer(Context ctx, String chatGrpId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/robotquestions/answer?chatgroupid=" + chatGrpId;
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx),
                            "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Builds the JSON body by hand. A null scopes gives an empty array, and otherwise scopes is
     * inserted verbatim, so it must already be a JSON array. For example, query beam, page 2 and
     * null scopes give {"query":"beam","page":"2","scopes":[]}; the page number is quoted as a
     * string.
     */
    public void getHints(Context ctx, String query, String scopes, int pageIndex,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"query\":\"" );
        sb.append(query);
        // Both branches write the same query and page prefix and differ only in the value after
        // "scopes":.
        if (scopes == null) {
            sb.append("\",\"page\":\"");
            sb.append(pageIndex);
            sb.append("\",\"scopes\":[]").append("}");
        } else {
            sb.append("\",\"page\":\"");
            sb.append(pageIndex);
            sb.append("\",\"scopes\":");
            sb.append(scopes);
            sb.append("}");
        }
        // Removes carriage returns and line feeds from the whole body, including the query text.
        // JSON forbids raw control characters inside a string, and a multi-line query would
        // otherwise yield an invalid document.
        String json = sb.toString().replaceAll("\r", "").replaceAll("\n","");
        try {
            // Starts from the context-based header map and merges the auth headers into it. Where
            // both maps share a key, putAll keeps the auth value.
            Map<String, String> headers = Utils.getRestRequestHeaders(ctx);
            headers.putAll(Utils.getAuthHeaders());
            RestRequest.getInstance(ctx).post("https://api2.app.example/book1/item/_robot",
                    null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (Exception e) {
            Utils.logException(e);
        }
    }
    /**
     * Fetches the user's answers for a paper. t is passed through as the t query parameter.
     */
    public void getExamResult(Context ctx, String paperId, int t, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/papers/" + paperId + "/useranswer?t=" + t;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Builds a PuzzleParam through its setters and serializes it with Gson. This method starts
     * from the token headers, so it adds Content-Type itself to mark the body as JSON.
     */
    public void addToPuzzleLib(Context ctx, String questionid, String categoryid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userpuzzles";
        PuzzleParam pp = new PuzzleParam();
        pp.setQuestionId(questionid);
        pp.setCategoryId(categoryid);
        Gson gson = new Gson();
        String json = gson.toJson(pp, PuzzleParam.class);
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).post(URL, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }
    /**
     * Posts to the same userpuzzles endpoint as addToPuzzleLib, but takes a JSON string already
     * built by the caller and uses the context-based request headers.
     */
    public void addErrorQuestionToPuzzleLib(Context ctx, String json, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userpuzzles";
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Asks the exist subpath whether the user has puzzle entries in this category.
     */
    public void getUserPuzzles(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userpuzzles/categories/" + categoryId + "/exist";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Deletes one question from the user's puzzle list. Both ids are path segments, and the DELETE
     * carries no body.
     */
    public void deleteToPuzzleLib(Context ctx, String categoryId, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userpuzzles/categories/" + categoryId + "/questions/" + questionId;
        RestRequest.getInstance(ctx).delete(URL, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Reads question ids from the user's puzzle list for a category.
     */
    public void getMyPuzzleCategoryId(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userpuzzles/categories/" + categoryId + "/questions/id";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists books related to an exam category. getBooksForBookCategory uses the same path with
     * t=search added.
     */
    public void getBooksForExamCategory(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // relative books
        String url = "https://api2.app.example/aec/books/category/" + categoryId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same path as getBooksForExamCategory plus the t=search query, so the two results can differ
     * for the same category id.
     */
    public void getBooksForBookCategory(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // relative books
        String url = "https://api2.app.example/aec/books/category/" + categoryId + "?t=search";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists books related to one question.
     */
    public void getBooksForQuestion(Context ctx, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // relative books
        String url = "https://api2.app.example/aec/books/question/" + questionId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the user's note for a question. addNoteForQuestion writes notes through a separate
     * note path, not this URL.
     */
    public void getNotesForQuestion(Context ctx, String categoryId, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String oldURL = "https://api2.app.example/aec/usernotes/categories/" + categoryId + "/questions/" + questionId + "/note";
        RestRequest.getInstance(ctx).get(oldURL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Serializes a Note holding the category id, question id and text, then sends it as a PUT with
     * an explicit JSON Content-Type added to the token headers.
     */
    public void addNoteForQuestion(Context ctx, String categoryId, String questionId, String noteContent, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Note n = new Note();
        n.setCategoryId(categoryId);
        n.setQuestionId(questionId);n.setText(noteContent);
        Gson g = new Gson();
        String json = g.toJson(n, Note.class);
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/usernotes/note";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads notes on a book item. addNoteForItem sends a PUT to this same URL.
     */
    public void getNoteForItem(Context ctx, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/books/" + bookId + "/items/" + itemId + "/notes";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists all of the user's book notes across books.
     */
    public void getAllNote(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/booknotes";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Writes the text between quotes as given, so "hi" gives {"text":"hi"}. Text that contains a
     * quote or backslash must already be escaped by the caller.
     */
    public void addNoteForItem(Context ctx, String bookId, String itemId, String textContent, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"text\":\"" + textContent + "\"}";
        String URL = "https://api2.app.example/aec/books/" + bookId + "/items/" +itemId + "/notes";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads the book-item links attached to a question. addItemLinkForQuestion posts to the
     * itemlink path, and deleteItemLinkForQuestion removes one link.
     */
    public void getItemLinksForQuestion(Context ctx, String categoryId, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String oldURL = "https://api2.app.example/aec/usernotes/categories/" + categoryId + "/questions/" + questionId + "/itemlink";
        RestRequest.getInstance(ctx).get(oldURL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Hand-written JSON with all four ids quoted, posted with an explicit JSON Content-Type. Links
     * are read back per category and question by getItemLinksForQuestion.
     */
    public void addItemLinkForQuestion(Context ctx, String categoryId, String questionId, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"categoryId\":\"" + categoryId + "\",\"questionId\":\"" + questionId + "\",\"bookId\":\"" + bookId + "\",\"itemId\":\"" + itemId + "\"}";
        String url = "https://api2.app.example/aec/usernotes/itemlink";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).post(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Removes one linked item. Category, question and item ids form the path, and the DELETE has
     * no body.
     */
    public void deleteItemLinkForQuestion(Context ctx, String categoryId, String questionId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/usernotes/categories/" + categoryId + "/questions/" + questionId + "/itemlink/" + itemId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * A single id is sent as it is. Several ids are joined with ';', so {"a","b","c"} gives
     * categoryIds=a;b;c. An empty array goes to the else branch and reaches deleteCharAt(-1),
     * which throws StringIndexOutOfBoundsException, so callers pass at least one id.
     */
    public void deleteExamCategory(Context ctx, String[] categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String ids;
        if (categoryId.length == 1) {
            ids = categoryId[0];
        } else {
            // several ids are joined with ';'
            StringBuilder parentIds = new StringBuilder();
            for (String id: categoryId) {
                parentIds.append(id).append(";");
            }
            // Removes the separator that the loop appends after the last id.
            parentIds.deleteCharAt(parentIds.length() - 1);
            ids = parentIds.toString();
        }
        // ids is null only when a one-element array holds null; then no request is sent and
        // neither listener is called.
        if (ids != null) {
            String url = "https://api2.app.example/aec/papers?categoryIds=" + ids;
            RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
        }
    }

    /**
     * Single-id overload. It uses the categoryId query parameter, not the categoryIds parameter of
     * the array version, so the two are separate server-side forms.
     */
    public void deleteExamCategory(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers?categoryId=" + categoryId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Pages through QA threads on one question. self, page and size are appended as text, so self
     * true, page 0 and size 20 give ?self=true&page=0&size=20.
     */
    public void noteQuestion(Context ctx, String categoryId, String questionId, boolean self, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userqaes/categories/" + categoryId + "/questions/" + questionId + "?self=" + self + "&page=" + page + "&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same listing as plazaQuestionSearch without a keyword; it passes null for keyword.
     */
    public void plazaQuestion(Context ctx, String categoryId, boolean self, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        plazaQuestionSearch(ctx, categoryId, self, page, size, null, listener, errorListener);
    }

    /**
     * Builds the category's QA listing URL step by step. Only the keyword parameter is optional.
     */
    public void plazaQuestionSearch(Context ctx, String categoryId, boolean self, int page, int size, String keyword, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api2.app.example/aec/");
        builder.append("userqaes/categories/");
        builder.append(categoryId);
        builder.append("?self=");
        builder.append(self);
        builder.append("&page=");
        builder.append(page);
        builder.append("&size=");
        builder.append(size);
        // The keyword parameter is appended only when Utils.notEmpty accepts the value.
        // plazaQuestion relies on this to send no keyword.
        if (Utils.notEmpty(keyword)) {
            builder.append("&keyword=");
            builder.append(keyword);
        }
        RestRequest.getInstance(ctx).get(builder.toString(), null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists question contents in a category. answered is written as true or false so the server
     * can split answered from unanswered items.
     */
    public void MentorQuestion(Context ctx, String categoryId, boolean answered, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userqaes/categories/" + categoryId + "/questioncontent?answered=" + answered + "&page=" + page + "&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Hand-written JSON with all four fields as quoted strings, sent as a PUT to the answer path.
     * Each value is inserted verbatim, so answer text has to be JSON-safe already.
     */
    public void MentorAnswer(Context ctx, String userQAId, String answerContent, String questionContentId, String answerContentType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"userQAId\":\"" +userQAId  + "\",\"answerContent\":\"" +answerContent  + "\",\"questionContentId\":\"" +questionContentId  + "\",\"answerContentType\":\"" +answerContentType  + "\"}";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/userqaes/answer";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Looks up the chat group that belongs to a category.
     */
    public void getChatGroupId(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/categories/" + categoryId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Adds the current user to a group by posting a null body to its users subpath.
     */
    public void intoGroup(Context ctx, String groupId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + groupId + "/users";
        RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Searches atlas items by keyword within one book. Both values go into the query string
     * unchanged.
     */
    public void getAtlasItem(Context ctx, String keyword, String bookid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/atlasitems?keyword=" + keyword + "&bookid=" + bookid;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads only the title of an atlas item.
     */
    public void getAtlasTitle(Context ctx, String atlasItemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/atlasitems/" + atlasItemId +"/title";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the title of a textbook page through the textbookpages path.
     */
    public void getTextBookTitle(Context ctx, String textBookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/textbookpages/" + textBookId +"/title";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Looks up keyword links inside a book. The book id goes in the path and the keyword in the
     * query.
     */
    public void getKeyWorkLink(Context ctx, String keyword, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/keywordlinks/books/" + bookId + "?keyword=" +keyword;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the atlas item before the given one, in the same style as the other prev lookups.
     */
    public void getPreviousAtlasItem(Context ctx, String atlasItemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/atlasitems/" + atlasItemId + "/prev";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the full atlas item, while getAtlasTitle returns only its title.
     */
    public void getAtlasItemDetails(Context ctx, String atlasItemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/atlasitems/" + atlasItemId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * PUTs the atlas ids as a JSON array, using the TypeToken for the generic list type, with an
     * explicit JSON Content-Type.
     */
    public void addAtlasToBook(Context ctx, List<String> atlasToBook, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        Gson gson = new Gson();
        String s = gson.toJson(atlasToBook, listType);
        String url = "https://api2.app.example/aec/userlib/atlases";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, s.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * condition 0 targets the whole atlas collection, and any other value appends "/"+id. So
     * condition 1 with id x7 deletes atlases/x7, while condition 0 ignores id.
     */
    public void deleteFromMyAtlas(Context ctx, int condition, String id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlib/atlases" + ((condition == 0) ? "" : "/"+id);
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        RestRequest.getInstance(ctx).delete(url, null, headers, null, listener, errorListener);
    }

    /**
     * Lists all courses.
     */
    public void getAllCourses(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/courses";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Page size is fixed at 20, so page 2 asks for ?page=2&size=20.
     */
    public void getAllCoursesComment(Context ctx, String courseId, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/coursecomments/courses/" +courseId +"?page=" + page + "&size=" + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Serializes a ReplyComment with content and the target user name, then posts it to the
     * course's comment list. submitVideoComment, submitQuestionComment and submitCalculateComment
     * build the same body.
     */
    public void addCourseComment(Context ctx, String courseId, String content,String toUsername, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/coursecomments/courses/" +courseId ;
        ReplyComment replyComment = new ReplyComment();
        replyComment.setContent(content);
        replyComment.setToUsername(toUsername);
        Gson g = new Gson();
        String json = g.toJson(replyComment, ReplyComment.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * PUT with no body; calling it once per view is how views are counted.
     */
    public void addCourseViewCount(Context ctx, String courseId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/courses/" +courseId + "/viewcount";
        RestRequest.getInstance(ctx).put(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Fetches the user's answers within a category.
     */
    public void getUserAnswers(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/useranswers/categories/" + categoryId;

        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a category's ranking list, with the category id as a query parameter.
     */
    public void getRankList(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/rankinglist?categoryid=" + categoryId;

        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads a question id from the questions/categories path for the category.
     */
    public void getNextQuestionId(Context ctx, String categoryId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/categories/" + categoryId;

        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);

    }

    /**
     * Serializes a BookReader with item id, book id and type, then posts it as a new bookmark with
     * an explicit JSON Content-Type.
     */
    public void addBookMark(Context ctx, String itemId, String bookId, int type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookmarks";
        BookReader b = new BookReader();
        b.setItemId(itemId);
        b.setBookId(bookId);
        b.setType(type);
        Gson g = new Gson();
        String json = g.toJson(b, BookReader.class);
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).post(url, null, headers,  json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * A null bookId lists all bookmarks, and otherwise adds ?bookid=, so "b1" gives
     * bookmarks?bookid=b1.
     */
    public void getBookMarkList(Context ctx, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookmarks" + (bookId == null ? "" : "?bookid="+bookId);
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads a book's bookmarks through the bookmarksbooks path, filtered by type.
     */
    public void getBookMarkOnBookId(Context ctx, String bookId, int type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookmarksbooks/" + bookId + "?type=" + type;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Deletes bookmarks by item id through a query parameter on the collection.
     */
    public void deleteBookMarks(Context ctx, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookmarks?itemid="+itemId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Same collection as deleteBookMarks but keyed by bookid, so the server removes the whole
     * book's bookmarks.
     */
    public void deleteBookMarksBook(Context ctx, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookmarks?bookid="+bookId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }



    /**
     * Serializes the whole AnswerItemBean and stores it through a PUT to bookpoints.
     * getUserCurrentPoint reads it back per book.
     */
    public void saveCurrentBookPoints(Context ctx, AnswerItemBean answerItemBean, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String a = gson.toJson(answerItemBean, AnswerItemBean.class);
        String URL = "https://api2.app.example/aec/bookpoints";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), a.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads the user's saved point for one book.
     */
    public void getUserCurrentPoint(Context ctx, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookpoints/books/" + bookId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the update history.
     */
    public void getUpdateNotice(Context ctx, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/updatehistories";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Asks whether an app update is available.
     */
    public void getAppHasUpdate(Context ctx, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/updates";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);

    }

    /**
     * Lists books from the books collection.
     */
    public void getHotNorm(Context ctx,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/books";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * smsUrl is a path segment chosen by the caller, and the mobile number is the only query
     * parameter. The POST has no body.
     */
    public void getSmsCode(Context ctx,String smsUrl, String mNumber,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/"+smsUrl+"?mobile=" + mNumber;
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }
    /**
     * Sent with no headers at all, unlike the token-header calls.
     */
    public void getSmsUrl(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bg3f7";
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Credentials and the union id travel as X-Auth and X- headers merged into the token headers.
     * The POST itself has no body.
     */
    public void login(Context ctx, String mNumber, String mPassword, String zlVip, String unionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/login";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("X-Auth-Username", mNumber);
        headers.put("X-Auth-Password", mPassword);
        headers.put("X-ZhuLong-Vip", zlVip);
        headers.put("X-Union-Id", unionId);

        RestRequest.getInstance(ctx).post(url, null, headers, null, listener, errorListener);
    }
    /**
     * loginWay picks the endpoint: 0 uses auth, 1 and 2 use two other auth paths. Any other value
     * keeps url at its initial empty value.
     */
    public void authLogin(Context ctx, String mNumber, String mPassword, int loginWay, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "";
        if (loginWay == 0)
               url = "https://api2.app.example/aec/auth";
        else if (loginWay == 1)
               url = "https://api2.app.example/aec/zlauth";
        else if(loginWay == 2)
               url = "https://api2.app.example/aec/bizauth";
        // Only username and password are added here; login also sends the VIP and union headers.
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("X-Auth-Username", mNumber);
        headers.put("X-Auth-Password", mPassword);
        RestRequest.getInstance(ctx).post(url, null, headers, null, listener, errorListener);
    }

    /**
     * Reads the state of a QR-login id. putQrId sends a PUT to the same URL.
     */
    public void getQrId(Context ctx, String qrId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/slogin/" + qrId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * PUTs with no body to the same slogin path that getQrId reads.
     */
    public void putQrId(Context ctx, String qrId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/slogin/" + qrId;
        RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Looks up another user's IM info by username. The overload without userName reads the current
     * user's.
     */
    public void getIMUserInfo(Context ctx, String userName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/iminfo?username=" + userName;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a user by username from the same app/user path that getUserInfo reads without a
     * parameter.
     */
    public void getUser(Context ctx, String userName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user?username=" + userName;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Overload with no username query, so the server answers for the user of the current token.
     */
    public void getIMUserInfo(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/iminfo";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists all chat groups.
     */
    public void getAllGroup(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * GET on app/user for the current user. appStartCount sends a POST to the same URL.
     */
    public void getUserInfo(Context ctx,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * POSTs with no body to the same app/user URL that getUserInfo reads. The method is the only
     * difference.
     */
    public void appStartCount(Context ctx,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user";
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }


    /**
     * Reads the current user's phone number.
     */
    public void getUserPhoneNumber(Context ctx,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/phone";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Sends the serialized PhoneNumber to the v2 phone path. updateUserPassword sends the same
     * type to the credential path.
     */
    public void updateUserPhoneNumber(Context ctx, PhoneNumber phoneNumber, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson g = new Gson();
        String a = g.toJson(phoneNumber, PhoneNumber.class);
        String URL = "https://api2.app.example/aec/v2/app/user/phone";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), a.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reuses the PhoneNumber model as the body for a credential change, sent as a PUT.
     */
    public void updateUserPassword(Context ctx, PhoneNumber phoneNumber, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson g = new Gson();
        String a = g.toJson(phoneNumber, PhoneNumber.class);
        String URL = "https://api2.app.example/aec/app/user/credential";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), a.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * keyWord must not be null, because equals is called on it. An empty keyword leaves the
     * parameter out, so page 1, size 10 and "" give page=1&size=10. Sent with no headers.
     */
    public void getCompanyList(Context ctx, int page, int size, String keyWord, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/companies?" + "page=" + page + "&size=" +size +(!keyWord.equals("") ? "&keyword=" + keyWord : "");
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);

    }

    /**
     * Member list of a company, with size fixed at 20.
     */
    public void getCompanyAllMember(Context ctx, String companyId, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/companies/"+ companyId + "/users?page=" + page + "&size=" + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);

    }

    /**
     * Lists a company's jobs, using the company id as a query parameter.
     */
    public void getCompanyJobList(Context ctx, String companyId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/jobs?companyid="+ companyId ;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Company details, sent with no headers like getCompanyList.
     */
    public void getCompanyDetail(Context ctx, String companyId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/companies/" + companyId;
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Creates a company by posting the serialized CompanyData to the collection.
     */
    public void newFoundCompany(Context ctx, CompanyData CompanyData, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(CompanyData);
        String url = "https://api2.app.example/aec/companies";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Sends the edited CompanyData to the modifyreqs path as a POST, rather than a PUT on the
     * company itself.
     */
    public void amendCompany(Context ctx, String companyId, CompanyData CompanyData, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(CompanyData);
        String url = "https://api2.app.example/aec/modifyreqs/companies/" + companyId;
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Same keyword rule as getCompanyList: a null keyWord throws and an empty one drops the
     * parameter. Sent with no headers.
     */
    public void getSupplierList(Context ctx, int page, int size, String keyWord, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers?" + "page=" + page + "&size=" + size +(!keyWord.equals("") ? "&keyword=" + keyWord : "");
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Recommended suppliers, sent with no headers.
     */
    public void getRecommendSupplierList(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/recommendation";
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Supplier details; unlike the list calls it sends the token headers.
     */
    public void getSupplierDetail(Context ctx, String supplierId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/" + supplierId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Details of one supplier product, addressed by its own id.
     */
    public void getSupplierProductDetail(Context ctx, String supProId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/supplierproducts/" + supProId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Pages through a supplier's monographs with a caller-chosen size.
     */
    public void getSupplierMonographs(Context ctx,String supplierId, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/monographs?page=" + page +"&size="+ size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Pages through a supplier's products.
     */
    public void getSupplierProducts(Context ctx,String supplierId, int page,int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/products?page=" + page + "&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Pages through a supplier's books.
     */
    public void getSupplierBooks(Context ctx,String supplierId, int page,int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/books?page=" + page + "&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Pages through a supplier's patents.
     */
    public void getSupplierPatents(Context ctx,String supplierId, int page,int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/patents?page=" + page + "&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Like the other supplier listings, plus a query filter appended as given.
     */
    public void getSupplierVideos(Context ctx,String supplierId, int page,int size, String query, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/videos?page=" + page + "&size=" + size+ "&query=" + query;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the monograph scope of a supplier.
     */
    public void getSupplierMonographsScope(Context ctx,String supplierId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+supplierId+"/monographscope";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the book scope of a supplier.
     */
    public void getSupplierBookScope(Context ctx,String suppliersId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/suppliers/"+suppliersId+"/bookscope";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts {"username":"..."} with the name inserted verbatim.
     */
    public void addUserToThankList(Context ctx, String userName,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"username\":\"" + userName + "\"}";
        String url = "https://api2.app.example/aec/thankfulusers";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Paged thank list of users, sent with no headers.
     */
    public void getUserThankList(Context ctx, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/thanklist/user?page="+ page +"&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Paged thank list of companies, sent with no headers.
     */
    public void getCompanyThankList(Context ctx, int page, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/thanklist/company?page="+ page +"&size=" + size;
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Uploads the file as the company avatar and returns RestRequest's OkHttp Response to the
     * caller instead of using listeners. Only the raw token from Utils.getToken is passed.
     */
    public com.squareup.okhttp.Response uploadCompanyLogo(Context ctx, File fileName) {
        String url = "https://api2.app.example/aec/companies/avatar";
        return RestRequest.getInstance(ctx).uploadPhoto(ctx, url,Utils.getToken(ctx), fileName);
    }

    /**
     * Ranked user recommendations for a book. Size is fixed at 20, and sortType goes into the type
     * parameter.
     */
    public void getRecommendationUser(Context ctx, String bookId, int pageId, int sortType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userrecommendations?bookid="+ bookId+ "&page=" + pageId + "&size=" + 20+"&type=" + sortType;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Serializes the whole User and PUTs it to app/user with an explicit JSON Content-Type. The
     * single-field updates below go to subpaths instead.
     */
    public void updateUserInfo(Context ctx, User user, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson g = new Gson();
        String a = g.toJson(user, User.class);
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/app/user";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, a.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Sends the name under the nickname key, inserted verbatim.
     */
    public void updateUserName(Context ctx,String userName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"nickname\":\"" + userName + "\"}";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/app/user/nickname";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * gender is the only unquoted value here, so 1 gives {"gender":1} as a JSON number.
     */
    public void updateUserGender(Context ctx,int gender, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"gender\":" + gender + "}";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/app/user/gender";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Serializes PutIndustryModel and PUTs it with the context-based request headers.
     */
    public void updateUserIndustry(Context ctx,PutIndustryModel industry, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson g = new Gson();
        String a = g.toJson(industry);
        String URL = "https://api2.app.example/aec/app/user/industry";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), a.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * The job argument is stored under the title key, e.g. {"title":"engineer"}.
     */
    public void updateUserTitle(Context ctx,String job, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"title\":\"" + job+ "\"}";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        String url = "https://api2.app.example/aec/app/user/title";
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Links the user to a company by id through a PUT to app/user/company.
     */
    public void updateUserCompany(Context ctx,String companyId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"companyId\":\"" + companyId+ "\"}";
        String URL = "https://api2.app.example/aec/app/user/company";
        try {
            RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Same upload path style as uploadCompanyLogo but to the user avatar endpoint; it returns the
     * OkHttp Response directly.
     */
    public com.squareup.okhttp.Response updateUserPhoto(Context ctx, File fileName) {
        String url = "https://api2.app.example/aec/app/user/avatar";
        return RestRequest.getInstance(ctx).uploadPhoto(ctx,url,Utils.getToken(ctx), fileName);
    }

    /**
     * Reads the account behind the tucao admin path.
     */
    public void getAppAdmin(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/app/admin/tucao";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the secretary admin account.
     */
    public void getAppImSecretary(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/app/admin/secretary";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads new messages through the singular newmessage path. myMessage uses the plural
     * newmessages path.
     */
    public void getSystemMessages(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/app/user/newmessage";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Opens a new QA thread with a POST to the userqaes collection. All seven values are quoted
     * strings, inserted verbatim, and the mentor name goes under mentorUsername.
     */
    public void newUserChat(Context ctx, String categoryId, String questionId, String questionContent, String questionContentId, String questionContentType, String mentorUserName, String mentorId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"categoryId\":\"" + categoryId + "\",\"questionId\":\"" + questionId + "\",\"questionContent\":\"" + questionContent + "\",\"questionContentId\":\"" + questionContentId + "\",\"questionContentType\":\"" + questionContentType + "\",\"mentorUsername\":\"" + mentorUserName + "\",\"mentorId\":\"" + mentorId + "\"}";
        String URL = "https://api2.app.example/aec/userqaes";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
        RestRequest.getInstance(ctx).post(URL, null, headers, json.getBytes("UTF-8"), listener, errorListener);
    } catch (UnsupportedEncodingException e) {
        Utils.logException(e);
    }
    }

    /**
     * Adds to an existing thread, named by userQAId, with a PUT to the question subpath.
     * newUserChat is the call that creates the thread.
     */
    public void oldUserChat(Context ctx, String userQaId, String questionContent, String questionContentId, String questionContentType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"userQAId\":\""+userQaId + "\",\"questionContent\":\"" + questionContent + "\",\"questionContentId\":\"" + questionContentId + "\",\"questionContentType\":\"" + questionContentType + "\"}";
        String URL = "https://api2.app.example/aec/userqaes/question";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).put(URL, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists mentors for a category.
     */
    public void getTeacherList(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/mentors?categoryid=" + categoryId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads new messages through the plural newmessages path.
     */
    public void myMessage(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/app/user/newmessages";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Writes publicUserQA unquoted, so Boolean.TRUE sends true and a null Boolean becomes the JSON
     * literal null.
     */
    public void argee(Context ctx, String categoryId, Boolean publicUserQA
            , Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"categoryId\":\"" + categoryId + "\",\"publicUserQA\":" + publicUserQA + "}";
        // Logs the outgoing body through Utils before the request is sent.
        Utils.logEMessage(json);
        String URL = "https://api2.app.example/aec/userinfo/publicuserqa";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).put(URL, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads back the flag that argee sets, for one category.
     */
    public void gainArgee(Context ctx, String categoriId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userinfo/publicuserqa?categoryid=" + categoriId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Wraps the one book id in a JSON array, e.g. ["b1"], matching the list body the userlib/books
     * path takes.
     */
    public void addToMyBooks(Context ctx, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlib/books";

        String json = "[\"" +bookId+ "\"]";
        try {
            RestRequest.getInstance(ctx)
                    .put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Searches books by name with offset fixed at 20. It sends no headers.
     */
    public void filterBooksForKeyword(Context ctx, String query, int page,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/books/search?name=" + query + "&page=" + page + "&offset=20";
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Fetches a book's catalog.
     */
    public void getBookCatalog(Context ctx, String bookId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/books/" + bookId + "/catalog";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a book's details.
     */
    public void getBookDetails(Context ctx, String bookId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/books/" + bookId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches an atlas through the v2 atlases path.
     */
    public void getAtlasCatalog(Context ctx, String atlasId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/v2/atlases/" + atlasId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a supplier patent by id.
     */
    public void getPatentCatalog(Context ctx, String patentId, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/supplierpatents/" + patentId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same pattern as the other GETs, with the RestRequest and headers held in locals first.
     */
    public void getFavorites(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener){
        RestRequest req = RestRequest.getInstance(ctx);
        String url = "https://api2.app.example/aec/userfav";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        req.get(url, null, headers, listener, errorListener);
    }

    /**
     * query goes through as a query parameter, so the server can act on the search text when
     * returning the item.
     */
    public void getItem(Context ctx, String bookId, String itemId, String query,  Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/books/" + bookId + "/items/" + itemId + "?query=" + query;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same as getItem but through the prev subpath, so it returns the item before itemId.
     */
    public void getLastItem(Context ctx, String bookId, String itemId, String query, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/books/" + bookId + "/items/" + itemId + "/prev" + "?query=" + query;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Looks up ads. The calculation id, keyword and chat group id are query parameters in that
     * order.
     */
    public void getItemAdvertise(Context ctx, String calculateId, String chatGroupId, String keyword, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/ads?calcid="+calculateId+"&keyword="+keyword+"&chatgroupid="+chatGroupId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts with no body to an ad's path; a call per ad event is what gets counted.
     */
    public void addAdvertiseStatistics(Context ctx, String advertiseId, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/ads/" + advertiseId;
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }


    /**
     * Posts {"bookId":...,"itemId":...} as a new favorite.
     */
    public void addToFavorites(Context ctx, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"bookId\":\"" + bookId +"\",\"itemId\":\"" +itemId+"\"}";
        String url = "https://api2.app.example/aec/userfav";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Deletes a favorite. Unlike addToFavorites it takes a type, and all three values are query
     * parameters.
     */
    public void deleteFavorite(Context ctx, String bookId, String itemId, int type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userfav?bookId="+ bookId + "&itemId=" +itemId + "&type=" + type;

        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Requests a share URL for an item through the v2 books path.
     */
    public void getShareItemURL(Context ctx, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/v2/books/" + bookId + "/items/" + itemId + "/share";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a book's about resource.
     */
    public void getAboutBook(Context ctx, String bookId,Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String URL = "https://api2.app.example/aec/books/" + bookId + "/about";

        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists a book's mandatory items. getBookHasMandatory uses the same path with type=1.
     */
    public void getMandatoryItems(Context ctx,String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" + bookId+"/mandatoryitems";

        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same path as getMandatoryItems with type=1 added.
     */
    public void getBookHasMandatory(Context ctx, String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" + bookId+"/mandatoryitems?type=1";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the commodities whose reference id is the given mentor id.
     */
    public void getAccessAliPay(Context ctx, String mentorid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/commodities?referenceid=" + mentorid;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Creates an order whose body names the commodity, price and reference, in that key order, all
     * as quoted strings.
     */
    public void pay(Context ctx, String comdityid, String referenceId, String priceId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"commodityId\":\"" +comdityid  +
                "\",\"priceId\":\"" +priceId+ "\","
                + "\"referenceId\":\"" +referenceId+ "\"}";
        String url = "https://api2.app.example/aec/orders";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Two-id overload that posts to the vip orders path. The coupon id is sent under the coupon
     * key.
     */
    public void pay(Context ctx, String comdityid, String couponId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"commodityId\":\"" +comdityid  +
                "\",\"coupon\":\"" +couponId+ "\"}";
        String url = "https://api2.app.example/aec/orders/vip";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Fetches payment info for an order; payType goes in the type parameter. This GET uses the
     * context-based request headers.
     */
    public void getPayInfo(Context ctx, String orderId, int payType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/orders/"+orderId+"/info?type=" + payType;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getRestRequestHeaders(ctx), listener, errorListener);
    }

    /**
     * Creates an order for one calculation result.
     */
    public void payCalculateResult(Context ctx, String calculationResultId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"calculationResultId\":\"" +calculationResultId  + "\"}";
        String url = "https://api2.app.example/aec/orders/calc/result";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Posts a serialized UserQuestion as an order. userSubmitQuestion posts the same type to a
     * different path; this method catches any exception, not only encoding errors.
     */
    public void payQuestion(Context ctx, UserQuestion userQuestion, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(userQuestion);
        String url = "https://api2.app.example/aec/orders/qas/question";
        try {
            RestRequest.getInstance(ctx)
                    .post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch(Exception e) {
            Utils.logException(e);
        }

    }

    /**
     * Builds the order body from the pay item. Values are typed so that Gson writes count and type
     * as numbers and totalPrice as a plain decimal number.
     */
    public void updatePayOrders(Context ctx, IPayItem payItem, int payType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payItem.getOrderId());
        map.put("commodityId", payItem.getCommodityId());
        // Integer.valueOf("1") is just the number 1; the order always covers one item.
        map.put("count", Integer.valueOf("1"));
        // Wrapping the price in BigDecimal makes Gson emit it as an exact JSON number, so 12.50 is
        // not sent as a quoted string.
        map.put("totalPrice", new BigDecimal(payItem.getPrice()));
        map.put("comment", payItem.getComment());
        map.put("type", payType);

        Gson g = new Gson();
        // With the raw HashMap type, Gson serializes each value by its runtime class, so the
        // Integer, BigDecimal and String entries keep their JSON types.
        String json = g.toJson(map, HashMap.class);
        String url = "https://api2.app.example/aec/orders";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).post(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Posts caller-built XML to the payment provider's unified-order endpoint, outside the app's
     * own API, with no headers.
     */
    public void generatePrePay(Context ctx, String xml, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        try {
            RestRequest.getInstance(ctx).post(url, null, null, xml.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists teaching videos. videoFilterSearch posts to the same collection.
     */
    public void getLearnVideoList(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String url = "https://api2.app.example/aec/teachingvideoes";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the name of the recommended expert.
     */
    public void getEverydayExpertName(Context ctx, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/experts/recommendation/name";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * keyMajor and keyProvice are the parameter names themselves. With keyMajor "m", categoryId
     * "5", keyProvice "p" and provinceId "11" the URL ends &m=5&p=11.
     */
    public void getExpertList(Context ctx, String username, String query, String keyMajor, String
            keyProvice, String categoryId, String provinceId, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {

        String URL = "https://api2.app.example/aec/mentorsandexperts?username=" +
                username+"&query="+
                query+
                "&"+
                keyMajor+
                "="+
                categoryId+
                "&"+
                keyProvice+
                "="+
                provinceId;

        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the teachingvideoes resource. getVideoDetail reads a different videos path.
     */
    public void getVideoDetails(Context ctx, String videoId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/" +videoId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the separate videos path, not the teaching-video one.
     */
    public void getVideoDetail(Context ctx, String videoId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/videos/" +videoId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Category video listing with size fixed at 20.
     */
    public void getCategoryVideoList(Context ctx, String examCategoryId, int currentPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/categories/"
                +examCategoryId+"?page="+currentPage + "&size=20";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Group video listing where the caller chooses the size.
     */
    public void getGroupVideoList(Context ctx, String groupId, int currentPage,int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/chatgroups/"
                +groupId+"?page="+currentPage + "&size=" +size;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Teaching videos attached to one book, paged by the caller.
     */
    public void getBookVideo(Context ctx, String bookId, int currentPage, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" +bookId+"/teachingvideoes?page="+currentPage + "&size=" +size;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the videos in a video package.
     */
    public void getPackagesVideo(Context ctx, String videoPackagesId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/videopackages/" +videoPackagesId+"/videos";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Teaching videos attached to one book item.
     */
    public void getItemVideoList(Context ctx, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" +bookId+"/items/"+itemId+"/teachingvideoes";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Teaching videos attached to a question.
     */
    public void getExamVideo(Context ctx, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/questions/"+questionId+"/teachingvideoes";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Recommended videos for a question through its own subpath, spelled as it stands in the URL.
     */
    public void getExamRecommendVideo(Context ctx, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/questions/"+questionId+"/teachingvideoes/recommondation";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }




    /**
     * Lists the teaching videos the user has paid for.
     */
    public void getUserPayVideo(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/paid";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Video comments with size fixed at 20.
     */
    public void getVideoCommentList(Context ctx, String videoId, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideocomments/" +
                "teachingvideoes/"+videoId +"?page="+page+"&size="+20;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * PUTs with no body to a video's viewcount; each call records one view.
     */
    public void userWatchVideo(Context ctx, String videoId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/" +
                videoId + "/viewcount";
        RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Same ReplyComment body as the other comment submissions, posted to the video's comment list.
     */
    public void submitVideoComment(Context ctx, String videoId, String content, String toUsername, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/teachingvideocomments/teachingvideoes/" +videoId;
        ReplyComment replyComment = new ReplyComment();
        replyComment.setContent(content);
        replyComment.setToUsername(toUsername);
        Gson g = new Gson();
        String json = g.toJson(replyComment, ReplyComment.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * POSTs with no body. c is passed through as the c query parameter.
     */
    public void downLoadVideo(Context ctx, String videoId, int c, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/" +
                videoId + "?c="+c;
        RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Fetches the criteria available for filtering videos.
     */
    public void getVideoFilter(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes/criteria";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the criteria available for filtering experts.
     */
    public void getExpertFilter(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/mentorsandexperts/criteria";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the agreements shown before an expert application.
     */
    public void getExpertAgreements(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String URL = "https://api2.app.example/aec/expertrequests/agreements";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized ApplyExpert as a new expert request.
     */
    public void applyExpert(Context ctx, ApplyExpert applyExpert, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/expertrequests";
        Gson g = new Gson();
        String json = g.toJson(applyExpert, ApplyExpert.class);
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * POSTs the caller's filter map to the same collection that getLearnVideoList reads with GET.
     * Values are serialized by their runtime types.
     */
    public void videoFilterSearch(Context ctx, Map<String, Object> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/teachingvideoes";
        Gson g = new Gson();
        String json = g.toJson(map, HashMap.class);
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists all the user's search scopes without a type filter.
     */
    public void getUserAllSearchScope(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userss";
        RestRequest.getInstance(ctx).get(url, null,  Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * searchScopeId, searchType and level go into the ssid, cl and m parameters in that order.
     */
    public void getFilterSearchScope(Context ctx,String searchScopeId, int searchType, int level, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/userss/es?ssid=" + searchScopeId + "&cl=" + searchType + "&m=" + level;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches an item's text resource.
     */
    public void getItemContent(Context ctx, String bookId, String itemId,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" + bookId + "/items/" + itemId + "/text";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized KnowledgeModel to the knowledge collection. addKnowledgeName posts only a
     * word to the same URL.
     */
    public void addKnowledge(Context ctx, KnowledgeModel knowledgeModel,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge";
        Gson g = new Gson();
        String json = g.toJson(knowledgeModel);
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Lists the user's knowledge entries. getKnowledgeWord adds a word filter.
     */
    public void getKnowledge(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/user/knowledge";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same path as getKnowledge with the word as a query parameter.
     */
    public void getKnowledgeWord(Context ctx, String word, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/user/knowledge?word=" +word;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Requests the audio URL of a knowledge entry.
     */
    public void getKnowledgeAudioUrl(Context ctx, String knowledgeId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge/" +knowledgeId+"/audio";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the whole knowledge entry, from which audio presence is taken.
     */
    public void getKnowledgeHasAudio(Context ctx, String knowledgeId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge/" +knowledgeId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists knowledge categories.
     */
    public void getKnowledgeCategory(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge/categories";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Builds the search body by hand with every value quoted, so page 0 and size 20 are sent as
     * "0" and "20".
     */
    public void searchKnowledge(Context ctx, String categoryId, int page, String query, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge/search";
        String json = "{\"categoryId\":\"" + categoryId +"\",\"page\":\"" +page+"\",\"query\":\"" +query+"\",\"size\":\"" +size+"\"}";
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }

    }

    /**
     * Deletes one knowledge entry, identified together by word, book id and item id.
     */
    public void deleteKnowledge(Context ctx, String word, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge?word=" +word+"&bookid=" +bookId+"&itemid="+itemId;
        RestRequest.getInstance(ctx).delete(URL, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Sends both words in a Gson-built map. getBytes() without a charset uses the platform
     * default, which is UTF-8 on Android, and throws no checked exception, so there is no try
     * block.
     */
    public void changeKnowledgeName(Context ctx,String newWord, String word, Response.Listener<String> listener
            , Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/user/knowledge";
        Map<String, String> body = new HashMap<>();
        body.put("newWord", newWord);
        body.put("word", word);
        Gson g = new Gson();
        String json = g.toJson(body);
        RestRequest.getInstance(ctx).put(URL, null, Utils.getRestRequestHeaders(ctx)
                , json.getBytes(), listener, errorListener);
    }

    /**
     * Posts {"word":...} to the same knowledge collection that addKnowledge uses for a full model.
     */
    public void addKnowledgeName(Context ctx, String word, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/knowledge";
        String json = "{\"word\":\"" +word+"\"}";
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists industries of the given type.
     */
    public void getIndustry(Context ctx,  int type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/industries?type=" + type;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists books under an industry category.
     */
    public void getIndustryCategoryList(Context ctx,  String categoryId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/industries/" + categoryId +"/books";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the items of one book within an industry category.
     */
    public void getIndustryBookList(Context ctx,  String categoryId, String bookId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/industries/" + categoryId +"/books/" + bookId + "/items";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists mandatory books.
     */
    public void getMandatoryBooks(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/mbooks";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches one mandatory book, from which its chapters are read.
     */
    public void getMandatoryBooksChapters(Context ctx,  String bookId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/mbooks/" +bookId;
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Fetches an item's abstract.
     */
    public void getItemAbstract(Context ctx,  String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/books/" + bookId + "/items/" + itemId +"/abstract";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Only the name is set on the scope object, so any field left null is dropped by Gson and the
     * PUT carries just the new name.
     */
    public void updateSearchScopeName(Context ctx, String searchScopeId, String searchScopeName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        UserAllSearchScopeList params = new UserAllSearchScopeList();
        params.setSearchScopeName(searchScopeName);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String newURL = "https://api2.app.example/aec/userss/" + searchScopeId +"/name";
        try {
            RestRequest.getInstance(ctx).put(newURL, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }
    /**
     * updateParams true sends the BookNameSearchScope and false sends the UpdateSearchScope. Only
     * the chosen object is serialized, so the other may be null.
     */
    public void updateSearchScope(Context ctx, boolean updateParams, String searchScopeId, UpdateSearchScope params1,
                                  BookNameSearchScope params2,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json;
        if (updateParams) json = gson.toJson(params2);
        else json = gson.toJson(params1);
        String url = "https://api2.app.example/aec/userss/" +searchScopeId+"/scope";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Reads one search scope, with type as a query parameter.
     */
    public void getSearchScopeDetail(Context ctx,String searchScopeId, int type,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String newURL = "https://api2.app.example/aec/userss/" +searchScopeId+"?type="+type ;
        RestRequest.getInstance(ctx).get(newURL, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Deletes a search scope by id.
     */
    public void deleteSearchScope(Context ctx, String searchScopeId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String newURL = "https://api2.app.example/aec/userss/" + searchScopeId;
        RestRequest.getInstance(ctx).delete(newURL, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * POSTs with no body to create a search scope; the reply presumably carries the new scope.
     */
    public void createSearchScope(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String newURL = "https://api2.app.example/aec/userss";
        RestRequest.getInstance(ctx).post(newURL, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Serializes the whole User for the libforsearch setting. libForCompare sends the same object
     * to its own path.
     */
    public void libForSearch(Context ctx, User user, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        String newURL = "https://api2.app.example/aec/app/user/libforsearch";
        try {
            RestRequest.getInstance(ctx).put(newURL, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Same body as libForSearch, sent to libforcompare.
     */
    public void libForCompare(Context ctx, User user, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        String newURL = "https://api2.app.example/aec/app/user/libforcompare";
        try {
            RestRequest.getInstance(ctx).put(newURL, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Same choice between the two scope objects as updateSearchScope, but sent to the fixed
     * userlib/scope path, with no id.
     */
    public void updateMyBook(Context ctx, boolean updateParams, UpdateSearchScope params1, BookNameSearchScope params2,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json;
        if (updateParams) json = gson.toJson(params2);
        else json = gson.toJson(params1);
        String url = "https://api2.app.example/aec/userlib/scope";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx),
                    json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * true reads userlib and false reads userss. The int-based methods below choose userlib with
     * apply == 0 instead.
     */
    public void getLibrary(Context ctx, boolean apply, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/" + (apply ? "userlib" : "userss");
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);

    }

    /**
     * apply 0 targets userlib/books and any other value userss/books. Gson writes the Set as a
     * JSON array, in the set's iteration order.
     */
    public void addToMyLibs(Context ctx, int apply, Set<String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/" + (apply == 0 ? "userlib/books" : "userss/books");
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        Gson g = new Gson();
        String body = g.toJson(params);
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, body.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Converts scopes into LibParams pairs before PUTting them to userlib (apply 0) or userss. For
     * example, a category c1 gives (c1, "") and a book b2 under c1 gives (c1, b2).
     */
    public void addToMyLibs2(Context ctx, int apply, List<Scope> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {

        List<LibParams> param = new ArrayList<>();
        for (Scope s: params) {
            // A category is sent alone with an empty second value; anything else is sent together
            // with its parent's id.
            if (s.isCategory()) {
                param.add(new LibParams(s.id, ""));
            } else {
                // Non-category scopes need a parent; a null parent fails on p.id with a
                // NullPointerException.
                Scope p = s.parent;
                param.add(new LibParams(p.id, s.id));
            }
        }
        // The TypeToken keeps the list's element type, so each LibParams is serialized with its
        // fields.
        Type listType = new TypeToken<ArrayList<LibParams>>(){}.getType();
        Gson g = new Gson();
        String body = g.toJson(param, listType);
        String url = "https://api2.app.example/aec/" + (apply == 0 ? "userlib" : "userss");
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            RestRequest.getInstance(ctx).put(url, null, headers, body.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Sends a DELETE with a JSON body naming the entry. apply picks userlib or userss, as in
     * addToMyLibs2.
     */
    public void deleteFromMyLib(Context ctx, int apply, LibParams params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/" + (apply == 0 ? "userlib" : "userss");
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        Gson g = new Gson();
        String json = g.toJson(params, LibParams.class);
        try {
            RestRequest.getInstance(ctx).delete(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists top-level categories.
     */
    public void getLevel1Categories(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/categories";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Posts the three fields through a Gson map to feedbacks/ with a trailing slash.
     * userSubmitFeedBack posts the same fields, built by hand, to the path without the slash.
     */
    public void submitFeedback(Context ctx, String content, String bookId, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> feedback = new HashMap<>();
        feedback.put("content", content);
        feedback.put("bookId", bookId);
        feedback.put("itemId", itemId);
        Gson g = new Gson();
        String json = g.toJson(feedback);
        RestRequest req = RestRequest.getInstance(ctx);
        String url = "https://api2.app.example/aec/feedbacks/";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        try {
            req.post(url, null, headers, json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Registers the push channel id for this device. deviceType is sent as the string "3", and
     * getBytes() uses the platform default charset.
     */
    public void bindDevice(Context ctx, String channelId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String urls = "https://api2.app.example/aec/app/user/deviceinfo";
        Map<String, String> body = new HashMap<>();
        body.put("channelId", channelId);
        body.put("deviceType", "3");
        Gson g = new Gson();
        String json = g.toJson(body);
        RestRequest.getInstance(ctx).put(urls, null, Utils.getRestRequestHeaders(ctx), json.getBytes(), listener, errorListener);
    }

    /**
     * Reads the user's messages from usermsgs, using the context-based request headers.
     */
    public void getUserFeedBack(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/usermsgs";
        RestRequest.getInstance(ctx).get(URL, null, Utils.getRestRequestHeaders(ctx), listener, errorListener);
    }




    /**
     * Hand-built counterpart of submitFeedback, with values inserted verbatim.
     */
    public void userSubmitFeedBack(Context ctx, String bookId, String content, String itemId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String json = "{\"bookId\":\"" +bookId+"\",\"content\":\"" + content+"\",\"itemId\":\"" + itemId+"\"}";
        String URL = "https://api2.app.example/aec/feedbacks";
        try {
            RestRequest.getInstance(ctx).post(URL, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }

    }

    /**
     * Lists the psych tests.
     */
    public void getPsychTests(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/protests";
        RestRequest.getInstance(ctx).get(url, null, Utils.getRestRequestHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches step 0 of a test. The later steps are reached with getPsychTestPage.
     */
    public void getPsychTestFirstStep(Context ctx, String testId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/proteststeps/tests/" + testId + "/steps/0";
        RestRequest.getInstance(ctx).get(url, null, Utils.getRestRequestHeaders(ctx), listener, errorListener);
    }

    /**
     * The caller passes the complete URL; nothing is added to it here.
     */
    public void getPsychTestPage(Context ctx, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        RestRequest.getInstance(ctx).get(url, null, Utils.getRestRequestHeaders(ctx), listener, errorListener);
    }

    /**
     * Wraps the chosen indexes in a PsychTestOutput and PUTs it to the caller-supplied URL.
     */
    public void submitPsychTestStep(Context ctx, String url, List<Integer> indexList, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        PsychTestOutput output = new PsychTestOutput();
        output.setIndexList(indexList);
        Gson g = new Gson();
        String json = g.toJson(output, PsychTestOutput.class);
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * POSTs with no body, with the format in c. Any exception is caught and logged.
     */
    public void downloadBook(Context ctx, String bookId, int downFormat, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/books/"+bookId+"?c=" + downFormat;
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
        } catch (Exception e) {
            Utils.logException(e);
        }

    }

    /**
     * Atlas counterpart of downloadBook, with the same c parameter.
     */
    public void downloadAtlas(Context ctx, String atlasId, int downFormat, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/atlases/"+atlasId+"?c="+ downFormat;
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists the user's downloads.
     */
    public void getAllDownloadBooks(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/downloads";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the status of the user's offline books.
     */
    public void getOfflineVersions(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/books/status";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Asks whether a chat group has experts.
     */
    public void getGroupIsExpert(Context ctx,  String chatGroupId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/experts/exist";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the books of a chat group.
     */
    public void getExpertBooks(Context ctx,  String chatGroupId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId+"/books";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Group videos with a query filter and size fixed at 20.
     */
    public void getExpertVideo(Context ctx,  String chatGroupId, String query, int currentPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/videos?query=" +query + "&page="+currentPage+ "&size="
                + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Reads the search scope of a chat group.
     */
    public void getExpertBookScope(Context ctx,  String chatGroupId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/searchscope";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the experts of a chat group.
     */
    public void getGroupExpertDetail(Context ctx,  String chatGroupId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/experts";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized SaveGroupMessage to the group's savedmsg list. getExpertGroupMessage
     * pages through it.
     */
    public void saveGroupMessage(Context ctx,  String chatGroupId, SaveGroupMessage saveGroupMessage,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/savedmsg";
        Gson g = new Gson();
        String json = g.toJson(saveGroupMessage, SaveGroupMessage.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Saved group messages with size fixed at 20.
     */
    public void getExpertGroupMessage(Context ctx,  String chatGroupId, int currentPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatGroupId + "/savedmsg?page=" + currentPage + "&size="
                + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the business scope.
     */
    public void getBusinessScope(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/businessscope";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized BusinessRequests object.
     */
    public void submitBusinessRequests(Context ctx, BusinessRequests businessRequests,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/businessrequests";
        Gson g = new Gson();
        String json = g.toJson(businessRequests, BusinessRequests.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Sign-in mark: a POST with no body, so each call counts as one sign-in.
     */
    public void everyDaySignIn(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlevel/mark";
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * shareType goes into the type parameter of a POST with no body.
     */
    public void shareItemPoint(Context ctx,  int shareType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlevel/shareitem?type=" + shareType;
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * The point argument goes into the type parameter, not into a field named after points.
     */
    public void inviteFriendPoint(Context ctx,  int point, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlevel/inviteuser?type=" + point;
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Requests a trial with a POST and no body.
     */
    public void applyTrial(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlevel/trial";
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Fetches the user's userlevel record.
     */
    public void getUserVipInfo(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/userlevel";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the VIP level from the vips path, separate from userlevel.
     */
    public void getUserVipLevel(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/vips/level";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * buyType is passed through as the diamondonly parameter.
     */
    public void getVipBuyUrl(Context ctx,  int buyType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/vips/url?diamondonly=" + buyType;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Fetches the VIP commodity with the given id.
     */
    public void getBuyVip(Context ctx,  String vipId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/commodities/vip/" + vipId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists VIP prices.
     */
    public void getVipPrice(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/vips";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * PUTs with no body to the chosen price's path; the price id is the whole request.
     */
    public void vipUpgrade(Context ctx, String  priceId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/vips/" + priceId;
        RestRequest.getInstance(ctx).put(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }


    /**
     * Refund request. The coupon id goes in the path and openId in the query, with no body.
     */
    public void couponsRefund(Context ctx,  String couponId, String openId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/coupons/"+ couponId + "/refund?openid="+openId;
        RestRequest.getInstance(ctx).post(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }


    /**
     * Lists the user's coupons.
     */
    public void getCouponsList(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/coupons";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the coupon agreements.
     */
    public void getCouponsAgreement(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/coupons/agreements";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Fetches question filter criteria.
     */
    public void getQuestionFilter(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/criteria";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized UserQuestion to qas/questions. payQuestion sends the same type to the
     * orders path.
     */
    public void userSubmitQuestion(Context ctx,  UserQuestion userQuestion , Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(userQuestion);
        String url = "https://api2.app.example/aec/qas/questions";
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Size is fixed at 20, and keyExpertUser and keyMajor are parameter names. With keyExpertUser
     * "e" and expertUser "u1", the URL contains &e=u1.
     */
    public void getQuestionList(Context ctx, int currentPage, int type, String query, String keyExpertUser, String keyMajor, String expertUser, String major,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas?page="+ currentPage + "&size=" +20
                + "&type="+ type + "&query=" + query + "&"+keyExpertUser+"=" +expertUser+"&"+keyMajor+"="+major;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists experts.
     */
    public void getQuestionExpert(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/experts";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists expert questions by type, with size fixed at 20.
     */
    public void expertQuestion(Context ctx,  int type, int currentPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/questions?type="+ type +"&page=" + currentPage+ "&size="
                + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized ExpertSubmitModule as an answer to the question.
     */
    public void expertAnswerQuestion(Context ctx, String questionId, ExpertSubmitModule expertSubmitModule, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId +"/answers";
        Gson gson = new Gson();
        String json = gson.toJson(expertSubmitModule);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * The File is joined into the query through File.toString(), i.e. its path. widthAndHeight
     * goes into type, and the Response is returned directly.
     */
    public com.squareup.okhttp.Response uploadImage(Context ctx, File fileName, int widthAndHeight) {
        String url = "https://api2.app.example/aec/"+ "/images?file=" + fileName +"&type="+widthAndHeight;
        return RestRequest.getInstance(ctx).uploadPhoto(ctx,url,Utils.getToken(ctx), fileName);
    }


    /**
     * Uses uploadAudio rather than uploadPhoto, with the file path in the query.
     */
    public com.squareup.okhttp.Response updateAudio(Context ctx, File fileName) {

        String url = "https://api2.app.example/aec/qas/audio?file=" + fileName;
        return RestRequest.getInstance(ctx).uploadAudio(ctx,url,Utils.getToken(ctx), fileName);
    }

    /**
     * Posts {"orderId":""} to the answer's path. getQuestionDetail sends a GET to the same URL.
     */
    public void userPayQuestion(Context ctx,  String questionId, String answerId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId + "/answers/"+answerId;
        String json = "{\"orderId\":\"" + "" +  "\"}";
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Creates an order for one answer of a question.
     */
    public void payAnswer(Context ctx,  String questionId, String answerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/orders/qas/answer";
        String json = "{\"questionId\":\"" + questionId + "\",\"answerId\":\"" + answerId + "\"}";
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * GET on the same URL that userPayQuestion posts to.
     */
    public void getQuestionDetail(Context ctx,  String questionId, String answerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId + "/answers/"+answerId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches an expert question by id.
     */
    public void getExpertQuestionDetail(Context ctx,  String questionId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/questions/"+ questionId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Asks whether the current user is an expert.
     */
    public void getUserIsExpert(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/expert";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Answer comments with size fixed at 20.
     */
    public void getQuestionComment(Context ctx,   String questionId, String answerId, int currentPage,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+questionId + "/answers/"+answerId +"/comments?page="+currentPage+ "&size="
                + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same ReplyComment body as the other comment calls, posted under the answer.
     */
    public void submitQuestionComment(Context ctx,   String questionId, String answerId, String content,String toUsername,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId + "/answers/"+answerId + "/comments";
        ReplyComment replyComment = new ReplyComment();
        replyComment.setContent(content);
        replyComment.setToUsername(toUsername);
        Gson gson = new Gson();
        String json = gson.toJson(replyComment, ReplyComment.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }

    }
    /**
     * Fetches the comment count of an answer.
     */
    public void getQuestionCommentNumber(Context ctx,   String questionId, String answerId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId + "/answers/"+answerId + "/count";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the user's income.
     */
    public void getUserIncome(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/income";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Refund request for a question. openId goes in the query, and the POST has no body.
     */
    public void userRefund(Context ctx,   String questionId, String openId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/"+ questionId + "/refund?openid="+openId;
        RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Fetches the paid-question agreements.
     */
    public void getPayQuestionAgreements(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/agreements";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the URL of the paid-question agreements.
     */
    public void getPayQuestionAgreementsUrl(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/qas/agreements/url";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the user's rank on a paper.
     */
    public void getUserPaperRank(Context ctx,   String paperId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/papers/" + paperId + "/rank";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Both coordinates are quoted using Double's text form, so 116.397 is sent as "116.397".
     */
    public void postUserLocation(Context ctx,   double longitude, double latitude, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/app/user/location";
        String json = "{\"longitude\":\"" + longitude + "\",\"latitude\":\""+latitude +"\"}";
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists the categories of a chat group.
     */
    public void getQuestionCategory(Context ctx, String chatgroup, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/chatgroups/" + chatgroup +"/categories";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * ReplyComment body posted to a calculation's comment list.
     */
    public void submitCalculateComment(Context ctx, String calculateId, String content, String toUsername, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/" + calculateId +"/comments";
        ReplyComment replyComment = new ReplyComment();
        replyComment.setContent(content);
        replyComment.setToUsername(toUsername);
        Gson gson = new Gson();
        String json = gson.toJson(replyComment, ReplyComment.class);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Calculation comments with size fixed at 20.
     */
    public void getCalculateCommentList(Context ctx, String calculateId, int currentPage, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/" + calculateId +"/comments?page="+currentPage+ "&size="
                + 20;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches calculation filter criteria.
     */
    public void getCalculationsFilter(Context ctx,   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/criteria";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same dynamic-key scheme as getQuestionList. keyMajor and keyProvider name the parameters
     * that carry major and provider.
     */
    public void getSearchCalculations(Context ctx,  int currentPage, String query, String keyMajor, String major, String keyProvider, String provider, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations?page="+ currentPage + "&size=" +20
                + "&query="+ query + "&"+keyMajor+"="+major+"&"+keyProvider+ "="+provider;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Lists the prices of a calculation.
     */
    public void getCalculationPriceList(Context ctx,  String calculateId,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/"+ calculateId + "/prices";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Shared projects of a calculation, with size fixed at 20 and a query filter.
     */
    public void getCalculationSharedProject(Context ctx,  String calculateId, int currentPage, String query, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/"+ calculateId + "/shared?page="+ currentPage + "&size=" +20
                + "&query="+ query;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts a serialized NewProjectModel to calcprojects.
     */
    public void newCalculationProject(Context ctx, NewProjectModel newProjectModel, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcprojects";
        Gson gson = new Gson();
        String json = gson.toJson(newProjectModel);
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists the user's calculation projects.
     */
    public void getCalculationProjectList(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcprojects";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Renames a project by PUTting {"name":...} to its name subpath.
     */
    public void projectRename(Context ctx,  String projectId, String projectName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcprojects/"+ projectId + "/name";
        String json = "{\"name\":\"" + projectName +  "\"}";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Fetches a calculation by id.
     */
    public void getCalculationUrl(Context ctx, String calculateId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/"+ calculateId ;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches a calculation result by id.
     */
    public void getCalculationResult(Context ctx, String calculateId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId ;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the URL of a calculation result.
     */
    public void getCalculationResultUrl(Context ctx,   String calculateId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId + "/url" ;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * PUTs the target project id, sent under the projectId key, to attach the result to that
     * project.
     */
    public void calculateResultCollect(Context ctx,  String calculateId, String collectId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId + "/projects";
        String json = "{\"projectId\":\"" + collectId +  "\"}";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Shares a result with a project at a price. Both values are sent as quoted strings.
     */
    public void calculateResultShared(Context ctx,  String calculateId, String projectId, String price, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId + "/share";
        String json = "{\"projectId\":\"" + projectId +  "\",\"price\":\""+price+"\"}";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Lists the calculation results the user has collected.
     */
    public void getCalculationCollect(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Deletes a calculation project.
     */
    public void deleteProject(Context ctx,  String projectId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcprojects/"+ projectId ;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Removes one result from a project; both ids form the path.
     */
    public void deleteCalcylateResult(Context ctx,  String projectId, String resultId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcprojects/"+ projectId + "/results/"+resultId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Fetches from the bookcalcs path.
     */
    public void getCalculationSmallUrl(Context ctx,  String calculateId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/bookcalcs/"+ calculateId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the doc subpath of a calculation result.
     */
    public void getCalculationBookUrl(Context ctx, String calculateId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId + "/doc";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Posts {"email":...} to the result's email subpath.
     */
    public void calculationEmail(Context ctx,  String calculateId, String email, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calcresults/"+ calculateId + "/email";
        String json = "{\"email\":\"" + email +  "\"}";
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Asks whether calculations are available.
     */
    public void getCalculationIsUsable(Context ctx,  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/calculations/available";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }


    /**
     * Fetches the user's game level in a category.
     */
    public void getUserGameLevel(Context ctx,  String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/categories/"+categoryId+"/level";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the game questions for a level within a category.
     */
    public void getGameQuestion(Context ctx,  String categoryId, int level, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/categories/"+ categoryId + "/level/" + level + "/questions";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the overall game ranking.
     */
    public void getGameQuestionRank(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/ranking";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the game ranking for one category.
     */
    public void getGameQuestionCategoryRank(Context ctx,  String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/categories/"+ categoryId + "/ranking";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the pk ranking for one category.
     */
    public void getGamePkCategoryRank(Context ctx,  String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/categories/"+ categoryId + "/ranking";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the overall pk ranking.
     */
    public void getGamePkRank(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/ranking";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Fetches the game content of a question.
     */
    public void getGameQuestionContent(Context ctx, String questionId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/questions/"+ questionId + "/gamequestions";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * score is sent in the query of a PUT with no body, e.g. ?score=80.
     */
    public void upDateCategoryScore(Context ctx, String categoryId, int score, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/categories/"+ categoryId + "/score?score=" + score;
        RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Posts an empty byte array to start pk matching in a category.
     */
    public void gamePkUserRequest(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk?categoryid=" + categoryId;
        try {
            RestRequest.getInstance(ctx).post(url, null, Utils.getRestRequestHeaders(ctx), "".getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Polls the matching path with GET. gamePkUserDeleteMatch and userCancelMatch send DELETE to
     * this same URL.
     */
    public void gamePkUserMatchResult(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/matching?categoryid=" + categoryId;
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Same DELETE as userCancelMatch.
     */
    public void gamePkUserDeleteMatch(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/matching?categoryid=" + categoryId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * All three values are quoted, so score 30 and matchEnd true give "score":"30" and
     * "quitPK":"true".
     */
    public void upDatePk(Context ctx, String pkId, String questionId, int score, boolean matchEnd, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/"+ pkId ;
        String json = "{\"questionId\":\"" +questionId+"\",\"score\":\""+score+"\",\"quitPK\":\"" +matchEnd +"\"}";
        try {
            RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), json.getBytes("UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }
    }

    /**
     * Fetches the result of a pk.
     */
    public void getPkResult(Context ctx, String pkId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/"+ pkId + "/result";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Like upDateCategoryScore but sets the level through its query.
     */
    public void upDateCategoryLevel(Context ctx, String categoryId, int level, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/categories/"+ categoryId+ "/level?level=" + level;
        RestRequest.getInstance(ctx).put(url, null, Utils.getRestRequestHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Same DELETE as gamePkUserDeleteMatch.
     */
    public void userCancelMatch(Context ctx, String categoryId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/gamequestions/pk/matching?categoryid=" + categoryId;
        RestRequest.getInstance(ctx).delete(url, null, Utils.getTokenHeaders(ctx), null, listener, errorListener);
    }

    /**
     * Requests a separate maintenance host with no headers, unlike the API calls.
     */
    public void getMaintain(Context ctx,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "http://maintain.app.example";
        RestRequest.getInstance(ctx).get(url, null, null, listener, errorListener);
    }

    /**
     * Fetches the splash resource.
     */
    public void getSplashUrl(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = "https://api2.app.example/aec/splash";
        RestRequest.getInstance(ctx).get(url, null, Utils.getTokenHeaders(ctx), listener, errorListener);
    }

    /**
     * Sends a DELETE with no body to the v2 remove path, with an explicit JSON Content-Type added
     * to the token headers.
     */
    public void deleteUserAccount(Context ctx, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String URL = "https://api2.app.example/aec/v2/app/user/remove";
        Map<String, String> headers = Utils.getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        RestRequest.getInstance(ctx).delete(URL, null, headers, null, listener, errorListener);
    }
}
