/*
 * Registers HTTP handlers on an Api that read and change JSON lists held in a Store: official
 * knowledge entries, each user's saved knowledge words with the book items linked to them,
 * teaching videos, and comments keyed by a prefixed target id such as "video:" followed by the
 * video id. The video helper works on a deep copy, so the paid flag and comment count it adds
 * never reach the stored video. The videos helper filters, searches and optionally pages the video
 * list. Errors are thrown as Api.Fail, mostly with status 200 and an app code such as 7005 for a
 * missing record or 7001 for a member-only feature.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/** Knowledge entries and the user's own knowledge words, teaching videos, and comments on videos, courses,
 * expert answers and calculations. */
class MediaRoutes {

    static boolean official(Store st, String word) {
        return st.find("knowledge", "word", word) != null;
    }

    /** A recording a video or a knowledge entry's audio names (its file is served as placeholder bytes). */
    static boolean media(Store st, String name) {
        String url = MiscRoutes.API + "/media/" + name;
        if (st.find("videos", "videoUrl", url) != null) return true;
        for (JsonElement e : st.list("knowledge"))
            if (e.getAsJsonObject().has("audio") && url.equals(s(e.getAsJsonObject().getAsJsonObject("audio"), "audioUrl"))) return true;
        return false;
    }

    static JsonObject word(Store st, JsonObject user, String word) {
        return Store.find(st.mine(user, "words"), "word", word);
    }

    /** A video as model.VideoVOListEntity, paid when free or bought. */
    static JsonObject video(Store st, JsonObject user, JsonObject v) {
        JsonObject c = v.deepCopy();
        boolean free = v.has("free") && v.get("free").getAsBoolean();
        c.addProperty("paid", free || (user != null && BookRoutes.contains(st.mine(user, "purchases"), s(v, "videoId"))));
        c.addProperty("commentCount", Store.where(st.list("comments"), "targetId", "video:" + s(v, "videoId")).size());
        return c;
    }

    static JsonArray videos(Store st, Api.Req r, String key, String value, boolean paged) {
        JsonArray out = new JsonArray();
        String q = r.q("query", "");
        for (JsonElement e : st.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            boolean ownRow = "videoPackageId".equals(key) && Store.i(v, "type") == 1; // a package is not one of its videos
            if ((key == null || value.equals(s(v, key))) && !ownRow && Store.matches(v, q, "videoName", "description", "teacher"))
                out.add(video(st, r.userOrNull(), v));
        }
        return paged ? Store.page(out, r.qi("page", 0), r.qi("size", 20), 0) : out;
    }

    static JsonArray comments(Store st, String target) {
        return Store.where(st.list("comments"), "targetId", target);
    }

    static Object addComment(Store st, Api.Req r, String target) {
        JsonObject u = r.user();
        String content = r.field("content");
        if (content == null || content.trim().isEmpty()) throw new Api.Fail(200, 7002, "评论内容不能为空");
        JsonObject to = r.field("toUsername") == null ? null : st.find("users", "phone", r.field("toUsername"));
        JsonObject c = obj("targetId", target, "fromUsername", s(u, "phone", s(u, "id")), "fromUserNickname", s(u, "userName"),
                "fromUserAvatar", s(u, "avatarFile"), "content", content, "created", System.currentTimeMillis(),
                "toUsername", r.field("toUsername"), "toUserNickname", to == null ? null : s(to, "userName"));
        st.list("comments").add(c);
        return c;
    }

    static void register(Api a, Store st) {
        // ---- official knowledge entries
        a.get("/knowledge/categories", r -> st.list("knowledgeCategories"));
        a.post("/knowledge/search", r -> {
            String cat = r.field("categoryId"), q = r.field("query");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("knowledge")) {
                JsonObject k = e.getAsJsonObject();
                boolean inCat = cat == null || cat.isEmpty() || cat.equals(s(k, "categoryId"))
                        || s(k, "categoryId").startsWith(cat + "-");
                if (inCat && Store.matches(k, q, "word"))
                    out.add(obj("id", s(k, "id"), "word", s(k, "word"), "hasAudio", k.get("hasAudio")));
            }
            return Store.page(out, BookRoutes.parse(r.field("page")), BookRoutes.parse(r.field("size")), 0);
        });
        a.get("/knowledge/{id}", r -> {
            JsonObject k = st.need("knowledge", r.v("id"));
            return obj("id", s(k, "id"), "word", s(k, "word"), "hasAudio", k.get("hasAudio"), "bookId", s(k, "bookId"),
                    "itemId", s(k, "itemId"));
        });
        a.get("/knowledge/{id}/audio", r -> {
            JsonObject k = st.need("knowledge", r.v("id"));
            if (!k.has("audio")) throw new Api.Fail(200, 7005, "该知识点暂无音频");
            if (Store.i(r.user(), "vipLevel") == 0) throw new Api.Fail(200, 7001, "音频讲解需开通会员后收听");
            return k.get("audio");
        });

        // ---- the user's knowledge words and the items linked to them
        a.post("/knowledge", r -> {
            JsonObject u = r.user();
            // from an official knowledge page only its id comes: its word and item are added
            JsonObject k = r.field("knowledgeId") == null ? null : st.need("knowledge", r.field("knowledgeId"));
            String w = k != null ? s(k, "word") : r.field("word");
            if (w == null || w.trim().isEmpty()) throw new Api.Fail(200, 7002, "知识点名称不能为空");
            JsonObject word = word(st, u, w.trim());
            if (word == null) {
                word = obj("word", w.trim(), "items", new JsonArray());
                st.mine(u, "words").add(word);
            }
            JsonArray links = new JsonArray();
            if (k != null) links.add(obj("bookId", s(k, "bookId"), "itemId", s(k, "itemId")));
            if (r.field("itemId") != null) links.add(obj("bookId", r.field("bookId"), "itemId", r.field("itemId")));
            if (r.obj().has("items") && r.obj().get("items").isJsonArray()) links.addAll(r.obj().getAsJsonArray("items"));
            for (JsonElement e : links) {
                BookRoutes.Ref ref = BookRoutes.ref(st, s(e.getAsJsonObject(), "bookId"), s(e.getAsJsonObject(), "itemId"));
                if (ref == null) continue;
                BookRoutes.removeWhere(word.getAsJsonArray("items"), "itemId", ref.itemId());
                word.getAsJsonArray("items").add(obj("bookId", ref.bookId(), "itemId", ref.itemId()));
            }
            return s(word, "word");
        });
        a.delete("/knowledge", r -> {
            JsonObject u = r.user();
            JsonObject word = word(st, u, r.q("word"));
            if (word == null) throw new Api.Fail(200, 7005, "知识点不存在");
            // No book and no item: the word; a book (a section of its list): that book's items; else the item.
            if (!r.q("itemid", "").isEmpty()) BookRoutes.removeWhere(word.getAsJsonArray("items"), "itemId", r.q("itemid"));
            else if (!r.q("bookid", "").isEmpty()) BookRoutes.removeWhere(word.getAsJsonArray("items"), "bookId", r.q("bookid"));
            else BookRoutes.removeWhere(st.mine(u, "words"), "word", r.q("word"));
            return null;
        });
        a.get("/user/knowledge", r -> {
            JsonObject u = r.user();
            if (r.q("word") != null) {
                JsonObject word = word(st, u, r.q("word"));
                if (word == null) throw new Api.Fail(200, 7005, "知识点不存在");
                JsonObject k = st.find("knowledge", "word", r.q("word"));
                return obj("knowledgeId", k == null ? null : s(k, "id"),
                        "catalogue", BookRoutes.tree(st, word.getAsJsonArray("items"), null));
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : st.mine(u, "words")) {
                JsonObject k = st.find("knowledge", "word", s(e.getAsJsonObject(), "word"));
                out.add(obj("word", s(e.getAsJsonObject(), "word"), "hasAudio", k != null && k.get("hasAudio").getAsBoolean()));
            }
            return out;
        });
        a.put("/user/knowledge", r -> {
            JsonObject word = word(st, r.user(), r.field("word"));
            if (word == null) throw new Api.Fail(200, 7005, "知识点不存在");
            if (word(st, r.user(), r.field("newWord")) != null) throw new Api.Fail(200, 7002, "知识点名称已存在");
            word.addProperty("word", r.field("newWord"));
            return null;
        });

        // ---- teaching videos
        a.get("/books/{bookId}/teachingvideoes", r -> Api.bare(videos(st, r, "bookId", r.v("bookId"), true)));
        a.get("/books/{bookId}/items/{itemId}/teachingvideoes", r -> {
            JsonArray list = videos(st, r, "itemId", r.v("itemId"), false);
            return Api.bare(list.size() == 0 ? new JsonObject() : list.get(0));
        });
        a.get("/teachingvideoes/categories/{id}", r -> videos(st, r, "categoryId", r.v("id"), true));
        a.get("/teachingvideoes/chatgroups/{id}", r -> videos(st, r, "groupId", r.v("id"), true));
        a.get("/chatgroups/{id}/videos", r -> videos(st, r, "groupId", r.v("id"), true));
        a.get("/videopackages/{id}/videos", r -> videos(st, r, "videoPackageId", r.v("id"), false));
        a.get("/suppliers/{id}/videos", r -> Api.bare(videos(st, r, "supplierId", r.v("id"), true)));
        a.put("/teachingvideoes/{id}/viewcount", r -> {
            JsonObject v = st.find("videos", "videoId", r.v("id"));
            if (v == null) throw new Api.Fail(200, 7005, "视频不存在");
            v.addProperty("viewCount", Store.i(v, "viewCount") + 1);
            return null;
        });
        a.post("/teachingvideoes/{id}", r -> {
            JsonObject u = r.user(), v = st.find("videos", "videoId", r.v("id"));
            if (v == null) throw new Api.Fail(200, 7005, "视频不存在");
            if (Store.i(u, "vipLevel") == 0) throw new Api.Fail(200, 7001, "下载视频需开通会员");
            if (!video(st, u, v).get("paid").getAsBoolean()) throw new Api.Fail(200, 7002, "需要先购买才能下载视频");
            return obj("downloadUrl", s(v, "videoUrl"));
        });
        a.get("/videos/{id}", r -> {
            JsonObject v = st.find("videos", "videoId", r.v("id"));
            if (v == null) throw new Api.Fail(200, 7005, "视频不存在");
            JsonObject c = video(st, r.userOrNull(), v);
            return obj("id", s(v, "videoId"), "name", s(v, "videoName"), "description", s(v, "description"),
                    "duration", Store.i(v, "duration"), "paid", c.get("paid"), "url", c.get("paid").getAsBoolean() ? s(v, "videoUrl") : null);
        });

        // ---- comments
        a.get("/teachingvideocomments/teachingvideoes/{id}", r ->
                Api.bare(Store.page(comments(st, "video:" + r.v("id")), r.qi("page", 0), 20, 0)));
        a.post("/teachingvideocomments/teachingvideoes/{id}", r -> addComment(st, r, "video:" + r.v("id")));
        a.get("/coursecomments/courses/{id}", r -> Api.bare(Store.page(comments(st, "course:" + r.v("id")), r.qi("page", 0), 20, 0)));
        a.post("/coursecomments/courses/{id}", r -> addComment(st, r, "course:" + r.v("id")));
        a.get("/qas/{id}/answers/{answerId}/comments", r ->
                Store.page(comments(st, "qa:" + r.v("id") + ":" + r.v("answerId")), r.qi("page", 0), 20, 0));
        a.post("/qas/{id}/answers/{answerId}/comments", r -> addComment(st, r, "qa:" + r.v("id") + ":" + r.v("answerId")));
        a.get("/calculations/{id}/comments", r -> obj("canComment", r.userOrNull() != null,
                "comments", Store.page(comments(st, "calc:" + r.v("id")), r.qi("page", 0), 20, 0)));
        a.post("/calculations/{id}/comments", r -> addComment(st, r, "calc:" + r.v("id")));
    }
}
