/*
 * Registers handlers for orders kept in each user's "orders" list, psychological tests whose
 * answers are stored one entry per test and step, the update check's version file and package, and
 * HTML pages built as strings for the app's WebViews. Each page goes through page(), which escapes
 * the title with ExamRoutes.esc, and item pages reuse BookRoutes lookups. Chat sessions belong to
 * the request's user or, when the request has no token, to Store.lastUser(). The vip, atlas and
 * media image paths share one handler that returns the same PNG or a 404.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/**
 * Orders (they stay unpaid: the payment stand-in never confirms), psychological tests, the update check's
 * version file, and the web pages and images the app opens in its WebViews.
 */
class MiscRoutes {
    static final String API = "https://api.backend.example/aec";
    /** A 1x1 grey PNG, served for every image the pages and lists name. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNoaGj4DwAFhAKAU5N0NgAAAABJRU5ErkJggg==");

    static Object order(Store st, Api.Req r, String commodityId, String referenceId, String name) {
        JsonObject u = r.user();
        JsonObject c = st.byId("commodities", commodityId);
        if (c == null) throw new Api.Fail(200, 7005, "商品不存在");
        String id = st.newId();
        JsonObject o = obj("orderId", id, "commodityId", commodityId, "referenceId", referenceId, "name",
                name != null ? name : s(c, "name"), "description", s(c, "description"), "price", c.get("price"),
                "couponState", 0, "couponMsg", "", "state", "unpaid", "created", System.currentTimeMillis());
        st.mine(u, "orders").add(o);
        return o;
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + ExamRoutes.esc(title) + "</title></head><body><h3>" + ExamRoutes.esc(title) + "</h3>" + body + "</body></html>";
    }

    static Api.Raw html(String title, String body) {
        return new Api.Raw(200, "text/html; charset=UTF-8", page(title, body));
    }

    static String items(Iterable<BookRoutes.Ref> refs) {
        StringBuilder sb = new StringBuilder();
        for (BookRoutes.Ref x : refs)
            sb.append("<p><b>").append(ExamRoutes.esc(s(x.book, "name") + " " + s(x.item, "title"))).append("</b> ")
                    .append(ExamRoutes.esc(s(x.item, "content"))).append("</p>");
        return sb.toString();
    }

    static JsonObject psychStep(String testId, JsonObject test, int n) {
        JsonArray steps = test.getAsJsonArray("steps");
        JsonObject step = steps.get(n).getAsJsonObject().deepCopy();
        String base = API + "/proteststeps/tests/" + testId + "/steps/";
        step.addProperty("totalStep", steps.size());
        step.addProperty("nextStep", n + 1 < steps.size() ? base + (n + 1) : null);
        step.addProperty("previousStep", n > 0 ? base + (n - 1) : null);
        step.addProperty("output", base + n);
        step.addProperty("restart", base + 0);
        step.addProperty("result", API + "/protests/" + testId + "/result");
        return step;
    }

    /** A question box posting {question} to url, then calling done with the request. */
    static String ask(String url, String done) {
        return "<p><input id=\"q\"> <button onclick=\"send()\">提问</button></p><script>function send() {"
                + " var x = new XMLHttpRequest(); x.open('POST', " + url + "); x.setRequestHeader('Content-Type', 'application/json');"
                + " x.onload = function () { (" + done + ")(x); };"
                + " x.send(JSON.stringify({question: document.getElementById('q').value})); }</script>";
    }

    /** The chat's user: the request's token, else the user the app signed in last. */
    static JsonObject chatUser(Store st, Api.Req r) {
        JsonObject u = r.userOrNull();
        return u != null ? u : st.lastUser();
    }

    static JsonObject chatSession(Store st, Api.Req r, String sid) {
        JsonObject u = chatUser(st, r), c = st.byId("chatSessions", sid);
        if (u == null || c == null || !s(u, "id").equals(s(c, "userId"))) throw new Api.Fail(200, 7005, "会话不存在");
        return c;
    }

    /** The three text items (atlas pages open elsewhere) sharing the most two-character words with the question. */
    static List<BookRoutes.Ref> chatAnswer(Store st, String q) {
        final Map<BookRoutes.Ref, Integer> score = new HashMap<>();
        List<BookRoutes.Ref> hits = new ArrayList<>();
        for (BookRoutes.Ref x : BookRoutes.allItems(st)) {
            if (Store.i(x.book, "type") == 1) continue;
            int n = 0;
            for (int k = 0; k + 2 <= q.length(); k++) if ((s(x.item, "title") + s(x.item, "content")).contains(q.substring(k, k + 2))) n++;
            if (n >= 2) {
                hits.add(x);
                score.put(x, n);
            }
        }
        hits.sort((x, y) -> score.get(y) - score.get(x));
        return hits.subList(0, Math.min(3, hits.size()));
    }

    static boolean fits(JsonObject ad, String key, String value) {
        return s(ad, key) == null || value.contains(s(ad, key));
    }

    static void register(Api a, Store st) {
        // util.UpdateManager2 / utils.UpdateManager read verCode, verName, apk_huawei and verNewContent.
        a.get("/update/app/update.ver", r -> Api.bare(st.data.getAsJsonObject("appVersion")));
        // The package the version file names (apk_huawei), which UpdateManager2 downloads and hands to the installer.
        a.get("/update/app/{apk}", r -> {
            JsonObject v = st.data.getAsJsonObject("appVersion");
            if (!s(v, "apk_huawei").endsWith("/" + r.v("apk"))) throw new Api.Fail(404, 404, "not found");
            // The body is a short UTF-8 text naming verName rather than an Android package
            // archive, although it is sent with the package-archive content type, so an installer
            // handed this download gets no installable package.
            return new Api.Raw(200, "application/vnd.android.package-archive", ("mivetro " + s(v, "verName")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // ---- orders
        a.post("/orders/vip", r -> order(st, r, r.field("commodityId"), null, null));
        a.post("/orders", r -> {
            // A book, video package, course or mentor order names only what it buys (referenceId, commodityId ""):
            // the commodity follows from what that is.
            String ref = r.field("referenceId"), c = r.field("commodityId");
            JsonObject book = st.byId("books", ref), pack = st.find("videos", "videoPackageId", ref),
                    course = st.find("courses", "courseId", ref), mentor = st.find("experts", "username", ref),
                    video = st.find("videos", "videoId", ref);
            if (c == null || c.isEmpty())
                c = book != null ? "book" : pack != null || video != null ? "video" : course != null ? "course" : mentor != null ? "question" : c;
            return order(st, r, c, ref, book != null ? s(book, "name") : pack != null ? s(pack, "videoPackageName") : video != null ? s(video, "videoName")
                    : course != null ? s(course, "name") : mentor != null ? "向" + s(mentor, "nickname") + "提问" : null);
        });
        a.post("/orders/qas/question", r -> order(st, r, "question", r.field("expertUsername"), null));
        a.post("/orders/qas/answer", r -> order(st, r, "question", r.field("answerId"), null));
        a.post("/orders/calc/result", r -> order(st, r, "calc", r.field("calculationResultId"), null));
        a.get("/orders/{orderId}/info", r -> {
            JsonObject o = Store.find(st.mine(r.user(), "orders"), "orderId", r.v("orderId"));
            if (o == null) throw new Api.Fail(200, 7005, "订单不存在");
            // The order string handed to the payment SDK (type 1 Alipay, 2 WeChat, as the app asks).
            return "out_trade_no=" + s(o, "orderId") + "&subject=" + s(o, "name") + "&total_fee=" + s(o, "price")
                    + "&pay_type=" + r.q("type", "0");
        });

        // ---- psychological tests: steps answered one by one, the result is the answers by step
        a.get("/protests", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("psychTests")) {
                JsonObject t = e.getAsJsonObject();
                JsonArray answers = Store.where(st.mine(u, "psychAnswers"), "testId", s(t, "testId"));
                boolean done = answers.size() >= t.getAsJsonArray("steps").size();
                out.add(obj("testId", s(t, "testId"), "testName", s(t, "testName"),
                        "resultURL", done ? API + "/protests/" + s(t, "testId") + "/result" : null));
            }
            return Api.bare(out);
        });
        a.get("/proteststeps/tests/{id}/steps/{n}", r -> {
            JsonObject t = st.find("psychTests", "testId", r.v("id"));
            int n = BookRoutes.parse(r.v("n"));
            if (t == null || n < 0 || n >= t.getAsJsonArray("steps").size()) throw new Api.Fail(404, 7005, "测试不存在");
            return Api.bare(psychStep(r.v("id"), t, n));
        });
        a.put("/proteststeps/tests/{id}/steps/{n}", r -> {
            JsonObject t = st.find("psychTests", "testId", r.v("id"));
            int n = BookRoutes.parse(r.v("n"));
            if (t == null || n < 0 || n >= t.getAsJsonArray("steps").size()) throw new Api.Fail(404, 7005, "测试不存在");
            JsonArray answers = st.mine(r.user(), "psychAnswers");
            for (int k = answers.size() - 1; k >= 0; k--) {
                JsonObject x = answers.get(k).getAsJsonObject();
                if (r.v("id").equals(s(x, "testId")) && n == Store.i(x, "step")) answers.remove(k);
            }
            answers.add(obj("testId", r.v("id"), "step", n, "indexList", r.obj().get("indexList")));
            return null;
        });
        a.get("/protests/{id}/result", r -> {
            JsonObject t = st.find("psychTests", "testId", r.v("id"));
            if (t == null) throw new Api.Fail(404, 7005, "测试不存在");
            String[] colors = {"#4E9BF5", "#F5A623", "#7ED321", "#D0021B", "#9013FE"};
            JsonArray data = new JsonArray();
            StringBuilder desc = new StringBuilder();
            for (JsonElement e : st.mine(r.user(), "psychAnswers")) {
                JsonObject x = e.getAsJsonObject();
                if (!r.v("id").equals(s(x, "testId")) || !x.has("indexList") || !x.get("indexList").isJsonArray()) continue;
                JsonObject step = t.getAsJsonArray("steps").get(Store.i(x, "step")).getAsJsonObject();
                JsonArray children = new JsonArray();
                for (JsonElement i : x.getAsJsonArray("indexList")) {
                    String option = step.getAsJsonArray("optionList").get(i.getAsInt()).getAsString();
                    children.add(obj("text", option, "children", new JsonArray()));
                    desc.append(desc.length() == 0 ? "" : "、").append(option);
                }
                data.add(obj("text", s(step, "description"), "color", colors[data.size() % colors.length], "children", children));
            }
            return Api.bare(obj("type", 0, "testName", s(t, "testName"), "data", data, "restart", API + "/proteststeps/tests/" + r.v("id") + "/steps/0",
                    "resultDesc", data.size() == 0 ? "尚未作答" : "你的选择：" + desc));
        });

        // ---- pages and images opened in WebViews
        a.get("/v910/book.html", r -> {
            JsonObject book = st.need("books", r.q("bookid"));
            boolean read = BookRoutes.canRead(st, r.userOrNull(), book);
            return html(s(book, "name"), read ? items(BookRoutes.items(st, book)) : "<p>本书需购买或开通会员后阅读。</p>");
        });
        a.get("/official_knowledge.html", r -> {
            JsonObject k = st.need("knowledge", r.q("id"));
            return html(s(k, "word"), items(java.util.Collections.singletonList(BookRoutes.ref(st, s(k, "bookId"), s(k, "itemId")))));
        });
        a.get("/compare.html", r -> {
            java.util.List<BookRoutes.Ref> refs = new java.util.ArrayList<>();
            JsonObject u = r.userOrNull();
            JsonObject w = u == null ? null : MediaRoutes.word(st, u, r.q("word"));
            if (w != null)
                for (JsonElement e : w.getAsJsonArray("items"))
                    refs.add(BookRoutes.ref(st, s(e.getAsJsonObject(), "bookId"), s(e.getAsJsonObject(), "itemId")));
            else refs.addAll(BookRoutes.searchItems(st, u, r.q("word"), null, null, false));
            int size = r.qi("size", refs.size());
            return html("条文对比：" + r.q("word", ""), items(refs.subList(0, Math.min(size <= 0 ? refs.size() : size, refs.size()))));
        });
        a.get("/mandatory_book.html", r -> {
            JsonObject book = st.need("books", r.q("bookid", r.q("mbookid")));
            java.util.List<BookRoutes.Ref> refs = new java.util.ArrayList<>();
            for (BookRoutes.Ref x : BookRoutes.items(st, book)) if (BookRoutes.isMandatory(x.item)) refs.add(x);
            return html(s(book, "name") + " 强制性条文", items(refs));
        });
        a.get("/common_items.html", r -> {
            JsonObject book = st.need("books", r.q("bookId", r.q("id")));
            java.util.List<BookRoutes.Ref> refs = new java.util.ArrayList<>();
            for (BookRoutes.Ref x : BookRoutes.items(st, book)) if (BookRoutes.isMandatory(x.item)) refs.add(x);
            return html(s(book, "name") + " 常用条文", items(refs));
        });
        a.get("/question_items.html", r -> {
            JsonObject q = st.need("questions", r.q("id"));
            java.util.List<BookRoutes.Ref> refs = new java.util.ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("items"))
                refs.add(BookRoutes.ref(st, s(e.getAsJsonObject(), "bookId"), s(e.getAsJsonObject(), "itemId")));
            return html("相关条文", items(refs));
        });
        a.get("/userpuzzlelist.html", r -> {
            JsonObject u = r.user(), c = ExamRoutes.rootCategory(st, r.q("c"));
            StringBuilder sb = new StringBuilder();
            for (JsonElement id : st.mine(u, "puzzles"))
                if (c != null && s(c, "id").equals(s(st.need("questions", id.getAsString()), "categoryId")))
                    sb.append("<p>").append(ExamRoutes.esc(s(st.need("questions", id.getAsString()), "content"))).append("</p>");
            return html("难题集", sb.length() == 0 ? "<p>暂无难题</p>" : sb.toString());
        });
        a.get("/v900/vip.html", r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : st.list("commodities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("vipLevel"))
                    sb.append("<p><b>").append(ExamRoutes.esc(s(c, "name"))).append("</b> ￥").append(s(c, "price"))
                            .append(" ").append(ExamRoutes.esc(s(c, "description")))
                            .append(" <button onclick=\"handler.pay('").append(s(c, "id")).append("')\">购买</button></p>");
            }
            return html("开通会员", sb.toString());
        });
        a.get("/9.0.1/index.html", r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : st.list("videos"))
                sb.append("<p>").append(ExamRoutes.esc(s(e.getAsJsonObject(), "videoName"))).append("</p>");
            return html("教学视频", sb.toString());
        });
        // ---- the spec chat (ChatSessionsFragment, NavigationBridge): the user's sessions, each question answered
        // with the items that share the most of its words. The app's chat URL names no token: the page is the
        // signed-in app user's.
        a.get("/chat/v1/index.html", r -> {
            JsonObject u = chatUser(st, r);
            if (u == null) return html("规范问答", "<p><button onclick=\"handler.gotoLoginPage()\">登录后提问</button></p>");
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : Store.where(st.list("chatSessions"), "userId", s(u, "id")))
                sb.append("<p onclick=\"handler.gotoChatPage('").append(s(e.getAsJsonObject(), "id")).append("')\">")
                        .append(ExamRoutes.esc(s(e.getAsJsonObject(), "title"))).append("</p>");
            return html("规范问答", (sb.length() == 0 ? "<p>暂无会话</p>" : sb) + ask("'/aec/chat/v1/sessions'",
                    "function(x){handler.gotoChatPage(JSON.parse(x.responseText).data.sid);}"));
        });
        a.get("/chat/v1/chat.html", r -> {
            JsonObject c = chatSession(st, r, r.q("sid"));
            StringBuilder sb = new StringBuilder();
            for (JsonElement q : c.getAsJsonArray("questions")) {
                sb.append("<p><b>").append(ExamRoutes.esc(q.getAsString())).append("</b></p>");
                List<BookRoutes.Ref> hits = chatAnswer(st, q.getAsString());
                for (BookRoutes.Ref x : hits)
                    sb.append("<p onclick=\"handler.gotoItemDetailPage('").append(x.bookId()).append("','").append(x.itemId())
                            .append("')\">").append(ExamRoutes.esc(s(x.book, "name") + " " + s(x.item, "title") + " " + s(x.item, "content")))
                            .append("</p>");
                if (hits.isEmpty()) sb.append("<p>没有找到相关条文</p>");
            }
            return html(s(c, "title"), sb + ask("'/aec/chat/v1/sessions/" + s(c, "id") + "'", "function(){location.reload();}")
                    + "<p><button onclick=\"handler.policy()\">服务说明</button> <button onclick=\"handler.tousu()\">投诉</button></p>");
        });
        a.post("/chat/v1/sessions", r -> {
            JsonObject u = chatUser(st, r);
            if (u == null) throw new Api.Fail(401, 401, "请先登录");
            String q = r.field("question");
            if (q == null || q.trim().isEmpty()) throw new Api.Fail(200, 7002, "内容不能为空");
            JsonObject c = obj("id", st.newId(), "userId", s(u, "id"), "title", q.trim(), "questions", BookRoutes.arr(q.trim()));
            st.list("chatSessions").add(c);
            return obj("sid", s(c, "id"));
        });
        a.post("/chat/v1/sessions/{sid}", r -> {
            String q = r.field("question");
            if (q == null || q.trim().isEmpty()) throw new Api.Fail(200, 7002, "内容不能为空");
            chatSession(st, r, r.v("sid")).getAsJsonArray("questions").add(q.trim());
            return null;
        });
        // A calculation (the URL /bookcalcs answers): a choice per input, the result read from its table.
        a.get("/calc/{name}", r -> {
            JsonObject c = st.need("calculations", r.v("name").replace(".html", ""));
            StringBuilder sb = new StringBuilder();
            JsonArray inputs = c.getAsJsonArray("inputs");
            for (int k = 0; k < inputs.size(); k++) {
                JsonObject in = inputs.get(k).getAsJsonObject();
                sb.append("<p>").append(ExamRoutes.esc(s(in, "label"))).append(" <select id=\"i").append(k).append("\" onchange=\"calc()\">");
                for (JsonElement o : in.getAsJsonArray("options")) sb.append("<option>").append(ExamRoutes.esc(o.getAsString())).append("</option>");
                sb.append("</select></p>");
            }
            return html(s(c, "name"), sb + "<p>" + ExamRoutes.esc(s(c, "resultLabel")) + "：<b id=\"result\"></b> "
                    + ExamRoutes.esc(s(c, "unit", "")) + "</p><script>var table = " + c.get("table") + ";\n"
                    + "function calc() { var v = table; for (var k = 0; k < " + inputs.size() + "; k++) v = v[document.getElementById('i' + k).selectedIndex];"
                    + " document.getElementById('result').textContent = v; }\ncalc();</script>");
        });
        // The item screen's ads (AppUtils.loadAdvertise): those of data.json whose calcId, chatGroupId and keyword,
        // where an ad names them, match the request's.
        a.get("/ads", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (fits(ad, "calcId", r.q("calcid", "")) && fits(ad, "chatGroupId", r.q("chatgroupid", ""))
                        && fits(ad, "keyword", r.q("keyword", ""))) out.add(obj("text", s(ad, "text"), "thumbnail", s(ad, "thumbnail")));
            }
            return out;
        });
        a.get("/course/{name}", r -> {
            JsonObject c = st.find("courses", "courseId", r.v("name").replace(".html", ""));
            if (c == null) throw new Api.Fail(404, 404, "not found");
            return html(s(c, "name"), "<p>费用：￥" + s(c, "price") + "</p>");
        });
        String[][] texts = {
                {"/readme.html", "使用说明", "搜索框输入关键词即可检索条文；点击条文可查看全文、条文说明与相关视频。"},
                {"/appshare.html", "推荐给朋友", "扫码下载规范查询应用。"},
                {"/share.html", "条文分享", "打开应用查看完整条文。"},
                {"/claim/privacy.html", "隐私政策", "我们仅收集提供服务所必需的信息，不会向第三方出售您的个人信息。"},
                {"/claim/user.html", "用户协议", "使用本应用即表示您同意遵守本协议。"},
                {"/chat/policy.html", "问答服务说明", "专家回答仅供参考。"},
                {"/video/policy.html", "视频服务说明", "购买的视频课程可在有效期内反复观看。"},
                {"/qas/agreement.html", "付费问答协议", "提问付费后，导师将在48小时内回答。"}};
        for (final String[] t : texts) {
            a.get(t[0], r -> html(t[1], "<p>" + t[2] + "</p>"));
        }
        Api.Handler image = r -> {
            if (!r.v("name").matches(".*\\.(png|jpg)") && !MediaRoutes.media(st, r.v("name"))) throw new Api.Fail(404, 404, "not found");
            return new Api.Raw(200, "image/png", PNG);
        };
        a.get("/vip/{name}", image);
        a.get("/atlas/{name}", image);
        a.get("/media/{name}", image);
    }
}
