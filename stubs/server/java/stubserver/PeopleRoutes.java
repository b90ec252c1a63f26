/*
 * Registers JSON routes on Api, backed by Store lists, and reaches per-user lists through st.mine.
 * Handlers read path values with r.v, query values with r.q and form fields with r.field, refuse
 * bad input by throwing Api.Fail, and page lists through Store.page. The mentor routes share the
 * userQAs list: asking, following up, answering, the inbox and the plaza all read or extend the
 * same records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/**
 * Experts and mentors (questions to a mentor and their answers, the Q&A plaza), companies and their jobs and
 * members, suppliers with their products, books, patents and videos, calculation projects and courses.
 */
class PeopleRoutes {

    static JsonObject expert(Store st, String username) {
        JsonObject e = st.find("experts", "username", username);
        if (e == null) throw new Api.Fail(200, 7005, "专家不存在");
        return e;
    }

    static JsonArray supplierList(Store st, Api.Req r, String key) {
        JsonObject sup = st.need("suppliers", r.v("id"));
        JsonArray all = sup.has(key) ? sup.getAsJsonArray(key) : new JsonArray();
        JsonArray out = new JsonArray();
        String kw = r.q("keyword", r.q("query", ""));
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (!Store.matches(c, kw, "text", "supProName")) continue;
            out.add(c.has("supProName") ? obj("id", s(c, "id"), "text", s(c, "supProName"), "secondText", s(c, "supProPrice"),
                    "url", s(c, "supProImage", ""), "free", c.get("free")) : c);
        }
        return Store.page(out, r.qi("page", 0), r.qi("size", 20), 0);
    }

    static JsonObject question(Store st, JsonObject user, String userQAId) {
        JsonObject q = st.find("userQAs", "userQAId", userQAId);
        if (q == null) throw new Api.Fail(200, 7005, "问题不存在");
        return q;
    }

    /** Whether the user may put a question to the mentor: the one free question is left, or more were bought. */
    static boolean mayAsk(Store st, JsonObject u, JsonObject mentor) {
        return freeLeft(st, u, mentor) > 0 || paid(st, u, mentor);
    }

    static int freeLeft(Store st, JsonObject u, JsonObject mentor) {
        // One free question per mentor: the asker's userQAs to that mentor are counted and taken
        // from 1, floored at 0. So 0 asked gives 1, and 2 asked gives 0 rather than -1.
        return Math.max(0, 1 - Store.where(Store.where(st.list("userQAs"), "mentorUsername", s(mentor, "username")), "asker", s(u, "id")).size());
    }

    static boolean paid(Store st, JsonObject u, JsonObject mentor) {
        return BookRoutes.contains(st.mine(u, "purchases"), s(mentor, "username"));
    }

    static void register(Api a, Store st) {
        // ---- experts
        a.get("/experts/recommendation", r -> {
            JsonArray all = st.list("experts");
            // Days since the epoch pick the expert, so the same one is returned all day and the
            // next in list order the day after. With 5 experts, day 20000 gives index 0.
            int day = (int) (System.currentTimeMillis() / 86400000L);
            return new Api.Flat(all.get(day % all.size()).getAsJsonObject());
        });
        a.get("/mentorsandexperts", r -> {
            String name = r.q("username", "");
            if (!name.isEmpty()) return new Api.Flat(expert(st, name));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("experts"))
                if (Store.matches(e.getAsJsonObject(), r.q("query", ""), "realName", "major", "introduction")) out.add(e);
            return out;
        });
        a.get("/chatgroups/{groupId}/experts", r -> {
            JsonObject e = st.find("experts", "chatGroupId", r.v("groupId"));
            if (e == null) throw new Api.Fail(200, 7005, "该群暂无专家");
            return e;
        });
        a.post("/qas/questions", r -> {
            JsonObject q = r.obj().deepCopy();
            if (s(q, "content") == null || s(q, "content").trim().isEmpty()) throw new Api.Fail(200, 7002, "问题不能为空");
            JsonObject o = Store.find(st.mine(r.user(), "orders"), "orderId", s(q, "orderId"));
            // Only an order of the caller's own with state "paid" unlocks a question; an unknown
            // orderId finds no order and is refused the same way.
            if (o == null || !"paid".equals(s(o, "state"))) throw new Api.Fail(200, 7002, "提问需先支付");
            q.addProperty("id", st.newId());
            q.addProperty("asker", s(r.user(), "id"));
            st.list("qaQuestions").add(q);
            return s(q, "id");
        });
        a.get("/qas/agreements/url", r -> obj("url", "https://api.backend.example/aec/qas/agreement.html"));

        // ---- mentors: each gives one free question per user, then asks for payment
        a.get("/mentors", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("experts")) {
                JsonObject x = e.getAsJsonObject();
                boolean inCat = false;
                for (JsonElement c : x.getAsJsonArray("categoryList"))
                    inCat |= r.q("categoryid", "").equals(s(c.getAsJsonObject(), "categoryId"));
                if (!x.get("mentor").getAsBoolean() || !inCat) continue;
                out.add(obj("userId", s(x, "username"), "username", s(x, "username"), "mentorId", s(x, "username"),
                        "nickname", s(x, "nickname"), "avatarFile", s(x, "avatarFile"), "introduction", s(x, "shortIntroduction"),
                        "paid", paid(st, u, x), "remainingTimes", freeLeft(st, u, x)));
            }
            return Api.bare(out);
        });
        a.get("/userinfo/publicuserqa", r -> new Api.Flat(obj("publicUserQA",
                BookRoutes.contains(st.mine(r.user(), "publicQA"), r.q("categoryid", "")))));
        a.put("/userinfo/publicuserqa", r -> {
            JsonArray p = st.mine(r.user(), "publicQA"), anonymous = st.mine(r.user(), "anonymousQA");
            // publicQA and anonymousQA are kept exclusive per category: turning it on moves the
            // category into publicQA and out of anonymousQA, and turning it off does the reverse.
            // Removal goes by a JsonPrimitive of the id's string, so it matches the added entry.
            boolean on = "true".equals(r.field("publicUserQA"));
            if (on && !BookRoutes.contains(p, r.field("categoryId"))) p.add(r.field("categoryId"));
            if (!on) p.remove(new com.google.gson.JsonPrimitive(String.valueOf(r.field("categoryId"))));
            // asking anonymously (公开提问 unticked) is a choice too: the plaza shows the question without the name
            if (!on && !BookRoutes.contains(anonymous, r.field("categoryId"))) anonymous.add(r.field("categoryId"));
            if (on) anonymous.remove(new com.google.gson.JsonPrimitive(String.valueOf(r.field("categoryId"))));
            return null;
        });
        a.post("/userqaes", r -> {
            JsonObject u = r.user();
            JsonObject mentor = expert(st, r.field("mentorUsername"));
            // MentorFragment reads "content" of the answer: "1" when the question is refused.
            if (!mayAsk(st, u, mentor))
                return Api.bare(obj("statusCode", 7001, "msg", "免费提问次数已用完，请付费提问", "content", "1"));
            String id = st.newId();
            JsonObject qa = obj("userQAId", id, "asker", s(u, "id"), "nickname", s(u, "userName"), "mentorUsername",
                    s(mentor, "username"), "categoryId", r.field("categoryId"), "questionId", r.field("questionId"),
                    "created", now(), "contents", new JsonArray());
            qa.getAsJsonArray("contents").add(obj("id", r.field("questionContentId"), "content", r.field("questionContent"),
                    "type", r.field("questionContentType"), "answers", new JsonArray()));
            st.list("userQAs").add(qa);
            return new Api.Flat(obj("content", id));
        });
        a.put("/userqaes/question", r -> {
            // MentorFragment reads "content": "1" for a follow-up not taken, as one to a refused question (whose id
            // it then holds as "1").
            JsonObject qa = st.find("userQAs", "userQAId", r.field("userQAId"));
            if (qa == null) return Api.bare(obj("statusCode", 7005, "msg", "问题不存在", "content", "1"));
            if (!s(r.user(), "id").equals(s(qa, "asker"))) throw new Api.Fail(403, 403, "不能追问他人的问题");
            qa.getAsJsonArray("contents").add(obj("id", r.field("questionContentId"), "content", r.field("questionContent"),
                    "type", r.field("questionContentType"), "answers", new JsonArray()));
            return new Api.Flat(obj("content", "0"));
        });
        a.put("/userqaes/answer", r -> {
            JsonObject u = r.user();
            JsonObject qa = question(st, u, r.field("userQAId"));
            // The mentor is identified by the user's phone, since userQAs store the expert's
            // username as mentorUsername; the inbox route below matches the same way.
            if (!s(qa, "mentorUsername").equals(s(u, "phone"))) throw new Api.Fail(403, 403, "只有被提问的导师可以回答");
            JsonObject content = Store.find(qa.getAsJsonArray("contents"), "id", r.field("questionContentId"));
            if (content == null) throw new Api.Fail(200, 7005, "问题不存在");
            content.getAsJsonArray("answers").add(obj("answerContent", r.field("answerContent"), "updated",
                    now()));
            return new Api.Flat(obj("content", "0"));
        });
        a.get("/userqaes/categories/{categoryId}/questioncontent", r -> {
            // A mentor's inbox: questions put to this user, answered or not.
            JsonObject u = r.user();
            boolean answered = "true".equals(r.q("answered"));
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.where(st.list("userQAs"), "mentorUsername", s(u, "phone"))) {
                JsonObject qa = e.getAsJsonObject();
                if (!r.v("categoryId").equals(s(qa, "categoryId"))) continue;
                for (JsonElement ce : qa.getAsJsonArray("contents")) {
                    JsonObject c = ce.getAsJsonObject();
                    if ((c.getAsJsonArray("answers").size() > 0) != answered) continue;
                    out.add(obj("userQAId", s(qa, "userQAId"), "questionId", s(qa, "questionId"), "nickname", s(qa, "nickname"),
                            "created", s(qa, "created"), "questionAbstract", s(c, "content"), "questionChain", s(qa, "categoryId"),
                            "userQAQuestionContent", s(c, "content"), "userQAQuestionContentId", s(c, "id"),
                            "userQAMentorAnswerVOList", c.getAsJsonArray("answers")));
                }
            }
            return Api.bare(Store.page(out, r.qi("page", 0), r.qi("size", 20), 0));
        });
        a.get("/userqaes/categories/{categoryId}", r -> {
            // The plaza: public questions of a category, or (self=true) the user's own.
            JsonObject u = r.user();
            boolean self = "true".equals(r.q("self"));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("userQAs")) {
                JsonObject qa = e.getAsJsonObject();
                if (!r.v("categoryId").equals(s(qa, "categoryId")) || (self && !s(u, "id").equals(s(qa, "asker")))) continue;
                JsonObject first = qa.getAsJsonArray("contents").get(0).getAsJsonObject();
                if (!Store.matches(first, r.q("keyword", ""), "content")) continue;
                // the public list: askers who chose to ask publicly, by name, or anonymously, without it
                JsonObject asker = st.byId("users", s(qa, "asker"));
                // An asker is shown by name when the list is their own or they hold the category
                // in publicQA. They are shown as 匿名用户 when it is in anonymousQA, and left out when
                // it is in neither or when the asker record is gone.
                boolean named = self || (asker != null && BookRoutes.contains(st.mine(asker, "publicQA"), r.v("categoryId")));
                if (!named && (asker == null || !BookRoutes.contains(st.mine(asker, "anonymousQA"), r.v("categoryId")))) continue;
                out.add(obj("userQAId", s(qa, "userQAId"), "nickname", named ? s(qa, "nickname") : "匿名用户", "created", s(qa, "created"),
                        "userQAQuestionContent", s(first, "content"), "answerCount", first.getAsJsonArray("answers").size()));
            }
            return Api.bare(Store.page(out, r.qi("page", 0), r.qi("size", 20), 0));
        });

        // ---- companies
        a.get("/companies", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("companies"))
                if (Store.matches(e.getAsJsonObject(), r.q("keyword", ""), "companyName", "companyAddress")) out.add(e);
            return Api.bare(Store.page(out, r.qi("page", 0), r.qi("size", 20), 0));
        });
        a.get("/companies/{id}", r -> new Api.Flat(st.need("companies", r.v("id"))));
        a.get("/jobs", r -> Api.bare(Store.where(st.list("jobs"), "companyId", r.q("companyid", ""))));
        a.get("/companies/{id}/users", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.where(st.list("users"), "companyId", r.v("id"))) {
                JsonObject u = e.getAsJsonObject();
                out.add(obj("username", s(u, "phone"), "nickname", s(u, "userName"), "avatarFile", s(u, "avatarFile")));
            }
            return Api.bare(Store.page(out, r.qi("page", 0), r.qi("size", 20), 0));
        });
        a.post("/companies", r -> {
            JsonObject u = r.user();
            JsonObject c = r.obj().deepCopy();
            String name = s(c, "companyName");
            if (name == null || name.trim().isEmpty()) throw new Api.Fail(200, 7002, "公司名称不能为空");
            if (st.find("companies", "companyName", name) != null) throw new Api.Fail(200, 7002, "该公司已存在");
            String id = "c" + st.newId();
            c.addProperty("id", id);
            c.addProperty("companyId", id);
            c.addProperty("name", name);
            c.addProperty("hasJob", false);
            st.list("companies").add(c);
            u.addProperty("companyId", id);
            u.addProperty("companyName", name);
            return obj("companyId", id);
        });
        a.post("/modifyreqs/companies/{id}", r -> {
            st.need("companies", r.v("id"));
            JsonObject req = r.obj().deepCopy();
            req.addProperty("companyId", r.v("id"));
            req.addProperty("requester", s(r.user(), "id"));
            st.list("modifyRequests").add(req);
            return null;
        });
        a.post("/companies/avatar", r -> {
            JsonObject u = r.user();
            String url = st.saveUpload("company-" + s(u, "id") + ".png", r.filePart());
            return new Api.Flat(obj("content", url, "url", url, "companyAvatarPath", url));
        });

        // ---- suppliers
        a.get("/suppliers/{id}", r -> {
            JsonObject sup = st.need("suppliers", r.v("id"));
            JsonArray nodes = new JsonArray();
            String[][] kinds = {{"products", "产品", "0"}, {"monographs", "专著", "1"}, {"books", "图书", "2"}, {"patents", "专利", "3"}};
            for (String[] k : kinds) {
                JsonArray children = new JsonArray();
                for (JsonElement e : supplierList(st, r, k[0])) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("type", Integer.parseInt(k[2]));
                    children.add(c);
                }
                nodes.add(obj("type", Integer.parseInt(k[2]), "text", k[1], "children", children));
            }
            JsonArray videos = new JsonArray();
            for (JsonElement e : Store.where(st.list("videos"), "supplierId", s(sup, "id"))) {
                JsonObject v = e.getAsJsonObject();
                videos.add(obj("id", s(v, "videoId"), "text", s(v, "videoName"), "secondText", s(v, "teacher"),
                        "url", s(v, "thumbnail"), "type", 4, "free", v.get("free")));
            }
            nodes.add(obj("type", 4, "text", "视频", "children", videos));
            return Api.bare(obj("companyId", s(sup, "companyId"), "companyName", s(sup, "companyName"),
                    "companyAvatar", s(sup, "companyAvatar"), "supDesc", s(sup, "supDesc"), "nodeList", nodes));
        });
        for (final String kind : new String[]{"products", "monographs", "books", "patents"})
            a.get("/suppliers/{id}/" + kind, r -> Api.bare(supplierList(st, r, kind)));
        a.get("/suppliers/{id}/bookscope", r -> Api.bare(scope(st, r, "books")));
        a.get("/suppliers/{id}/monographscope", r -> Api.bare(scope(st, r, "monographs")));
        a.get("/supplierproducts/{productId}", r -> {
            for (JsonElement e : st.list("suppliers")) {
                JsonObject sup = e.getAsJsonObject();
                JsonObject p = Store.find(sup.getAsJsonArray("products"), "id", r.v("productId"));
                if (p != null) {
                    JsonObject c = p.deepCopy();
                    c.addProperty("supplierId", s(sup, "id"));
                    c.addProperty("supplierName", s(sup, "companyName"));
                    return Api.bare(c);
                }
            }
            throw new Api.Fail(200, 7005, "产品不存在");
        });
        // A product's description page, its supProDescURL (ProductDetailFragment shows it in a web view).
        a.get("/products/{name}", r -> {
            for (JsonElement e : st.list("suppliers")) {
                JsonObject p = Store.find(e.getAsJsonObject().getAsJsonArray("products"), "id", r.v("name").replace(".html", ""));
                if (p != null) return MiscRoutes.html(s(p, "supProName"), "<p>" + ExamRoutes.esc(s(e.getAsJsonObject(), "companyName"))
                        + "：" + ExamRoutes.esc(s(p, "supProName")) + "，价格" + ExamRoutes.esc(s(p, "supProPrice")) + "</p>");
            }
            throw new Api.Fail(404, 404, "not found");
        });

        // ---- calculation projects
        a.post("/calcprojects", r -> {
            if (r.field("name") == null || r.field("name").trim().isEmpty()) throw new Api.Fail(200, 7002, "项目名称不能为空");
            JsonObject p = obj("id", st.newId(), "name", r.field("name"), "location", r.field("location"),
                    "description", r.field("description"));
            st.mine(r.user(), "projects").add(p);
            return p;
        });

        // ---- courses
        a.get("/courses", r -> {
            JsonObject u = r.userOrNull();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("courses")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("paid", u != null && BookRoutes.contains(st.mine(u, "purchases"), s(c, "courseId")));
                out.add(c);
            }
            return Api.bare(out);
        });
    }

    /** Question and answer times, which the app shows as given. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** A supplier's books as search scopes (model.Scope). */
    static JsonArray scope(Store st, Api.Req r, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.need("suppliers", r.v("id")).getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("id", s(c, "id"), "type", "0", "text", s(c, "text"), "allChecked", true, "isCategory", "false"));
        }
        return out;
    }
}
