package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/**
 * Exams ("能力训练题库"): categories, papers, questions shown as a page the server renders, answers and results,
 * the wrong-question set, per-question notes and linked items, question search and progress.
 */
class ExamRoutes {

    static JsonArray examTabs(Store st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("examCategories")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("id", s(c, "id"), "text", s(c, "text"), "url", s(c, "url")));
        }
        return out;
    }

    /** The top category an id names (itself or one of its subcategories), or null. */
    static JsonObject rootCategory(Store st, String id) {
        for (JsonElement e : st.list("examCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "id").equals(id)) return c;
            for (JsonElement sub : c.getAsJsonArray("children"))
                if (s(sub.getAsJsonObject(), "id").equals(id)) return c;
        }
        return null;
    }

    static List<JsonObject> questions(Store st, String categoryOrPaper) {
        JsonObject root = rootCategory(st, categoryOrPaper);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (categoryOrPaper.equals(s(q, "paperId")) || (root != null && s(root, "id").equals(s(q, "categoryId")))) out.add(q);
        }
        return out;
    }

    /** The books the questions of an exam category refer to. */
    static Set<String> examBooks(Store st, String categoryId) {
        Set<String> ids = new LinkedHashSet<>();
        if (rootCategory(st, categoryId) == null) return ids;
        for (JsonObject q : questions(st, categoryId))
            for (JsonElement i : q.getAsJsonArray("items")) ids.add(s(i.getAsJsonObject(), "bookId"));
        return ids;
    }

    static JsonObject question(Store st, String id) {
        return st.need("questions", id);
    }

    /** model.QuestionBean of a question within its paper, and remembers it as the user's place. */
    static JsonObject bean(Store st, Api.Req r, JsonObject q) {
        List<JsonObject> paper = questions(st, s(q, "paperId"));
        int k = paper.indexOf(q);
        JsonObject u = r.userOrNull();
        if (u != null) {
            JsonArray places = st.mine(u, "examPlaces");
            BookRoutes.removeWhere(places, "categoryId", s(q, "categoryId"));
            places.add(obj("categoryId", s(q, "categoryId"), "questionId", s(q, "id")));
        }
        return obj("questionId", s(q, "id"), "categoryName", s(st.need("papers", s(q, "paperId")), "name"),
                "seqNum", k + 1, "totalNum", paper.size(),
                "nextQuestionId", k + 1 < paper.size() ? s(paper.get(k + 1), "id") : null,
                "url", "https://api.backend.example/aec/questions/" + s(q, "id") + "/page" + (r.token() == null ? "" : "?t=" + r.token()));
    }

    static JsonObject answerOf(Store st, JsonObject user, String questionId) {
        return user == null ? null : Store.find(st.mine(user, "answers"), "questionId", questionId);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void register(Api a, Store st) {
        a.get("/examcategories", r -> Api.bare(st.list("examCategories")));
        a.get("/categories/{categoryId}/papers", r -> {
            JsonObject root = rootCategory(st, r.v("categoryId"));
            // Groups by year; a child is a paper, which the app opens by its id.
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (root == null || !s(root, "id").equals(s(p, "categoryId"))) continue;
                JsonObject year = Store.find(out, "id", s(p, "year"));
                if (year == null) out.add(year = obj("id", s(p, "year"), "text", s(p, "year") + "年", "type", 0, "children", new JsonArray()));
                year.getAsJsonArray("children").add(obj("id", s(p, "id"), "text", s(p, "name"), "type", 1, "children", new JsonArray()));
            }
            return out;
        });
        a.get("/categories/{categoryId}/question/id", r -> {
            JsonObject root = rootCategory(st, r.v("categoryId"));
            JsonObject place = root == null ? null : Store.find(st.mine(r.user(), "examPlaces"), "categoryId", s(root, "id"));
            return obj("id", place == null ? null : s(place, "questionId"));
        });
        a.get("/papers/{paperId}/questions", r -> {
            List<JsonObject> qs = questions(st, st.need("papers", r.v("paperId")).get("id").getAsString());
            return new Api.Named("questionBean", qs.isEmpty() ? null : bean(st, r, qs.get(0)));
        });
        // Next on the last question asks for its nextQuestionId, null: no question, as prev answers on the first.
        a.get("/questions/{questionId}", r -> new Api.Named("questionBean",
                "null".equals(r.v("questionId")) ? null : bean(st, r, question(st, r.v("questionId")))));
        a.get("/questions/{questionId}/prev", r -> {
            JsonObject q = question(st, r.v("questionId"));
            List<JsonObject> paper = questions(st, s(q, "paperId"));
            int k = paper.indexOf(q);
            return new Api.Named("questionBean", k > 0 ? bean(st, r, paper.get(k - 1)) : null);
        });
        a.get("/questions/{questionId}/page", r -> {
            JsonObject q = question(st, r.v("questionId"));
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><p>")
                    .append(esc(s(q, "content"))).append("</p>");
            JsonObject mine = answerOf(st, r.userOrNull(), s(q, "id"));
            for (JsonElement o : q.getAsJsonArray("options")) {
                String opt = o.getAsString(), letter = opt.substring(0, 1);
                h.append("<p><button onclick=\"answer('").append(letter).append("')\">").append(esc(opt)).append("</button>")
                        .append(mine != null && letter.equals(s(mine, "answer")) ? " ✓" : "").append("</p>");
            }
            h.append("<script>function answer(x){var r=new XMLHttpRequest();r.open('PUT','/aec/useranswers/');")
                    .append("r.setRequestHeader('Content-Type','application/json');r.setRequestHeader('X-Auth-Token','")
                    .append(esc(r.q("t", ""))).append("');r.onload=function(){location.reload();};")
                    .append("r.send(JSON.stringify({questionId:'").append(s(q, "id")).append("',answer:x}));}</script></body></html>");
            return new Api.Raw(200, "text/html; charset=UTF-8", h.toString());
        });
        Api.Handler answer = r -> {
            JsonObject q = question(st, r.v("questionId"));
            String html = "<p>正确答案：" + s(q, "answer") + "</p><p>" + esc(s(q, "analysis")) + "</p>";
            return new Api.Flat(obj("content", html, "answer", s(q, "answer")));
        };
        a.get("/questions/{questionId}/answer", answer);
        a.get("/questions/{questionId}/ana", answer);
        a.put("/useranswers", r -> {
            JsonObject u = r.user();
            JsonObject q = question(st, r.field("questionId"));
            String given = r.field("answer");
            boolean correct = s(q, "answer").equalsIgnoreCase(given == null ? "" : given.trim());
            JsonArray answers = st.mine(u, "answers");
            BookRoutes.removeWhere(answers, "questionId", s(q, "id"));
            answers.add(obj("questionId", s(q, "id"), "paperId", s(q, "paperId"), "categoryId", s(q, "categoryId"),
                    "answer", given, "correct", correct));
            if (!correct && !BookRoutes.contains(st.mine(u, "puzzles"), s(q, "id"))) st.mine(u, "puzzles").add(s(q, "id"));
            return obj("correct", correct, "correctAnswer", s(q, "answer"));
        });
        a.get("/papers/{paperId}/useranswer", r -> {
            JsonObject u = r.user();
            int t = r.qi("t", 0), right = 0, wrong = 0, open = 0;
            JsonArray list = new JsonArray();
            List<JsonObject> qs = questions(st, r.v("paperId"));
            for (int k = 0; k < qs.size(); k++) {
                JsonObject q = qs.get(k), mine = answerOf(st, u, s(q, "id"));
                int state = mine == null ? 3 : mine.get("correct").getAsBoolean() ? 1 : 2;
                if (state == 1) right++;
                else if (state == 2) wrong++;
                else open++;
                if (t == 0 || t == state)
                    list.add(obj("questionId", s(q, "id"), "seqNum", k + 1, "correctAnswer", s(q, "answer"),
                            "userAnswer", mine == null ? null : s(mine, "answer")));
            }
            return new Api.Flat(obj("correctAmount", right, "wrongAmount", wrong, "unfinishedAmount", open,
                    "questionStatusVOList", list));
        });
        // The categories the user trains in ("我的题库").
        a.get("/papers", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : st.mine(r.user(), "myPapers")) {
                JsonObject c = rootCategory(st, id.getAsString());
                if (c != null) out.add(c);
            }
            return Api.bare(out);
        });
        a.put("/papers", r -> {
            JsonArray mine = st.mine(r.user(), "myPapers");
            while (mine.size() > 0) mine.remove(0);
            for (JsonElement e : r.arr()) if (rootCategory(st, e.getAsString()) != null) mine.add(e.getAsString());
            return new Api.Flat(obj("content", 0));
        });
        a.get("/useranswers/categories/{categoryId}", r -> {
            JsonObject u = r.user();
            List<JsonObject> qs = questions(st, r.v("categoryId"));
            int done = 0;
            for (JsonObject q : qs) if (answerOf(st, u, s(q, "id")) != null) done++;
            JsonObject plan = rootCategory(st, r.v("categoryId")); // the exam's registration and ticket-print dates
            // The target: the share of the time from registration to ticket printing gone by; -1 (row hidden) without them.
            long from = Long.parseLong(s(plan, "enrollDate", "0")), to = Long.parseLong(s(plan, "printDate", "0"));
            long target = from <= 0 || to <= from ? -1
                    : Math.max(0, Math.min(100, (System.currentTimeMillis() - from) * 100 / (to - from)));
            return new Api.Flat(obj("categoryId", r.v("categoryId"), "totalNum", qs.size(), "doneNum", done,
                    "currentRatio", qs.isEmpty() ? 0 : done * 100 / qs.size(), "targetRatio", target,
                    "enrollDate", s(plan, "enrollDate"), "printDate", s(plan, "printDate")));
        });
        a.get("/questions/categories/{categoryId}", r -> {
            JsonObject u = r.user();
            for (JsonObject q : questions(st, r.v("categoryId")))
                if (answerOf(st, u, s(q, "id")) == null) return new Api.Flat(obj("questionId", s(q, "id")));
            return new Api.Flat(obj("questionId", null));
        });
        a.get("/userpuzzles/categories/{categoryId}/questions/id", r -> {
            JsonArray out = new JsonArray();
            JsonObject root = rootCategory(st, r.v("categoryId"));
            for (JsonElement id : st.mine(r.user(), "puzzles")) {
                JsonObject q = st.byId("questions", id.getAsString());
                if (q != null && root != null && s(root, "id").equals(s(q, "categoryId"))) out.add(id);
            }
            return Api.bare(out);
        });

        // ---- per-question notes and linked items ("笔记簇")
        a.put("/usernotes/note", r -> {
            JsonArray notes = st.mine(r.user(), "questionNotes");
            BookRoutes.removeWhere(notes, "questionId", r.field("questionId"));
            notes.add(obj("categoryId", r.field("categoryId"), "questionId", question(st, r.field("questionId")).get("id"),
                    "content", r.field("text")));
            return new Api.Flat(obj("content", 0));
        });
        a.get("/usernotes/categories/{categoryId}/questions/{questionId}/note", r -> {
            JsonObject n = Store.find(st.mine(r.user(), "questionNotes"), "questionId", r.v("questionId"));
            return new Api.Flat(obj("content", n == null ? "" : s(n, "content")));
        });
        a.post("/usernotes/itemlink", r -> {
            JsonArray links = st.mine(r.user(), "questionLinks");
            BookRoutes.Ref ref = BookRoutes.ref(st, r.field("bookId"), r.field("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            for (JsonElement e : links)
                if (r.field("questionId").equals(s(e.getAsJsonObject(), "questionId")) && ref.itemId().equals(s(e.getAsJsonObject(), "itemId")))
                    return new Api.Flat(obj("content", 0));
            links.add(obj("categoryId", r.field("categoryId"), "questionId", r.field("questionId"), "bookId", ref.bookId(),
                    "itemId", ref.itemId()));
            return new Api.Flat(obj("content", 0));
        });
        a.get("/usernotes/categories/{categoryId}/questions/{questionId}/itemlink", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.mine(r.user(), "questionLinks")) {
                JsonObject l = e.getAsJsonObject();
                BookRoutes.Ref ref = BookRoutes.ref(st, s(l, "bookId"), s(l, "itemId"));
                if (ref != null && r.v("questionId").equals(s(l, "questionId")))
                    out.add(obj("bookId", ref.bookId(), "bookName", s(ref.book, "name"), "itemId", ref.itemId(),
                            "itemAbstract", s(ref.item, "title") + " " + s(ref.item, "content")));
            }
            return Api.bare(out);
        });
        a.delete("/usernotes/categories/{categoryId}/questions/{questionId}/itemlink/{itemId}", r -> {
            JsonArray links = st.mine(r.user(), "questionLinks");
            for (int k = links.size() - 1; k >= 0; k--) {
                JsonObject l = links.get(k).getAsJsonObject();
                if (r.v("questionId").equals(s(l, "questionId")) && r.v("itemId").equals(s(l, "itemId"))) links.remove(k);
            }
            return new Api.Flat(obj("content", "0"));
        });

        // ---- question search (raw index answer, model.SearchExamQuestionModel.parse)
        a.post("/question1/question/_questionsearch", r -> {
            String q = r.field("query");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : st.list("questions"))
                if (Store.matches(e.getAsJsonObject(), q, "content", "analysis")) hits.add(e.getAsJsonObject());
            JsonArray out = new JsonArray();
            for (JsonObject x : BookRoutes.page(hits, BookRoutes.parse(r.field("page")), 10)) {
                JsonObject root = rootCategory(st, s(x, "categoryId"));
                List<JsonObject> paper = questions(st, s(x, "paperId"));
                out.add(obj("_id", s(x, "id"), "fields", obj("rootcategory", BookRoutes.arr(s(root, "text")),
                        "rootcategoryid", BookRoutes.arr(s(root, "id")), "category", BookRoutes.arr(s(root, "text")),
                        "categoryid", BookRoutes.arr(s(x, "categoryId")), "questionid", BookRoutes.arr(s(x, "id")),
                        "seqnum", BookRoutes.arr(String.valueOf(paper.indexOf(x) + 1)),
                        "papername", BookRoutes.arr(s(st.need("papers", s(x, "paperId")), "name")),
                        "paperid", BookRoutes.arr(s(x, "paperId"))),
                        "highlight", obj("content", BookRoutes.arr(BookRoutes.highlight(s(x, "content"), q)))));
            }
            return Api.bare(obj("hits", obj("total", hits.size(), "hits", out)));
        });
    }
}
